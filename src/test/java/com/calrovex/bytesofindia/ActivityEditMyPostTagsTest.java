/*
 * Tests the tag editor for one of the user's own posts. setUp signs in, submits a post, gives it
 * the tags Pune and Sports on the server, and opens the editor with the NewsId and NewsTitle
 * extras. The tests add tags through a suggestion, the keyboard search action and a touch on the
 * field's right edge, then remove one by its chip icon and check that saving replaces the server's
 * tags. They also check that a failed first load closes the screen, and that a refused save keeps
 * it open with the old tags.
 */
package com.calrovex.bytesofindia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ActivityEditMyPostTagsTest {
    private String device, newsId;
    private Intent intent;
    private ActivityEditMyPostTags screen;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        Constant.LangaugeId = "1";
        device = TestServer.signIn(RuntimeEnvironment.getApplication());
        // The submit reply carries the new NewsId. In the tag list, the comma between the two
        // names is URL-encoded as %2C.
        newsId = TestServer.post("submitnews", device, "&LanguageId=1&NewsTitle=Tagged&NewsText=Body").getString("NewsId");
        TestServer.post("updatenewstags", device, "&Promocode=&Tags=Pune%2CSports&NewsId=" + newsId);
        intent = new Intent(RuntimeEnvironment.getApplication(), ActivityEditMyPostTags.class)
                .putExtra("NewsId", newsId).putExtra("NewsTitle", "Tagged");
        screen = Robolectric.buildActivity(ActivityEditMyPostTags.class, intent).setup().get();
    }

    private List<String> chips() {
        return TagScreens.chips(screen.findViewById(R.id.layout_PredicateLayout));
    }

    /**
     * Reads the tag names from dtData.dtTags, in the order the server returns them.
     */
    private List<String> serverTags() throws Exception {
        JSONArray rows = TestServer.post("getnewstags", device, "&NewsId=" + newsId).getJSONObject("dtData").getJSONArray("dtTags");
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rows.length(); i++) names.add(rows.getJSONObject(i).getString("TagName"));
        return names;
    }

    @Test
    public void tagsAddedFourWaysAndRemovedAreSavedInPlaceOfTheOldOnes() throws Exception {
        // The starting tags load after setup, so edits wait until both chips are shown.
        TestServer.waitFor(() -> chips().size() == 2);
        assertEquals("Tagged", ((TextView) screen.findViewById(R.id.txt_title)).getText().toString());
        assertEquals(List.of("Pune", "Sports"), chips());
        EditText field = screen.findViewById(R.id.ed_searchtag);
        ListView suggestions = screen.findViewById(R.id.list_tags);

        field.setText("heal");
        // "heal" must bring up the list with exactly one suggestion before the search is refined.
        TestServer.waitFor(() -> suggestions.getVisibility() == View.VISIBLE && suggestions.getChildCount() == 1);
        field.setText("healt");
        suggestions.onTouchModeChanged(true); // the shown rows are laid out again before the new search answers
        TestServer.waitFor(() -> suggestions.getChildCount() == 1);
        // Picking the suggestion adds it as a chip, Health, and hides the suggestion list.
        suggestions.getChildAt(0).findViewById(R.id.itemTitle).performClick();
        assertEquals(View.GONE, suggestions.getVisibility());

        field.setText("monsoon");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        field.setText("roads");
        long now = SystemClock.uptimeMillis();
        // An ACTION_UP one pixel inside the field's right edge hits its trailing area. That adds
        // the typed text as a tag and empties the field.
        field.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, field.getRight() - 1, 1, 0));
        assertEquals("", field.getText().toString());

        ViewGroup layout = screen.findViewById(R.id.layout_PredicateLayout);
        // Removes the second chip, Sports. The remaining chips keep their order, with new tags
        // after the old ones.
        layout.getChildAt(1).findViewById(R.id.widget_title_icon).performClick();
        assertEquals(List.of("Pune", "Health", "monsoon", "roads"), chips());

        // Text still in the field at save time is saved as a tag too, after all the chips.
        field.setText("typed");
        screen.findViewById(R.id.btn_save).performClick();
        TestServer.waitFor(screen::isFinishing);
        assertEquals("Tags updated successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("Pune", "Health", "monsoon", "roads", "typed"), serverTags());
    }

    @Test
    public void tagsThatCouldNotBeLoadedAreNotSavedOver() throws Exception {
        String base = Constant.BASE_URL;
        // Nothing listens on port 1 of localhost, so the first tag load fails. The finally block
        // restores the base URL so later tests reach the real server even if setup throws.
        Constant.BASE_URL = "http://localhost:1/api/";
        try {
            screen = Robolectric.buildActivity(ActivityEditMyPostTags.class, intent).setup().get();
            TestServer.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        } finally {
            Constant.BASE_URL = base;
        }
        assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void refusedSaveStaysOpen() throws Exception {
        TestServer.waitFor(() -> chips().size() == 2);
        // An unknown device id makes the server refuse the save, so the screen stays open and the
        // server keeps Pune and Sports.
        Constant.device_id = "device-unknown-" + System.nanoTime();
        screen.findViewById(R.id.btn_save).performClick();
        TestServer.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        assertEquals(List.of("Pune", "Sports"), serverTags());
    }
}
