/*
 * Tests the language list: a pick stores the language id and starts the next screen. pick builds
 * the screen from a given intent, clicks a list position, checks that the screen finishes and
 * returns the intent it started. Starting from the first-run splash, a pick stores the id and
 * restarts the splash. Starting from the drawer, a pick of a new language clears the cached feed
 * in the database but keeps bookmarks and updates Constant.LangaugeId.
 */
package com.calrovex.bytesofindia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.ListView;

import com.calrovex.bytesofindia.util.Constant;
import com.calrovex.bytesofindia.util.DataBaseHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ActivitySelectLanguageTest {

    private Context context;
    private SharedPreferences appPrefs;

    @Before
    public void setUp() {
        TestServer.start();
        context = RuntimeEnvironment.getApplication();
        appPrefs = context.getSharedPreferences(Constant.APP_PREF_NAME, Context.MODE_PRIVATE);
    }

    /** Picks the language at the position; the intent the pick starts. */
    private Intent pick(Intent intent, int position) {
        ActivitySelectLanguage screen = Robolectric.buildActivity(ActivitySelectLanguage.class, intent).setup().get();
        shadowOf((ListView) screen.findViewById(R.id.list_language)).performItemClick(position);
        // Every pick finishes the screen, whichever screen opened it.
        assertTrue(screen.isFinishing());
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void firstPickStoresTheLanguageAndRestartsTheSplash() {
        ActivitySplash firstRun = Robolectric.buildActivity(ActivitySplash.class).setup().get();
        // Position 1 in the list maps to language id "2", as the stored pref shows.
        Intent splash = pick(TestServer.startedBy(firstRun), 1);
        assertEquals("2", appPrefs.getString(Constant.SELECTED_LANG_ID_KEY, ""));
        assertEquals(ActivitySplash.class.getName(), splash.getComponent().getClassName());
    }

    @Test
    public void newLanguageFromTheDrawerClearsTheFeedAndKeepsBookmarks() {
        // Storing language "1" first lets the drawer open normally and fill the feed table from
        // the server.
        appPrefs.edit().putString(Constant.SELECTED_LANG_ID_KEY, "1").commit();
        NavigationDrawerActivity drawer = Robolectric.buildActivity(NavigationDrawerActivity.class).setup().get();
        DataBaseHelper db = new DataBaseHelper(context);
        TestServer.waitFor(() -> db.getMainPageNewsList().size() > 0);
        // One bookmark is added so the test can show that a language change keeps favourites.
        db.addFavorate(db.getMainPageNewsList().get(0));
        // The same selection intent from the drawer is reused for both picks.
        Intent select = NavigationDrawerActivityTest.tap(drawer, 10);

        // Picking position 0, the current language "1", leaves the cached feed in place.
        pick(select, 0);
        assertTrue(db.getMainPageNewsList().size() > 0);
        // Picking language "2" empties the main page list, keeps the single bookmark and sets the
        // static language id.
        pick(select, 1);
        assertEquals(0, db.getMainPageNewsList().size());
        assertEquals(1, db.getFavorateNews().size());
        assertEquals("2", Constant.LangaugeId);
    }
}
