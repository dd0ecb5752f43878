package com.calrovex.bytesofindia.util;

/**
 * App-wide settings and state. The fields are static and not final: screens fill the state ones
 * from prefs and server replies. Every server address comes from the system property
 * "news.server" (default http://localhost:8080/, the replacement server on this machine).
 */
public class Constant {

    private static final String SERVER = server();

    public static String BASE_URL = SERVER + "api/";
    public static String BLOG_URL = SERVER + "blog/";
    public static String GMAppServiceUrl = SERVER + "gm/";
    public static String IMG_URL = SERVER + "images/";
    public static String ProfileImage = SERVER + "profile/";
    public static String URL_SHARE_NEWS = SERVER + "news/";
    public static String PLACE_API_URL = SERVER + "place/autocomplete/json";

    public static String WsParam = "12345-3";
    public static String vToken = "12345-3";
    public static int TimeOut = 30000;

    public static String APP_PREF_NAME = "AppPref";
    public static String View_Count_PREF_NAME = "ViewCountPref";
    public static String SELECTED_LANG_ID_KEY = "LanguageId";
    public static String SELECTED_LANG = "SelectedLang";
    public static String SELECTED_CAPTION_MAP = "SelectedCaptionMap";
    public static String ENGLISH_CAPTION_MAP = "EnglishCaptionMap";
    public static String KEY_NightMode = "NightMode";
    public static String KEY_AppLaunchCount = "AppLaunchCount";
    public static String KEY_isLater = "isLater";
    public static String KEY_isRatedUs = "isRatedUs";

    public static String device_id = "";
    public static String LangaugeId = "";
    public static String appVersionFromApi = "0";
    public static String itemPerPage = "10";
    public static String DefaultKilometer = "";
    public static String update_modifieddate = "";
    public static String update_version = "";
    public static String profileId = "";
    public static String profileName = "";
    public static String FirstName = "";
    public static String LastName = "";
    public static String EmailId = "";
    public static String CountryName_profile = "";
    public static String CountryId_profile = "";
    public static String mobile_number = "";
    public static int No_Of_Data_Btwn_Ads = 5;

    // News rows with this title are advertisement slots and are never stored.
    public static String ADVERTISEMENT_TITLE = "Advertisement";
    public static boolean isBackup = false;

    private static String server() {
        String server = System.getProperty("news.server", "http://localhost:8080/");
        return server.endsWith("/") ? server : server + "/";
    }
}
