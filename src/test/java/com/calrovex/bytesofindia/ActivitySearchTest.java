/*
 * Drives the search screen's text field and lists with the local server answering tag suggestions.
 * open resets the static recent list and builds a fresh activity, so the recent searches come only
 * from what earlier searches stored. search types a tag, fires the IME search action and returns
 * the tag the tag-search screen was opened with. The tests cover suggestion clicks, how the recent
 * list is ordered, deduplicated and capped, its visibility while typing, and clearing it.
 */
package com.calrovex.bytesofindia;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.calrovex.bytesofindia.classes.Search;
import com.calrovex.bytesofindia.util.Constant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ActivitySearchTest {
    private ActivitySearch activity;
    private EditText field;

    @Before
    public void setUp() {
        TestServer.start();
        Constant.LangaugeId = "1";
    }

    /** Opens the screen as a new start of the app does: the recent searches come from the prefs alone. */
    private void open() {
        // The static list outlives the activity; without this reset, entries kept in memory would
        // hide whether the prefs were written.
        ActivitySearch.arr_recent_seraches = new ArrayList<>();
        activity = Robolectric.buildActivity(ActivitySearch.class).setup().get();
        field = activity.findViewById(R.id.ed_search);
    }

    /**
     * Reads tag names straight from the adapter, so rows that are not laid out are still counted.
     */
    private List<String> names(int listId) {
        ListView list = activity.findViewById(listId);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) names.add(((Search) list.getAdapter().getItem(i)).getNewsTagName());
        return names;
    }

    private String search(String text) {
        field.setText(text);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        return TagScreens.tagSearched(activity);
    }

    @Test
    public void suggestionsFromTheServerOpenTheTagSearchAndBecomeRecent() throws Exception {
        open();
        field.setText("rav");
        ListView list = activity.findViewById(R.id.list);
        // Waits for the "rav" results to be on screen first, so that typing "ravi" replaces rows
        // already shown.
        TestServer.waitFor(() -> list.getChildCount() > 0);
        field.setText("ravi");
        list.onTouchModeChanged(true); // the shown rows are laid out again before the new search answers
        TestServer.waitFor(() -> list.getAdapter().getCount() > 0);
        assertEquals(List.of("Ravi Kulkarni"), names(R.id.list));
        list.getAdapter().getView(0, null, list).findViewById(R.id.itemTitle).performClick();
        assertEquals("Ravi Kulkarni", TagScreens.tagSearched(activity));
        // A typed search adds a second recent entry after the tapped suggestion.
        assertEquals("Sports", search("Sports"));

        open();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_recent_searches).getVisibility());
        // Newest first: "Sports", searched last, comes before the tapped suggestion.
        assertEquals(List.of("Sports", "Ravi Kulkarni"), names(R.id.list_recentsearches));
    }

    @Test
    public void recentSearchesAreNewestFirstWithoutRepeatsTwentyAtMostShownWhenEmptyAndCleared() {
        open();
        for (int i = 1; i <= 20; i++) search("tag" + i);
        // "TAG5" still opens the search in its own case, but as a repeat of tag5 ignoring case it
        // leaves the recent list unchanged.
        assertEquals("TAG5", search("TAG5"));
        search("politics");
        open();
        // After the loop the list is tag20 down to tag1. "politics" goes to the front and the cap
        // of 20 drops tag1, so entries 0 and 1 are politics and tag20, and entry 19 is tag2.
        List<String> recent = names(R.id.list_recentsearches);
        assertEquals(20, recent.size());
        assertEquals(List.of("politics", "tag20"), recent.subList(0, 2));
        assertEquals("tag2", recent.get(19));

        View block = activity.findViewById(R.id.ll_recent_searches);
        field.setText("x");
        assertEquals(View.GONE, block.getVisibility());
        field.setText("");
        assertEquals(View.VISIBLE, block.getVisibility());
        activity.findViewById(R.id.tv_clear_recent).performClick();
        assertEquals(View.GONE, block.getVisibility());
        // Reopening shows the block still gone, so the clear reached the stored recent searches
        // and not just the view.
        open();
        assertEquals(View.GONE, activity.findViewById(R.id.ll_recent_searches).getVisibility());
    }
}
