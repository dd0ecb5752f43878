/*
 * Runs the launch screen: it resets view counts, prepares the local database, adds a home-screen
 * shortcut once, and then decides which screen comes next. When online, CheckLastCaptionDate posts
 * a combined start-up request, stores the returned settings, and passes the server version to
 * CheckAppVersion, which may show an update dialog before continuing. If a language is already
 * chosen, LastCaptionModifiedDate compares the server caption date with the cached one. It then
 * either rebuilds captions from the cached JSON or fetches them through GgetChangedLanguageData.
 * Caption lists and maps are written to preferences by saveCaptionDataToSp and
 * setSelectedLangData, and every completed path ends in sendForword, which starts the language
 * picker or the main screen and finishes this one.
 */
package com.calrovex.bytesofindia;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calrovex.bytesofindia.caption.Captions;
import com.calrovex.bytesofindia.gcm.MainActivityRegistrionGCM;
import com.calrovex.bytesofindia.util.Constant;
import com.calrovex.bytesofindia.util.CustomProgress;
import com.calrovex.bytesofindia.util.CustomToast;
import com.calrovex.bytesofindia.util.DataBaseHelper;
import com.calrovex.bytesofindia.util.NetworkManager;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivitySplash extends Activity {

    private static int SPLASH_TIME_OUT = 3000;
    /**
     * Set only on the cached-caption path in LastCaptionModifiedDate; it stays null otherwise,
     * which is why onBackPressed checks it before removing the callback.
     */
    private Handler mHandler;
    private Runnable runnable;
    private String regId;
    private CustomProgress progress;
    private NetworkManager networkManager;
    private SharedPreferences appSharedPref;
    private static String MY_PREFS_NAME = Constant.APP_PREF_NAME;
    private CustomToast toast;
    /**
     * Language id read once in onCreate; saveCaptionDataToSp uses it to pick which captions to
     * keep, falling back to "2" when it is empty.
     */
    String LanguageID;
    private DataBaseHelper dbHelper;
    private DataBaseHelper dataBaseHelperNew;
    /**
     * Filled by Gson from either the cached caption JSON or the fresh server response;
     * setSelectedLangData splits it by language.
     */
    ArrayList<Captions> captionsArrayList = new ArrayList<>();
    /**
     * Editor for the view-count preferences, which onCreate empties on every creation of this
     * activity.
     */
    SharedPreferences.Editor viewCounteditor;
    SharedPreferences viewCountSharedPref;
    PackageInfo pInfo;
    String CurrentVersion;

    /**
     * Raw dtData JSON cached by GgetChangedLanguageData under "CaptionName"; empty when nothing
     * has been cached yet.
     */
    String CaptionObjetc;
    /**
     * Server caption date from the start-up response; GgetChangedLanguageData saves it as the new
     * LocalDate after storing fresh captions.
     */
    String ModifiedDate;
    /**
     * Caption date cached with CaptionObjetc, compared with the server date to decide whether
     * captions must be fetched again.
     */
    String LocalDate;
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
    SharedPreferences pref;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);


            viewCountSharedPref = getSharedPreferences(Constant.View_Count_PREF_NAME, Context.MODE_PRIVATE);
            viewCounteditor = viewCountSharedPref.edit();
            // Clearing and committing here resets every stored view count each time the splash is
            // created, before any other screen can read them.
            viewCounteditor.clear();
            viewCounteditor.commit();

        try {
            pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Compared part by part with the server's version later in CheckAppVersion.
        CurrentVersion = pInfo.versionName;


        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        networkManager = new NetworkManager(ActivitySplash.this);

        SharedPreferences prefs = getSharedPreferences("verification", Context.MODE_PRIVATE);
        // The device id stored under "verification" is copied to the shared constant so that
        // CheckLastCaptionDate can send it as DeviceId; it is empty if none was ever saved.
        Constant.device_id = prefs.getString("device_id", "");
        appSharedPref = getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE);

        toast = new CustomToast(this);
        progress = new CustomProgress(this);

        try {

            dbHelper = new DataBaseHelper(this);// Get new DataBase Object
            dataBaseHelperNew = new DataBaseHelper(ActivitySplash.this);// Get new DataBase Object
            // Both helpers prepare the one database before any later screen opens it. A failure
            // is only logged, and startup continues.
            dbHelper.createDataBase();
            dataBaseHelperNew.createDataBase();

        } catch (Exception m) {
            m.printStackTrace();
        }

        // The "ShortCut" flag persists in preferences, so the launcher broadcast is sent only once
        // per app data, not on every launch.
        if (!appSharedPref.getBoolean("ShortCut", false)) {
            addShortcut();
        }


        pref = getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE);
        // Routing in sendForword reads this key again from the same preferences file.
        LanguageID = pref.getString(Constant.SELECTED_LANG_ID_KEY, "");
        SharedPreferences sp = getApplicationContext().getSharedPreferences("CaptionData", Context.MODE_PRIVATE);
        CaptionObjetc = sp.getString("CaptionName", "");
        System.out.println("CaptionObjetc= " + CaptionObjetc);
        LocalDate = sp.getString("LocalDate", "");
        // Set before any request starts, because GgetChangedLanguageData sends this value and
        // CheckAppVersion branches on whether it is empty.
        Constant.LangaugeId = LanguageID;
        // With no connection every server step is skipped and routing uses only the stored
        // language; with one, the task posts in the background and continues on the main thread in
        // onPostExecute.
        if (networkManager.isConnectedToInternet()) {
            new CheckLastCaptionDate().execute();
        } else {
            sendForword();
        }
    }


    private void addShortcut() {

        // The shortcut relaunches this splash with ACTION_MAIN, so opening the app from the
        // shortcut goes through the same start-up checks.
        Intent shortcutIntent = new Intent(this, ActivitySplash.class);

        shortcutIntent.setAction(Intent.ACTION_MAIN);

        Intent addIntent = new Intent();
        addIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
        addIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, getResources().getString(R.string.app_name));
        addIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(this, R.drawable.ic_launcher));

        // Sent as a broadcast for the launcher to handle; the flag below is committed whether or
        // not a launcher acts on it.
        addIntent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
        getApplicationContext().sendBroadcast(addIntent);
        Log.d("addShortcut", "In addShortcut");

        SharedPreferences.Editor editor = appSharedPref.edit();
        editor.putBoolean("ShortCut", true);
        editor.commit();

    }

    @Override
    public void onBackPressed() {

        // Removes the pending one-second caption runnable so it cannot rebuild captions and start
        // the next screen after the user has left.
        if (mHandler != null)
            mHandler.removeCallbacks(runnable);

        finish();
    }

    /**
     * This method start the call of the next activity
     */
    private void sendForword() {
        System.out.println("send forward 1");
        // The language is read again here instead of using LanguageID, because the preferences may
        // have changed since onCreate.
        pref = getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE);
        String languageId = pref.getString(Constant.SELECTED_LANG_ID_KEY, "");
        System.out.println("send forward 2 LanguageId= " + languageId);

        // No stored language sends the user to the picker; any stored id goes to the main screen.
        // Both get the same extras, including the fixed CatID "28" and the fromsplash flag.
        if (languageId == null || languageId.equalsIgnoreCase("")) {

            System.out.println("send forward 4 LanguageId= " + languageId);
            Intent intent = new Intent(this, ActivitySelectLanguage.class);
            intent.putExtra("CategoryName", getResources().getString(R.string.main_news));
            intent.putExtra("CatID", "28");
            intent.putExtra("fromsplash", "true");
            startActivity(intent);
            // Finishing removes the splash from the back stack, so Back from the next screen does
            // not return here.
            finish();
        } else {
            System.out.println("send forward 3 LanguageId= " + languageId);
            // Refreshes the shared constant so later screens see the language that was just routed
            // on.
            Constant.LangaugeId = languageId;
            Intent intent = new Intent(this, MainActivityRegistrionGCM.class);
            intent.putExtra("CategoryName", getResources().getString(R.string.main_news));
            intent.putExtra("CatID", "28");
            intent.putExtra("fromsplash", "true");
            startActivity(intent);
            finish();
        }

    }

    /**
     * Compares two versions part by part as whole numbers, a missing part counting as 0: above 0
     * when version is newer than current. A part that is not a number throws
     * NumberFormatException.
     */
    static int compareVersions(String version, String current) {
        String[] parts = version.split("\\."), currentParts = current.split("\\.");
        int compare = 0;
        // The loop stops at the first unequal part: "2.0" against "2" pads the missing part with 0
        // and returns 0, while "1.2.1" against "1.2" returns a positive value at the third part.
        for (int i = 0; compare == 0 && i < Math.max(parts.length, currentParts.length); i++) {
            compare = Integer.compare(i < parts.length ? Integer.parseInt(parts[i]) : 0,
                    i < currentParts.length ? Integer.parseInt(currentParts[i]) : 0);
        }
        return compare;
    }

    /**
     * Compares the app version reported by the server with the installed one
     * and offers an update when the server version is newer.
     */
    protected void CheckAppVersion(String appVersionFromApi, final String modifiedDate) {
        // Stored before the comparison, so the server version remains available even if the
        // comparison throws.
        Constant.appVersionFromApi = appVersionFromApi;
        // A server "1.10" against an installed "1.9" shows the update dialog. A part that is not a
        // number throws here, and the caller in CheckLastCaptionDate catches it.
        if (compareVersions(appVersionFromApi, CurrentVersion) > 0) {
            AlertDialog.Builder updateAlert = new AlertDialog.Builder(ActivitySplash.this);
            updateAlert.setMessage("New version of app is available to download");
            updateAlert.setPositiveButton("Update Now",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,
                                            int which) {

                            // Opens the app's store page and closes the splash, so no caption step
                            // or routing runs on this path.
                            Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.calrovex.bytesofindia");
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(intent);
                            finish();
                        }
                    });
            // Choosing Later continues exactly as if no newer version existed; the dialog blocks
            // that continuation until a button is pressed.
            updateAlert.setNegativeButton("Later",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();

                            if (!Constant.LangaugeId.equals("")) {

                                LastCaptionModifiedDate(modifiedDate);
                            } else {
                                sendForword();
                            }
                        }
                    });
            updateAlert.create().show();
        } else {
            // Caption checks need a language id for the request, so without one the user goes
            // straight to the picker.
            if (!Constant.LangaugeId.equals("")) {

                LastCaptionModifiedDate(modifiedDate);
            } else {
                sendForword();
            }
        }
    }

    private void LastCaptionModifiedDate(String response) {

        System.out.println("Come in LastCaptionModifiedDate--> " + response);
        // A server date equal to the cached one reuses the stored captions after a one-second
        // delay. Any other date, for example when nothing has been cached yet, fetches the
        // captions again at once.
        if (LocalDate.equals(response)) {
            mHandler = new Handler();
            // The runnable is kept in a field so onBackPressed can cancel it during the one-second
            // wait.
            mHandler.postDelayed(runnable = new Runnable() {
                @Override
                public void run() {
                    // A matching date with no cached captions fetches them again.
                    if (CaptionObjetc != null && !CaptionObjetc.equalsIgnoreCase("")) {
                        System.out.println("CaptionObjetc is not null");
                        JSONArray jsonArray = null;
                        try {
                            JSONObject jsonObject = new JSONObject(CaptionObjetc);
                            // The cached value is the whole dtData object, so the caption array is
                            // read from its dtLangCaption key, just as GgetChangedLanguageData
                            // does with the fresh response.
                            jsonArray = jsonObject.getJSONArray("dtLangCaption");
                            if (jsonArray != null) {
                                Gson gson = new Gson();
                                Type type = new TypeToken<ArrayList<Captions>>() {
                                }.getType();
                                // The anonymous TypeToken subclass keeps the generic type, so Gson
                                // builds Captions objects rather than plain maps.
                                captionsArrayList = gson.fromJson(jsonArray.toString(), type);
                                if (captionsArrayList != null) {
                                    saveCaptionDataToSp();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    } else {
                        System.out.println("CaptionObjetc is null");
                        if (networkManager.isConnectedToInternet()) {
                            new GgetChangedLanguageData().execute();
                        } else {
                            // Without a connection this path only shows the toast.
                            Toast.makeText(ActivitySplash.this, "No internet connection", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }, 1000);

        } else {

            new GgetChangedLanguageData().execute();
        }


    }

    private void saveCaptionDataToSp() {
        System.out.println("saveCaptionDataToSp ");
        Gson gson = new Gson();
        // The full caption list for every language is stored under "Captions" before the
        // per-language split below.
        String json = gson.toJson(captionsArrayList);

        // pref points at the MY_PREFS_NAME file, assigned in onCreate, so the captions sit beside
        // the selected language id.
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("Captions", json);
        editor.commit();

        if (LanguageID != null && !LanguageID.equals("")) {
            setSelectedLangData(LanguageID);
        } else {
            setSelectedLangData("2");
            // The fallback "2" is also written to the shared constant so later screens use the
            // same language the captions were filtered for.
            Constant.LangaugeId = "2";
        }
    }

    private void setSelectedLangData(String langID) {

        HashMap<String, String> selectedCaptionMap = new HashMap<>();
        HashMap<String, String> englishCaptionMap = new HashMap<>();

        // Each branch ends in sendForword, so a null list still routes onward, only without
        // writing caption data.
        if (captionsArrayList != null) {

            ArrayList<Captions> selectedCaptionsArrayList = new ArrayList<>();

            for (Captions captions : captionsArrayList) {
                // Example with langID "3" and captions for languages 3, 1 and 2: the 3 entries
                // fill the selected map and list, the 1 entries fill the English map, and the 2
                // entries are dropped. When langID is "1", the else-if leaves the English map
                // empty because those entries match first.
                if (captions.getLanguageId().equals(langID)) {
                    // Maps caption name to native text; a repeated caption name keeps the last
                    // value seen.
                    selectedCaptionMap.put(captions.getCaptionName(), captions.getNativeCaptionName());
                    selectedCaptionsArrayList.add(captions);
                } else if (captions.getLanguageId().equals("1")) {
                    englishCaptionMap.put(captions.getCaptionName(), captions.getNativeCaptionName());
                }
            }

            Gson gson = new Gson();
            String strArrayList = gson.toJson(selectedCaptionsArrayList);
            String strSelectedMap = gson.toJson(selectedCaptionMap);
            String strEnglishMap = gson.toJson(englishCaptionMap);

            SharedPreferences.Editor editor = pref.edit();
            // The three values are committed together, so other screens read a list and maps built
            // from the same caption set.
            editor.putString(Constant.SELECTED_LANG, strArrayList);
            editor.putString(Constant.SELECTED_CAPTION_MAP, strSelectedMap);
            editor.putString(Constant.ENGLISH_CAPTION_MAP, strEnglishMap);
            editor.commit();
        }
        sendForword();
    }

    /*-------------------------------------
	  Async Task app start data
	  --------------------------------------*/

    public class CheckLastCaptionDate extends AsyncTask<Void, Void, Void> {
        /**
         * Stays empty unless a 200 response is parsed, which sends onPostExecute to the offline
         * routing branch.
         */
        String getStatus = "";
        JSONObject data = null, jsonObject;
        JSONArray jsonArray;

        protected void onPreExecute() {
        }

        protected Void doInBackground(Void... urls) {


            // Form-style POST body; Constant.WsParam and the device id are concatenated unchanged.
            final String requestData =
                    "Action=AppStartedCombined&WSParam=" + Constant.WsParam + "&DeviceId=" + Constant.device_id;
            System.out.println("AppStartedCombined -->" + requestData);

            //Creating post request for data
            HttpURLConnection conn = null;
            try {
                URL url = new URL(Constant.BASE_URL);
                conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                // Send request
                DataOutputStream wr = new DataOutputStream(conn.getOutputStream());
                wr.writeBytes(requestData);
                wr.flush();
                wr.close();

                int responseCode = conn.getResponseCode();

                // A non-200 response leaves getStatus empty, so onPostExecute routes as an offline
                // launch does.
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    String line;
                    InputStream inputStream = conn.getInputStream();
                    BufferedReader br = new BufferedReader(new InputStreamReader(inputStream));
                    StringBuilder response = new StringBuilder();

                    // Lines are joined without separators, which leaves the JSON text parseable.
                    while ((line = br.readLine()) != null) {
                        response.append(line);
                    }
                    br.close();
                    String jsonString = response.toString();
                    System.out.println("AppStartedCombined Modified Response ==" + jsonString);
                    // Kept in a field because onPostExecute reads it on the main thread after this
                    // method returns.
                    jsonObject = new JSONObject(jsonString);
                    getStatus = jsonObject.getString("status");
                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
            return null;
        }


        protected void onPostExecute(Void result) {
            // Every key below is read with getString, which throws when the key is missing. One
            // missing key skips the remaining reads, the commit and the version check, and routes
            // as an offline launch does.
            if (getStatus != null && !getStatus.equals("") && getStatus.equals("true")) {
                try {
                    if (getStatus.equals("true")) {
                        // Kept in the activity field because GgetChangedLanguageData later saves
                        // it as the cached caption date.
                        ModifiedDate = jsonObject.getString("ModifiedDate");
                        // Item-per-page and DefaultKilometer go into shared constants, while the
                        // other values are written to the separate "MyPref" file for other
                        // screens.
                        Constant.itemPerPage = jsonObject.getString("AppItemPerPage");
                        String ShowDiwaliLights = jsonObject.getString("ShowDiwaliLights");
                        String HomePageVideoImage = jsonObject.getString("HomePageVideoImage");
                        String HomePageVideoLink = jsonObject.getString("HomePageVideoLink");
                        String PayTMAccountName = jsonObject.getString("PayTMAccountName");
                        String PayTMAccountNumber = jsonObject.getString("PayTMAccountNumber");
                        String PayTMScanCodeImage = jsonObject.getString("PayTMScanCodeImage");
                        String SupportEMailAddress = jsonObject.getString("SupportEMailAddress");
                        String arr_videos = jsonObject.getString("PromoVideos");
                        String RecipeArticleId = jsonObject.getString("RecipeArticleId");
                        String RecipeArticleName = jsonObject.getString("RecipeArticleName");
                        String SuccessStoriesArticleId = jsonObject.getString("SuccessStoriesArticleId");
                        String SuccessStoriesArticleName = jsonObject.getString("SuccessStoriesArticleName");
                        String isLive = jsonObject.getString("isLive");
                        Constant.DefaultKilometer = jsonObject.getString("DefaultKilometer");
                        SharedPreferences pref = getSharedPreferences("MyPref", 0); // 0 - for private mode
                        SharedPreferences.Editor editor = pref.edit();
                        editor.putString("ShowDiwaliLights", ShowDiwaliLights);
                        editor.putString("HomePageVideoImage", HomePageVideoImage);
                        editor.putString("HomePageVideoLink", HomePageVideoLink);
                        editor.putString("PayTMAccountName", PayTMAccountName);
                        editor.putString("PayTMAccountNumber", PayTMAccountNumber);
                        editor.putString("PayTMScanCodeImage", PayTMScanCodeImage);
                        editor.putString("SupportEMailAddress", SupportEMailAddress);
                        editor.putString("arr_videos", arr_videos);
                        editor.putString("RecipeArticleId", RecipeArticleId);
                        editor.putString("RecipeArticleName", RecipeArticleName);
                        editor.putString("SuccessStoriesArticleId", SuccessStoriesArticleId);
                        editor.putString("SuccessStoriesArticleName", SuccessStoriesArticleName);
                        editor.putString("isLive", isLive);
                        String ShowRecipe = jsonObject.getString("ShowRecipe");
                        String ShowBlog = jsonObject.getString("ShowBlog");
                        editor.putString("ShowRecipe", ShowRecipe);
                        editor.putString("ShowBlog", ShowBlog);
                        // Committed before the version check, so these settings are kept even when
                        // the version step fails.
                        editor.commit();

                        try {
                        String version = jsonObject.getString("Version");
                        // The server date and version are stored in shared constants before
                        // CheckAppVersion runs, so other screens can read them even if the
                        // comparison throws.
                        Constant.update_modifieddate = ModifiedDate;
                        Constant.update_version = version;
                            CheckAppVersion(version, ModifiedDate);
                        } catch (Exception e) {
                            e.printStackTrace();
                            // A version that cannot be read or compared counts as no newer one.
                            if (!Constant.LangaugeId.equals("")) {
                                LastCaptionModifiedDate(ModifiedDate);
                            } else {
                                sendForword();
                            }
                        }


                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any earlier failure still moves the user on, routing only by the stored
                    // language.
                    sendForword();
                }
            } else {
                sendForword();
            }
        }
    }

    public class GgetChangedLanguageData extends AsyncTask<Void, Void, Void> {
        String getStatus = "";
        JSONObject data = null, jsonObject;
        JSONArray jsonArray;
        /**
         * Initialized to "1" and not read by the code shown here.
         */
        String DefaultLangId = "1";

        protected void onPreExecute() {
        }

        protected Void doInBackground(Void... urls) {

            final String requestData =
                    "Action=getlanguagexcaptionmaster&WSParam=" + Constant.WsParam + "&LanguageId=" + Constant.LangaugeId;
            System.out.println("Url getlanguagexcaptionmaster In Select Language " + requestData);

            //Creating post request for data
            HttpURLConnection conn = null;
            try {
                URL url = new URL(Constant.BASE_URL);
                conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                // Send request
                DataOutputStream wr = new DataOutputStream(conn.getOutputStream());
                wr.writeBytes(requestData);
                wr.flush();
                wr.close();

                int responseCode = conn.getResponseCode();

                // As in the start-up task, any non-200 code, I/O error or bad JSON leaves
                // getStatus empty and routes without updating captions.
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    String line;
                    InputStream inputStream = conn.getInputStream();
                    BufferedReader br = new BufferedReader(new InputStreamReader(inputStream));
                    StringBuilder response = new StringBuilder();

                    while ((line = br.readLine()) != null) {
                        response.append(line);
                    }
                    br.close();
                    String jsonString = response.toString();
                    System.out.println("jsonString Country List==" + jsonString);
                    jsonObject = new JSONObject(jsonString);
                    getStatus = jsonObject.getString("status");
                }
            } catch (IOException e) {
                e.printStackTrace();

            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
            return null;
        }

        protected void onPostExecute(Void result) {
            // getStatus starts as an empty string, so no null check is needed before equals.
            if (getStatus.equals("true")) {
                try {
                    if (getStatus.equals("true")) {
                        // A missing dtData or dtLangCaption throws JSONException, which is logged,
                        // and startup routes as an offline launch does.
                        JSONObject dtData = jsonObject.getJSONObject("dtData");
                        if (dtData != null) {
                            JSONArray jsonArray = dtData.getJSONArray("dtLangCaption");
                            SharedPreferences sp = getApplicationContext().getSharedPreferences("CaptionData", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = sp.edit();
                            // The raw dtData is cached with its date so that LastCaptionModifiedDate
                            // can rebuild captions without a request while the server date is
                            // unchanged.
                            editor.putString("CaptionName", dtData.toString());
                            // ModifiedDate comes from the start-up response that led here, so the
                            // next launch can compare it against the server date.
                            editor.putString("LocalDate", ModifiedDate);
                            editor.commit();
                            if (jsonArray != null) {
                                Gson gson = new Gson();
                                Type type = new TypeToken<ArrayList<Captions>>() {
                                }.getType();
                                // An empty dtLangCaption array yields an empty list, so routing
                                // still happens but with empty caption maps.
                                captionsArrayList = gson.fromJson(jsonArray.toString(), type);
                                if (captionsArrayList != null) {
                                    saveCaptionDataToSp();
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    sendForword();
                }
            } else {
                sendForword();
            }
        }
    }


}
