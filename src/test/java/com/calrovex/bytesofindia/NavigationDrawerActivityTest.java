/*
 * Checks the main drawer's side menu while signed out, with language 1 and the server version set
 * in Constant. tap clicks a menu row, moves the main looper on by 300 ms so the delayed start
 * runs, and returns the started intent; the sign-in tests use it too. target reduces an intent to
 * its short class name, or to its action with its data or type. The tests cover where each of the
 * fourteen entries leads, the no-network toasts, the version row's toast and update dialog with a
 * part-by-part version comparison, and the back button's close dialog.
 */
package com.calrovex.bytesofindia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.ListView;

import com.calrovex.bytesofindia.pojo.DrawerItem;
import com.calrovex.bytesofindia.util.Constant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class NavigationDrawerActivityTest {

    private Context context;
    private NavigationDrawerActivity drawer;
    private ListView entries;

    @Before
    public void setUp() {
        TestServer.start();
        context = RuntimeEnvironment.getApplication();
        // The version row compares this static with the app's own version, which the first version
        // test takes as equal at 1.0.
        Constant.appVersionFromApi = "1.0";
        context.getSharedPreferences(Constant.APP_PREF_NAME, Context.MODE_PRIVATE).edit()
                .putString(Constant.SELECTED_LANG_ID_KEY, "1").commit();
    }

    private void open() {
        drawer = Robolectric.buildActivity(NavigationDrawerActivity.class).setup().get();
        entries = drawer.findViewById(R.id.list_slidermenu);
    }

    /** Taps a drawer row; the intent it starts, after the drawer's delay. */
    static Intent tap(NavigationDrawerActivity drawer, int position) {
        shadowOf((ListView) drawer.findViewById(R.id.list_slidermenu)).performItemClick(position);
        // The drawer starts its screen after a delay, so the clock is moved 300 ms before the
        // intent is read; when nothing was started, null comes back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        return shadowOf(drawer).getNextStartedActivity();
    }

    private static String target(Intent intent) {
        // An explicit intent gives its short class name, such as ".ActivityWriters". An implicit
        // one gives its action plus its data, or its MIME type when it has no data, such as
        // "android.intent.action.SEND text/plain".
        return intent.getComponent() != null ? intent.getComponent().getShortClassName()
                : intent.getAction() + " " + (intent.getData() != null ? intent.getDataString() : intent.getType());
    }

    @Test
    public void signedOutEntriesOpenTheirScreens() {
        open();
        // Signed out, the list has 16 rows, and the last one, position 15, is the version row.
        assertEquals(16, entries.getCount());
        assertEquals("     Version 1.0", ((DrawerItem) entries.getItemAtPosition(15)).getTitle());
        // expected[position - 1] is what row position starts; while signed out, the rows that need
        // an account lead to the mobile number screen.
        String[] expected = {".ActivityAllTags", ".ActivityWriters", ".tagsearch.NavigationDrawerActivityTagSearch",
                ".ActivityVerifyMobileNumber", ".ActivitySearch", ".ActivityVerifyMobileNumber", ".ActivityMyFavFragment",
                ".ActivityVerifyMobileNumber", ".ActivityVerifyMobileNumber", ".ActivitySelectLanguage",
                ".ActivityVerifyMobileNumber", "android.intent.action.VIEW market://details?id=com.calrovex.bytesofindia",
                "android.intent.action.SEND text/plain", ".ActivityVerifyMobileNumber"};
        // Sized 15 so that the index matches the row position; index 0 stays unused.
        Intent[] started = new Intent[15];
        for (int position = 1; position <= 14; position++) {
            started[position] = tap(drawer, position);
            assertEquals("entry " + position, expected[position - 1], target(started[position]));
        }
        // Row 3 opens the tag search for ebooks with its own title and no location data.
        assertEquals("ebooks", started[3].getStringExtra("tagNameTosearch"));
        assertEquals("eBooks/Magazines", started[3].getStringExtra("tagNameToForActionbarTitle"));
        assertEquals("false", started[3].getStringExtra("append_loaction_data"));
        assertTrue(started[13].getStringExtra(Intent.EXTRA_TEXT).startsWith("BOI is the largest"));
    }

    @Test
    public void offlineFollowingAndFollowOnlyToast() {
        // With no active network, rows 4 and 6 show a toast and start nothing.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        open();
        for (int position : new int[]{4, 6}) {
            ShadowToast.reset();
            assertNull(tap(drawer, position));
            assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
        }
        // Row 8 still leads to the mobile number screen while offline.
        assertEquals(".ActivityVerifyMobileNumber", target(tap(drawer, 8)));
    }

    @Test
    public void versionRowSaysUpToDateOrOffersTheUpdate() {
        open();
        // With both versions at 1.0, the row starts nothing and only shows a toast.
        assertNull(tap(drawer, 15));
        assertEquals("Your app is up to date", ShadowToast.getTextOfLatestToast());

        Constant.appVersionFromApi = "2.0";
        // The dialog is read right after the click, without the looper advance that tap adds.
        shadowOf(entries).performItemClick(15);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("New version of app is available to download", shadowOf(dialog).getMessage());
        // The positive button opens the store page over https, unlike the market link of row 12,
        // and finishes the drawer.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("android.intent.action.VIEW https://play.google.com/store/apps/details?id=com.calrovex.bytesofindia",
                target(TestServer.startedBy(drawer)));
        assertTrue(drawer.isFinishing());
    }

    @Test
    public void versionRowComparesTheVersionsPartByPart() {
        // With the installed version at 1.9, the values 1.10 and 1.9.1 count as newer only when
        // compared number by number. In 1.10 the second part is 10, above 9, and 1.9.1 adds a part
        // after an equal 1.9. A plain string comparison would put "1.10" below "1.9".
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).versionName = "1.9";
        open();
        for (String newer : new String[]{"1.10", "1.9.1"}) {
            // Resetting drops the previous dialog, so each assert sees only the one from its own
            // click.
            ShadowAlertDialog.reset();
            Constant.appVersionFromApi = newer;
            shadowOf(entries).performItemClick(15);
            assertNotNull(newer, ShadowAlertDialog.getLatestAlertDialog());
        }
    }

    @Test
    public void backOnTheFeedAsksBeforeClosing() {
        open();
        drawer.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(context.getString(R.string.close_app), shadowOf(dialog).getTitle());
        // The negative button keeps the app open; idle runs whatever the button posted before the
        // check.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(drawer.isFinishing());

        drawer.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(drawer.isFinishing());

        // Once a row has been tapped on a fresh drawer, back finishes it with no close dialog to
        // answer.
        open();
        tap(drawer, 2);
        drawer.onBackPressed();
        assertTrue(drawer.isFinishing());
    }
}
