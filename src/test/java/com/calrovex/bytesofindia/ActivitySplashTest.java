/*
 * Launches the splash screen in several app states and checks where it routes and what it leaves
 * behind. On first run, with no stored language, it clears view counts, creates the database,
 * stores the support address and server version, installs a launcher shortcut once, and opens
 * language selection. On later runs it loads captions for the stored language, from the server the
 * first time and from the prefs cache afterwards, then opens the push registration screen. A newer
 * server version shows an update dialog first. A bad version string, failing startup calls or no
 * network still route onward.
 */
package com.calrovex.bytesofindia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.calrovex.bytesofindia.gcm.MainActivityRegistrionGCM;
import com.calrovex.bytesofindia.util.Constant;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ActivitySplashTest {

    private Context context;

    @Before
    public void setUp() {
        TestServer.start();
        context = RuntimeEnvironment.getApplication();
        // The splash sets this static from the server's version reply; clearing it keeps values
        // from carrying between tests and lets a test wait for it to become non-null.
        Constant.appVersionFromApi = null;
    }

    private SharedPreferences prefs(String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    private ActivitySplash launch() {
        return Robolectric.buildActivity(ActivitySplash.class, new Intent(Intent.ACTION_MAIN)).setup().get();
    }

    /**
     * Counts every launcher install-shortcut broadcast sent during the test.
     */
    private long shortcutBroadcasts() {
        return shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .filter(i -> "com.android.launcher.action.INSTALL_SHORTCUT".equals(i.getAction())).count();
    }

    @Test
    public void firstRunPreparesTheAppAndAsksForTheLanguage() {
        // A view count stored before the first run; the isEmpty check below shows the first run
        // clears these counts.
        prefs(Constant.View_Count_PREF_NAME).edit().putString("101", "3").commit();
        ActivitySplash splash = launch();
        Intent next = TestServer.startedBy(splash);

        assertEquals(ActivitySelectLanguage.class.getName(), next.getComponent().getClassName());
        assertEquals(context.getString(R.string.main_news), next.getStringExtra("CategoryName"));
        assertEquals("28", next.getStringExtra("CatID"));
        assertEquals("true", next.getStringExtra("fromsplash"));
        assertTrue(splash.isFinishing());
        assertTrue(prefs(Constant.View_Count_PREF_NAME).getAll().isEmpty());
        assertTrue(context.getDatabasePath("SakalNews.db3").exists());
        assertEquals("support@newsportal.example", prefs("MyPref").getString("SupportEMailAddress", ""));
        assertEquals("1.0", Constant.appVersionFromApi);

        // A second launch sends no further shortcut, so the count stays at 1.
        TestServer.startedBy(launch());
        assertEquals(1, shortcutBroadcasts());
    }

    @Test
    public void laterRunFetchesTheCaptionsOnceAndThenReadsTheCache() {
        prefs(Constant.APP_PREF_NAME).edit().putString(Constant.SELECTED_LANG_ID_KEY, "2").commit();
        ActivitySplash splash = launch();
        assertEquals(MainActivityRegistrionGCM.class.getName(), TestServer.startedBy(splash).getComponent().getClassName());
        // Idling two seconds shows the splash starts nothing after its first route.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertEquals("2", Constant.LangaugeId);
        // The selected map holds the server's caption for language "2"; the English map maps the
        // key to itself.
        assertEquals("मुख्य बातम्या", captionMap(Constant.SELECTED_CAPTION_MAP).get("Main News"));
        assertEquals("Main News", captionMap(Constant.ENGLISH_CAPTION_MAP).get("Main News"));

        // A cache entry with the marker value "cached"; the second launch showing that value
        // proves it read the cache and did not fetch again.
        prefs("CaptionData").edit().putString("CaptionName",
                "{\"dtLangCaption\":[{\"LanguageId\":\"2\",\"CaptionName\":\"Main News\",\"NativeCaptionName\":\"cached\"}]}").commit();
        Constant.appVersionFromApi = null;
        ActivitySplash later = launch();
        // Waits for the version call to end, then idles a second so any routing that follows has
        // run.
        TestServer.waitFor(() -> Constant.appVersionFromApi != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(MainActivityRegistrionGCM.class.getName(), TestServer.startedBy(later).getComponent().getClassName());
        assertEquals("cached", captionMap(Constant.SELECTED_CAPTION_MAP).get("Main News"));
    }

    private Map<?, ?> captionMap(String key) {
        return new Gson().fromJson(prefs(Constant.APP_PREF_NAME).getString(key, ""), Map.class);
    }

    @Test
    public void newerServerVersionOffersTheUpdate() {
        // An installed version below the server's "1.0" brings up the update dialog.
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).versionName = "0.9";
        ActivitySplash splash = launch();
        AlertDialog dialog = updateDialog();
        // Declining the update continues to language selection, since no language is stored.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals(ActivitySelectLanguage.class.getName(), TestServer.startedBy(splash).getComponent().getClassName());

        // Reset so updateDialog waits for the second launch's dialog instead of finding the first.
        ShadowAlertDialog.reset();
        Constant.appVersionFromApi = null;
        ActivitySplash again = launch();
        updateDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Accepting opens the store page and finishes the splash; the later idle shows it routes
        // nowhere else.
        Intent store = TestServer.startedBy(again);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.calrovex.bytesofindia", store.getDataString());
        assertTrue(again.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    private AlertDialog updateDialog() {
        TestServer.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("New version of app is available to download", shadowOf(dialog).getMessage());
        return dialog;
    }

    @Test
    public void unreadableVersionOrFailedStartupStillRoutes() {
        prefs(Constant.APP_PREF_NAME).edit().putString(Constant.SELECTED_LANG_ID_KEY, "2").commit();
        // A version name that does not read as a plain number still lets the splash route and load
        // captions.
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).versionName = "1.0-beta";
        assertEquals(MainActivityRegistrionGCM.class.getName(), TestServer.startedBy(launch()).getComponent().getClassName());
        assertEquals("मुख्य बातम्या", captionMap(Constant.SELECTED_CAPTION_MAP).get("Main News"));

        String base = Constant.BASE_URL;
        // Pointing the static base URL at a missing path makes the startup calls fail; finally
        // restores it because later tests share the static.
        Constant.BASE_URL = base + "missing/";
        try {
            assertEquals(MainActivityRegistrionGCM.class.getName(), TestServer.startedBy(launch()).getComponent().getClassName());
        } finally {
            Constant.BASE_URL = base;
        }
    }

    @Test
    public void offlineRoutesWithTheStoredLanguage() {
        // A null active network makes the splash treat the device as offline. It routes at once
        // without waiting, and no version is fetched.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        prefs(Constant.APP_PREF_NAME).edit().putString(Constant.SELECTED_LANG_ID_KEY, "1").commit();
        ActivitySplash splash = launch();
        assertEquals(MainActivityRegistrionGCM.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertEquals("1", Constant.LangaugeId);
        assertNull(Constant.appVersionFromApi);
    }
}
