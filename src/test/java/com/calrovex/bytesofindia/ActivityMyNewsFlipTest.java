/*
 * Tests the screen that lists the signed-in user's submitted posts. setUp signs in and submits a
 * post with a nano-time title, so it is unique and newest, and the tests read the first row. They
 * cover row taps that start the tag editor, image slider and detail screen with this post's ids,
 * and deleting with cancel and confirm checked against LoadMoreSubmittedNews. They also cover the
 * empty-list dialog, and call the adapter directly for status labels, the date format and the
 * first picture.
 */
package com.calrovex.bytesofindia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.calrovex.bytesofindia.adapter.AdapterMyPostedNews;
import com.calrovex.bytesofindia.classes.MyNews;
import com.calrovex.bytesofindia.util.Constant;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class ActivityMyNewsFlipTest {
    /**
     * Holds the machine's default time zone so tearDown can restore it after the date test
     * switches to UTC.
     */
    private final TimeZone zone = TimeZone.getDefault();
    private String device, title;
    private JSONObject post;

    @Before
    public void setUp() {
        TestServer.start();
        Constant.LangaugeId = "1";
        device = TestServer.signIn(RuntimeEnvironment.getApplication());
        title = "Post " + System.nanoTime();
        // Spaces become '+' for the form body, so the title arrives whole. The reply's NewsId and
        // SubmittedNewsId are used by the checks below.
        post = TestServer.post("submitnews", device, "&LanguageId=1&NewsTitle=" + title.replace(' ', '+') + "&NewsText=Body");
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
    }

    private ActivityMyNewsFlip open() {
        ActivityMyNewsFlip screen = Robolectric.buildActivity(ActivityMyNewsFlip.class).setup().get();
        ListView list = screen.findViewById(R.id.flip_view);
        // The list adapter is set only after the server replies, so callers get a loaded screen.
        TestServer.waitFor(() -> list.getAdapter() != null);
        return screen;
    }

    /** The row of this test's post: the newest one, first in the list. */
    private static View firstRow(ActivityMyNewsFlip screen) {
        ListView list = screen.findViewById(R.id.flip_view);
        return list.getAdapter().getView(0, null, list);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void rowOpensDetailSliderAndTagEditor() throws Exception {
        ActivityMyNewsFlip screen = open();
        View row = firstRow(screen);
        assertEquals(title, text(row, R.id.txt_NewsTitle));
        assertEquals("Body", text(row, R.id.txt_NewsDescription));
        assertFalse(text(row, R.id.txt_NewsDate).isEmpty());

        row.findViewById(R.id.tv_tagas).performClick();
        Intent tags = shadowOf(screen).getNextStartedActivity();
        assertEquals(ActivityEditMyPostTags.class.getName(), tags.getComponent().getClassName());
        assertEquals(post.getString("NewsId"), tags.getStringExtra("NewsId"));
        assertEquals(title, tags.getStringExtra("NewsTitle"));

        row.findViewById(R.id.img_MyNews).performClick();
        Intent slider = shadowOf(screen).getNextStartedActivity();
        assertEquals(ActivityImageSlider.class.getName(), slider.getComponent().getClassName());
        // The post was submitted without pictures, so the slider gets a list holding one empty
        // string.
        assertEquals(Arrays.asList(""), slider.getStringArrayListExtra("imagesArray"));
        // The slider is keyed by SubmittedNewsId, while the tag editor and the detail screen get
        // NewsId.
        assertEquals(post.getString("SubmittedNewsId"), slider.getStringExtra("PostedNewsId"));

        row.findViewById(R.id.ll_parent).performClick();
        // Tapping the row body opens the detail screen with its static item set to this post.
        assertEquals(NewsDetailHtmlCssActivity.class.getName(), TestServer.startedBy(screen).getComponent().getClassName());
        assertEquals(post.getString("NewsId"), NewsDetailHtmlCssActivity.newitemstatic.getNews_id());
        assertEquals(title, NewsDetailHtmlCssActivity.newitemstatic.getNewsTitle());
    }

    @Test
    public void deleteAsksThenRemovesOnServerAndFromList() throws Exception {
        ActivityMyNewsFlip screen = open();
        BaseAdapter adapter = (BaseAdapter) ((ListView) screen.findViewById(R.id.flip_view)).getAdapter();
        int count = adapter.getCount();
        // This JSON fragment is searched for in the server's raw reply to tell whether the post is
        // still listed.
        String submitted = "\"SubmittedNewsId\":\"" + post.getString("SubmittedNewsId") + "\"";

        firstRow(screen).findViewById(R.id.tv_delete).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure you want to delete this post?", shadowOf(ask).getMessage().toString());
        // Cancelling leaves both the list and the server's posts unchanged.
        ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertEquals(count, adapter.getCount());
        assertTrue(TestServer.post("LoadMoreSubmittedNews", device, "&TimeStamp=").toString().contains(submitted));

        firstRow(screen).findViewById(R.id.tv_delete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Confirming deletes the post on the server, and the list then drops exactly one row, the
        // one for this post.
        TestServer.waitFor(() -> adapter.getCount() == count - 1);
        assertFalse(title.equals(((MyNews) adapter.getItem(0)).getNewsTitle()));
        assertFalse(TestServer.post("LoadMoreSubmittedNews", device, "&TimeStamp=").toString().contains(submitted));
    }

    @Test
    public void noPostsSaysSoAndCloses() {
        // A device id the server does not know has no posts, which triggers the empty dialog.
        Constant.device_id = "device-unknown-" + System.nanoTime();
        ActivityMyNewsFlip screen = open();
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("You have not added any news", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(Dialog.BUTTON_POSITIVE).performClick();
        TestServer.waitFor(screen::isFinishing);
    }

    @Test
    public void rowShowsStatusAndServerTimeOfDay() {
        // With UTC as the default zone, the server time 12:30 shows as 12:30 PM whatever zone the
        // machine is in.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        ArrayList<MyNews> posts = new ArrayList<>();
        // Status codes 0, 1 and 2 map to Pending, Published and Rejected. Only the Published row
        // gets a picture URL.
        for (String status : new String[] {"0", "1", "2"})
            posts.add(new MyNews("1", "2", "T", "2024-05-30 12:30:00.000", "", status, "", "", "",
                    status.equals("1") ? Constant.IMG_URL + "NewsImages/107_Mid.png" : "", "2", "false"));
        AdapterMyPostedNews adapter = new AdapterMyPostedNews(RuntimeEnvironment.getApplication(), posts);
        String[] expected = {"Pending", "Published", "Rejected"};
        for (int i = 0; i < 3; i++) {
            View row = adapter.getView(i, null, null);
            assertEquals(expected[i], text(row, R.id.txt_NewsStatus));
            assertEquals("30 May 2024 12:30 PM", text(row, R.id.txt_NewsDate));
        }
        View rejected = adapter.getView(2, null, null);
        // The Rejected label is drawn in opaque red.
        assertEquals(0xFFFF0000, ((TextView) rejected.findViewById(R.id.txt_NewsStatus)).getCurrentTextColor());
        // The post with pictures shows its first one: the server's 3:2 news picture, not the square placeholder.
        ImageView picture = adapter.getView(1, null, null).findViewById(R.id.img_MyNews);
        // The picture loads asynchronously, so this waits for a bitmap whose width times 2 equals
        // its height times 3. For example, 300 by 200 gives 600 on both sides.
        TestServer.waitFor(() -> {
            Bitmap bitmap = ((BitmapDrawable) picture.getDrawable()).getBitmap();
            return bitmap.getWidth() * 2 == bitmap.getHeight() * 3;
        });
    }
}
