/*
 * Tests the bookmarks screen. bookmark opens a news detail through NewsDetailHtmlCssActivityTest
 * and taps its favorite item, which stores the news in the local database. The first test
 * bookmarks two server items and writes a video item straight through DataBaseHelper. It then
 * checks the newest-first order, thumbnail visibility, text, stored images, opening an item, and
 * that unbookmarking in the detail screen removes it after pause and resume. The second test
 * checks the empty message dialog and that confirming it closes the screen.
 */
package com.calrovex.bytesofindia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.calrovex.bytesofindia.pojo.NewsItem;
import com.calrovex.bytesofindia.util.Constant;
import com.calrovex.bytesofindia.util.DataBaseHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ActivityMyFavFragmentTest {
    Context context;

    @Before
    public void setUp() {
        TestServer.start();
        NewsDetailHtmlCssActivityTest.countTasks();
        context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences(Constant.APP_PREF_NAME, Context.MODE_PRIVATE).edit().putString(Constant.SELECTED_LANG_ID_KEY, "1").commit();
    }

    private static void bookmark(String newsId) {
        NewsDetailHtmlCssActivity detail = NewsDetailHtmlCssActivityTest.open(newsId);
        shadowOf(detail).clickMenuItem(R.id.menu_favorite);
        NewsDetailHtmlCssActivityTest.settle();
    }

    /**
     * Builds a new row on each call, so a change to the list data shows on the next call.
     */
    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void bookmarksShowNewestFirstOpenAndFollowTheDetailScreen() throws Exception {
        bookmark("101");
        bookmark("102");
        // A video item whose thumb is a video plugin URL. It is added last, so it is newest and
        // comes first, with its thumbnail hidden.
        NewsItem video = new NewsItem();
        video.setNewsId("9001");
        video.setNewsTitle("A video");
        video.setNewsDescription("Watch it");
        video.setThumb("https://www.facebook.com/plugins/video.php?href=clip");
        new DataBaseHelper(context).addFavorate(video);

        ActivityController<ActivityMyFavFragment> controller = Robolectric.buildActivity(ActivityMyFavFragment.class).setup();
        ActivityMyFavFragment bookmarks = controller.get();
        ListView list = bookmarks.flipView;
        assertEquals(3, list.getAdapter().getCount());
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.cni_imgThumb).getVisibility());
        // Position 1 holds the second bookmark, 102, and position 2 holds the first, 101.
        assertEquals("State assembly's monsoon session to begin on Monday", text(row(list, 1), R.id.cni_tvHeading));
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.cni_imgThumb).getVisibility());
        assertEquals(NewsDetailHtmlCssActivityTest.row("101", "").optString("NewsDescription"), text(row(list, 2), R.id.cni_tvNewsDesc));
        NewsItem stored = (NewsItem) list.getAdapter().getItem(2);
        assertTrue(stored.isFavorate());
        // The stored 101 item keeps both of its images as relative NewsImages paths.
        assertEquals(Arrays.asList("NewsImages/101_Mid.png", "NewsImages/101_2_Mid.png"), stored.getNews_images());

        // Clicking position 1 sets the detail screen's static item to 102 before that screen
        // starts.
        list.performItemClick(null, 1, 1);
        assertEquals("102", NewsDetailHtmlCssActivity.newitemstatic.getNewsId());
        NewsDetailHtmlCssActivity detail = NewsDetailHtmlCssActivityTest.start(shadowOf(bookmarks).getNextStartedActivity());
        // A detail screen opened for a bookmarked item offers removal in the favorite menu item.
        assertEquals("Remove bookmark", detail.menuItem_favorite.getTitle().toString());
        shadowOf(detail).clickMenuItem(R.id.menu_favorite);
        NewsDetailHtmlCssActivityTest.settle();
        // Pause and resume reload the list from the database, so 102 is gone: two rows are left
        // and 101 moves up to position 1.
        controller.pause().resume();
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Pune civic body approves 40 km of new cycle tracks", text(row(list, 1), R.id.cni_tvHeading));
        // Rows read the current newsList, so an empty image list hides the thumbnail on the next
        // row built.
        bookmarks.newsList.get(1).setNews_images(new ArrayList<>());
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.cni_imgThumb).getVisibility());
    }

    @Test
    public void anEmptyListSaysSo() {
        ActivityMyFavFragment bookmarks = Robolectric.buildActivity(ActivityMyFavFragment.class).setup().get();
        // The empty dialog appears after the load, so the test waits for it before checking the
        // label and the message.
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals(View.VISIBLE, bookmarks.txt_NoFav.getVisibility());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("You have not added any bookmarks", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        ((androidx.appcompat.app.AlertDialog) dialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        TestServer.waitFor(bookmarks::isFinishing);
    }
}
