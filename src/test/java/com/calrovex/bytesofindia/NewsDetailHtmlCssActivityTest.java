/*
 * Exercises the news detail screen against the local test server: page rendering, view counting,
 * likes, comments, follow, bookmarks, night mode, the eBook entry, abuse reports and sharing.
 * open() reaches the screen as a reader does: it builds the main feed, waits for the item's row,
 * clicks it and builds the detail activity from the intent the feed started. settle() works only
 * after countTasks() has wrapped the AsyncTask executor, so setUp must call countTasks() before
 * any activity is built. row() posts getNewsDetails, so tests compare what the screen shows with
 * what the server holds before and after each action.
 */
package com.calrovex.bytesofindia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.widget.EditText;
import android.widget.ListView;

import com.calrovex.bytesofindia.pojo.NewsItem;
import com.calrovex.bytesofindia.util.Constant;
import com.calrovex.bytesofindia.util.DataBaseHelper;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class NewsDetailHtmlCssActivityTest {
    /**
     * Set in setUp to the Robolectric application; prefs is that application's main app
     * preferences, with language "1" stored.
     */
    Context context;
    SharedPreferences prefs;

    @Before
    public void setUp() {
        TestServer.start();
        countTasks();
        context = RuntimeEnvironment.getApplication();
        prefs = context.getSharedPreferences(Constant.APP_PREF_NAME, Context.MODE_PRIVATE);
        prefs.edit().putString(Constant.SELECTED_LANG_ID_KEY, "1").commit();
    }

    /**
     * Static, so one count is shared by every test class in the sandbox that calls countTasks()
     * and settle().
     */
    private static final AtomicInteger tasks = new AtomicInteger();

    /** Counts the app's AsyncTasks (run in order as ever), so that settle() can wait for them; for @Before. */
    static void countTasks() {
        // Each task is counted when it is submitted, before it runs, so settle() cannot see zero
        // in the gap between submission and start. The tasks still run one at a time on
        // SERIAL_EXECUTOR.
        ShadowPausedAsyncTask.overrideExecutor(task -> {
            tasks.incrementAndGet();
            AsyncTask.SERIAL_EXECUTOR.execute(() -> {
                try {
                    task.run();
                } finally {
                    // The decrement is in finally, so a task that throws still leaves the count.
                    // Otherwise the count would stay above zero and every later settle() would
                    // time out after waitFor's 15 seconds.
                    tasks.decrementAndGet();
                }
            });
        });
    }

    /** Waits until the app's AsyncTasks have run and their results are shown. */
    static void settle() {
        // waitFor idles the main looper between checks and once more after the count reaches zero,
        // so results that tasks post to the main thread are applied before this returns.
        TestServer.waitFor(() -> tasks.get() == 0);
    }

    /** Opens the news item from the main feed, as a reader taps it there. */
    static NewsDetailHtmlCssActivity open(String newsId) {
        // The feed loads its list asynchronously, so the item's position stays -1 until its row
        // arrives and the wait ends.
        NavigationDrawerActivity feed = Robolectric.buildActivity(NavigationDrawerActivity.class).setup().get();
        ListView list = feed.findViewById(R.id.list_main_news);
        TestServer.waitFor(() -> position(list, newsId) >= 0);
        // The click goes through the list's item-click listener with a null view and id 0, so only
        // the position matters.
        list.performItemClick(null, position(list, newsId), 0);
        return start(shadowOf(feed).getNextStartedActivity());
    }

    static NewsDetailHtmlCssActivity start(Intent intent) {
        NewsDetailHtmlCssActivity detail = Robolectric.buildActivity(NewsDetailHtmlCssActivity.class, intent).setup().get();
        settle();
        return detail;
    }

    /**
     * A linear scan that matches getNewsId by equals. It returns -1 while the id is absent, for
     * example before the feed's load has finished.
     */
    private static int position(ListView list, String newsId) {
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            if (((NewsItem) list.getAdapter().getItem(i)).getNewsId().equals(newsId)) return i;
        return -1;
    }

    static String page(NewsDetailHtmlCssActivity detail) {
        // Reads the HTML most recently passed to loadDataWithBaseURL, so after a night-mode toggle
        // it reflects the reloaded page.
        return shadowOf(detail.webView).getLastLoadDataWithBaseURL().data;
    }

    static JSONObject row(String newsId, String device) {
        // The first dtNews row of the reply. The device is sent as DeviceId, and "" sends an empty
        // one. Test 172 shows these reads leave ViewCount unchanged.
        return TestServer.post("getNewsDetails", device, "&NewsId=" + newsId).optJSONObject("dtData").optJSONArray("dtNews").optJSONObject(0);
    }

    private Intent next(NewsDetailHtmlCssActivity detail) {
        return shadowOf(detail).getNextStartedActivity();
    }

    @Test
    public void pageShowsTheItemAndCountsTheViewOnce() {
        // Read before opening, so the page's " Views" text and the later +1 can both be compared
        // with it.
        int views = row("103", "").optInt("ViewCount");
        NewsDetailHtmlCssActivity detail = open("103");
        // Robolectric gives a WebView no frame, so its height is the one that its layout measured.
        assertTrue(detail.webView.getMeasuredHeight() > Math.max(0, detail.ll_ads.getHeight()));
        String html = page(detail);
        assertTrue(html.contains("Pune startup builds a low-cost water quality sensor</h1>"));
        assertTrue(html.contains(views + " Views"));
        assertTrue(html.contains("Wednesday, 29 May 2024 | 12:00 PM"));
        assertTrue(html.contains("href=\"javascript:Android.OpenTagsPage('Meera Joshi');void(0);\">Meera Joshi</a>"));
        assertTrue(html.contains(row("103", "").optString("NewsText")));
        assertTrue(html.contains("OpenTagsPage('Technology');void(0);\">Technology</a>"));
        assertTrue(html.contains("includes/site.css"));
        // One open on this device raises the server's count by exactly one.
        assertEquals(views + 1, row("103", "").optInt("ViewCount"));

        // A second open of the same item from the same device must leave the count unchanged.
        open("103");
        assertEquals(views + 1, row("103", "").optInt("ViewCount"));

        ((NewsDetailHtmlCssActivity.WebAppInterface) shadowOf(detail.webView).getJavascriptInterface("Android")).OpenTagsPage("Pune");
        assertEquals("Pune", TagScreens.tagSearched(detail));
    }

    @Test
    public void signedOutReadersAreSentToSignInForLikeCommentsFollowAndReport() {
        NewsDetailHtmlCssActivity detail = open("101");
        detail.img_Like.performClick();
        detail.imgComment.performClick();
        shadowOf(detail).clickMenuItem(R.id.menu_follow);
        shadowOf(detail).clickMenuItem(R.id.menu_reportabuse);
        for (int i = 0; i < 4; i++)
            assertEquals(ActivityVerifyMobileNumber.class.getName(), next(detail).getComponent().getClassName());
        settle();
        // After the screen's tasks have run, the item still reads as not bookmarked.
        assertEquals("Bookmark", detail.menuItem_favorite.getTitle().toString());
    }

    @Test
    public void signedInReaderLikesUnlikesCommentsAndFollows() {
        // signIn stores the verification prefs and sets Constant.device_id and profileId, so the
        // screen opened next treats the reader as signed in.
        String device = TestServer.signIn(context);
        NewsDetailHtmlCssActivity detail = open("101");
        // Read for the signed-in device after opening, so the label can be checked against the
        // server's value.
        int likes = row("101", device).optInt("ThumbsUpCount");
        assertEquals(String.valueOf(likes), detail.tvLikeCount.getText().toString());
        detail.img_Like.performClick();
        settle();
        assertEquals(String.valueOf(likes + 1), detail.tvLikeCount.getText().toString());
        assertEquals(likes + 1, row("101", device).optInt("ThumbsUpCount"));
        // Night mode reloads the page, and the like count label must keep the liked value through
        // it.
        shadowOf(detail).clickMenuItem(R.id.menu_nightmode);
        assertEquals(String.valueOf(likes + 1), detail.tvLikeCount.getText().toString());
        // A second click undoes the like, and both the label and the server return to the starting
        // count.
        detail.img_Like.performClick();
        settle();
        assertEquals(String.valueOf(likes), detail.tvLikeCount.getText().toString());
        assertEquals(likes, row("101", device).optInt("ThumbsUpCount"));

        detail.imgComment.performClick();
        // The comments screen receives the item's id and title as the NewsID and NewsTitle extras.
        Intent comments = next(detail);
        assertEquals(ActivityCommentsList.class.getName(), comments.getComponent().getClassName());
        assertEquals("101", comments.getStringExtra("NewsID"));
        assertEquals("Pune civic body approves 40 km of new cycle tracks", comments.getStringExtra("NewsTitle"));

        assertTrue(detail.menuItem_follow.isVisible());
        shadowOf(detail).clickMenuItem(R.id.menu_follow);
        // After the follow request settles, the follow item is hidden and the toast names the
        // followed writer. Item 102 also opens with it hidden.
        settle();
        assertFalse(detail.menuItem_follow.isVisible());
        assertEquals("You started following Ravi Kulkarni", ShadowToast.getTextOfLatestToast());
        assertFalse(open("102").menuItem_follow.isVisible());
    }

    @Test
    public void withoutItsMenuAnItemOfAFollowedWriterStillOpens() {
        // Stores a device id in the verification prefs directly, without running signIn.
        context.getSharedPreferences("verification", Context.MODE_PRIVATE).edit().putString("device_id", "seed-reader-1").commit();
        open("101");
        // This intent names no item, only show_optionsmenu false. The assertion shows that the
        // screen still renders item 101, the one opened just before.
        NewsDetailHtmlCssActivity detail = start(new Intent(context, NewsDetailHtmlCssActivity.class).putExtra("show_optionsmenu", false));
        assertTrue(page(detail).contains("Pune civic body approves 40 km of new cycle tracks</h1>"));
    }

    @Test
    public void bookmarkTogglesInTheDatabaseAndOnTheServer() {
        // Bookmarking must update four places: the menu title, the local database, the server's
        // isFavorate and the favourites screen's refresh_on_resume flag. A fresh open must then
        // show the item as bookmarked.
        NewsDetailHtmlCssActivity detail = open("102");
        shadowOf(detail).clickMenuItem(R.id.menu_favorite);
        settle();
        assertEquals("Remove bookmark", detail.menuItem_favorite.getTitle().toString());
        assertTrue(new DataBaseHelper(context).getFavorateNewsIds().contains("102"));
        assertTrue(row("102", "").optBoolean("isFavorate"));
        assertTrue(ActivityMyFavFragment.refresh_on_resume);
        assertEquals("Remove bookmark", open("102").menuItem_favorite.getTitle().toString());

        // The second click removes the bookmark from the database and the server.
        shadowOf(detail).clickMenuItem(R.id.menu_favorite);
        settle();
        assertEquals("Bookmark", detail.menuItem_favorite.getTitle().toString());
        assertFalse(new DataBaseHelper(context).getFavorateNewsIds().contains("102"));
        assertFalse(row("102", "").optBoolean("isFavorate"));
        // With its only entry removed, the Favorate pref is left as an empty string rather than
        // being deleted.
        assertEquals("", prefs.getString("Favorate", null));
    }

    @Test
    public void idsAreMatchedWholeNotInsideLongerIds() {
        // Seeds the viewed, liked and bookmarked lists with "1104,", an entry that contains "104"
        // inside a longer id. If ids were matched as substrings, item 104 would count as already
        // viewed, liked and bookmarked; the assertions below rule that out.
        context.getSharedPreferences(Constant.View_Count_PREF_NAME, Context.MODE_PRIVATE).edit().putString("ViewedNewsIds", "1104,").commit();
        prefs.edit().putString("strLikeData", "1104,").putString("Favorate", "1104,").commit();
        TestServer.signIn(context);
        int views = row("104", "").optInt("ViewCount");
        NewsDetailHtmlCssActivity detail = open("104");
        assertEquals(views + 1, row("104", "").optInt("ViewCount"));
        assertEquals(row("104", "").optString("ThumbsUpCount"), detail.tvLikeCount.getText().toString());
        assertEquals("Bookmark", detail.menuItem_favorite.getTitle().toString());

        detail.img_Like.performClick();
        settle();
        // The like is appended after the existing entry, so "1104," becomes "1104,104,".
        assertEquals("1104,104,", prefs.getString("strLikeData", ""));
        detail = open("104");
        detail.img_Like.performClick();
        settle();
        // The unlike removes only the whole "104," entry and leaves "1104,".
        assertEquals("1104,", prefs.getString("strLikeData", ""));

        // Two clicks bookmark and then unbookmark, so the list returns to "1104,".
        shadowOf(detail).clickMenuItem(R.id.menu_favorite);
        shadowOf(detail).clickMenuItem(R.id.menu_favorite);
        settle();
        assertEquals("1104,", prefs.getString("Favorate", ""));
    }

    @Test
    public void nightModeSwitchesTheCssAndIsRemembered() {
        NewsDetailHtmlCssActivity detail = open("105");
        // The toggle reloads the page with siteNightMode.css in place of site.css and stores
        // KEY_NightMode, which the next open reads back.
        shadowOf(detail).clickMenuItem(R.id.menu_nightmode);
        assertTrue(page(detail).contains("includes/siteNightMode.css"));
        assertTrue(prefs.getBoolean(Constant.KEY_NightMode, false));
        detail = open("105");
        assertTrue(page(detail).contains("includes/siteNightMode.css"));
        // The menu title also follows the stored flag when the screen is reopened.
        assertEquals("Turn nightmode off", detail.menuItem_nightmode.getTitle().toString());
        shadowOf(detail).clickMenuItem(R.id.menu_nightmode);
        assertTrue(page(detail).contains("includes/site.css"));
        assertFalse(prefs.getBoolean(Constant.KEY_NightMode, true));
    }

    @Test
    public void readEbookShowsOnlyForItemsWithPages() {
        // Item 105 has no pages, so Read is hidden. Item 106 shows it, and the eBook intent
        // carries newsid and newstitle.
        assertFalse(open("105").menu_read.isVisible());
        NewsDetailHtmlCssActivity detail = open("106");
        assertTrue(detail.menu_read.isVisible());
        shadowOf(detail).clickMenuItem(R.id.menu_read);
        Intent ebook = next(detail);
        assertEquals(NewsDetailHtmlCssActivityEbookMagzn.class.getName(), ebook.getComponent().getClassName());
        assertEquals("106", ebook.getStringExtra("newsid"));
        assertEquals("Festival of Lights: a reader's eBook", ebook.getStringExtra("newstitle"));
    }

    @Test
    public void reportAbuseRefusesAnEmptyCommentThenShowsReported() {
        String device = TestServer.signIn(context);
        NewsDetailHtmlCssActivity detail = open("104");
        shadowOf(detail).clickMenuItem(R.id.menu_reportabuse);
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText comment = dialog.findViewById(R.id.ed_comment);
        // Pressing the dialog's button with an empty comment sets the "Mandatory" error and keeps
        // the dialog open.
        dialog.findViewById(R.id.btn_ContinueShopping).performClick();
        assertEquals("Mandatory", comment.getError().toString());
        assertTrue(dialog.isShowing());
        comment.setText("Copied from another site");
        dialog.findViewById(R.id.btn_ContinueShopping).performClick();
        // After a non-empty report settles, the dialog is closed, the menu reads Reported and the
        // server stores ReportedAbuse "1" for this device.
        settle();
        assertFalse(dialog.isShowing());
        assertEquals("Reported", detail.menu_reportabuse.getTitle().toString());
        assertEquals("1", row("104", device).optString("ReportedAbuse"));
        // A second report attempt shows no new dialog, because the latest dialog is the closed
        // one.
        shadowOf(detail).clickMenuItem(R.id.menu_reportabuse);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void anItemFromMyPostsWithoutDescriptionThumbOrAbuseFlagCanBeBookmarkedAndReported() throws Exception {
        TestServer.signIn(context);
        // Creates the local database before the bookmark insert below.
        new DataBaseHelper(context).createDataBase();
        NewsItem item = new NewsItem();
        item.setNewsTitle("My own post");
        item.setNews_id("801");
        item.setNewsText("<p>Text</p>");
        item.setNewsDataTags("");
        item.setNews_date("2024-05-30 08:50:00.000");
        item.setNewsProvider("");
        item.setHasPages("false");
        // The item is handed over through the static newitemstatic, and the intent below carries
        // no extras.
        NewsDetailHtmlCssActivity.newitemstatic = item;
        NewsDetailHtmlCssActivity detail = start(new Intent(context, NewsDetailHtmlCssActivity.class));
        shadowOf(detail).clickMenuItem(R.id.menu_favorite);
        // Checked without settle(), so the database write has happened by the time the click
        // returns.
        assertTrue(new DataBaseHelper(context).getFavorateNewsIds().contains("801"));
        shadowOf(detail).clickMenuItem(R.id.menu_reportabuse);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void shareSendsTitleAndLink() {
        NewsDetailHtmlCssActivity detail = open("105");
        shadowOf(detail).clickMenuItem(R.id.menu_share);
        // Share starts a chooser, and the ACTION_SEND intent is nested in its EXTRA_INTENT.
        Intent send = next(detail).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The text is the title, "- \n", URL_SHARE_NEWS and then "BOI" followed by the item id,
        // giving "BOI105" here.
        assertEquals("Doctors share tips to stay healthy this monsoon- \n" + Constant.URL_SHARE_NEWS + "BOI105",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
