/*
 * Tests the comments screen reached from a news detail. It opens the detail screen with the
 * NewsDetailHtmlCssActivityTest helpers, then builds the comments activity from the intent started
 * by the comment icon. It checks the title, row count and first comment against the server's
 * getcommentslist, then adds a comment and checks it is first both on screen and on the server.
 * setUp stores language id "1" in the app preferences before any screen opens.
 */
package com.calrovex.bytesofindia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.calrovex.bytesofindia.util.Constant;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ActivityCommentsListTest {

    @Before
    public void setUp() {
        TestServer.start();
        NewsDetailHtmlCssActivityTest.countTasks();
        RuntimeEnvironment.getApplication().getSharedPreferences(Constant.APP_PREF_NAME, Context.MODE_PRIVATE).edit()
                .putString(Constant.SELECTED_LANG_ID_KEY, "1").commit();
    }

    /**
     * Builds a fresh row view for the position and returns the text of the view with the given id
     * inside it.
     */
    private static String text(ListView list, int position, int id) {
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheItemsCommentsAndAddsOne() {
        // signIn returns the device id, which the direct server queries below need.
        String device = TestServer.signIn(RuntimeEnvironment.getApplication());
        NewsDetailHtmlCssActivity detail = NewsDetailHtmlCssActivityTest.open("101");
        detail.imgComment.performClick();
        ActivityCommentsList comments = Robolectric.buildActivity(ActivityCommentsList.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        NewsDetailHtmlCssActivityTest.settle();
        // The server's list is read after settling, so the on-screen count is compared with the
        // same data.
        JSONArray rows = TestServer.post("getcommentslist", device, "&NewsId=101").optJSONObject("dtData").optJSONArray("dtData");
        assertEquals("Pune civic body approves 40 km of new cycle tracks", comments.txt_CommentsNewsTitle.getText().toString());
        assertEquals(rows.length(), comments.list_comments.getAdapter().getCount());
        assertEquals(rows.optJSONObject(0).optString("CommentText"), text(comments.list_comments, 0, android.R.id.text2));

        comments.edt_AddComment.setText("Will the tracks be lit at night?");
        comments.btn_AddComment.performClick();
        NewsDetailHtmlCssActivityTest.settle();
        // Adding a comment grows the list by exactly one, puts the new comment at position 0 and
        // clears the input field.
        assertEquals(rows.length() + 1, comments.list_comments.getAdapter().getCount());
        assertEquals("Will the tracks be lit at night?", text(comments.list_comments, 0, android.R.id.text2));
        assertEquals("", comments.edt_AddComment.getText().toString());
        assertEquals("Will the tracks be lit at night?", TestServer.post("getcommentslist", device, "&NewsId=101")
                .optJSONObject("dtData").optJSONArray("dtData").optJSONObject(0).optString("CommentText"));
    }
}
