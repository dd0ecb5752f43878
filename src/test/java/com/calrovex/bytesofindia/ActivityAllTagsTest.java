/*
 * Robolectric tests drive the all-tags screen against the local test server. They compare the
 * chips each cloud shows under each sort with the list the server returns for the matching sort
 * code. The helpers find a page's chip container, pick a sort from the options menu and wait for a
 * fresh first chip, build the expected chip text from server rows, and tap the first chip to read
 * which tag's news opened. setUp starts the server and sets the language id before building the
 * activity, because the tags cloud starts loading during setup.
 */
package com.calrovex.bytesofindia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.calrovex.bytesofindia.allTagsFragments.FragmentAllTags;
import com.calrovex.bytesofindia.allTagsFragments.FragmentAllWriters;
import com.calrovex.bytesofindia.util.Constant;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ActivityAllTagsTest {
    private ActivityAllTags activity;

    @Before
    public void setUp() {
        TestServer.start();
        Constant.LangaugeId = "1";
        activity = Robolectric.buildActivity(ActivityAllTags.class).setup().get();
    }

    /**
     * Returns the chip container of the first attached fragment of the given page class. It throws
     * an AssertionError naming the class when the fragment manager holds no such fragment.
     */
    private ViewGroup cloud(Class<? extends Fragment> page) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments())
            if (page.isInstance(f)) return f.getView().findViewById(R.id.layout_PredicateLayout);
        throw new AssertionError(page);
    }

    /** Picks the sort from the menu (0: none); the chips it loads. */
    private List<String> chips(ViewGroup cloud, int sort) {
        // Keeps the current first chip before a menu sort so the wait can tell the reload from the
        // old chips. After a name sort, child 0 stays the old view until the new load replaces it,
        // so the wait goes on until the reference differs. With sort 0 nothing is clicked, and any
        // first chip ends the wait.
        View first = sort == 0 ? null : cloud.getChildAt(0);
        if (sort != 0) shadowOf(activity).clickMenuItem(sort);
        TestServer.waitFor(() -> cloud.getChildCount() > 0 && cloud.getChildAt(0) != first);
        return TagScreens.chips(cloud);
    }

    /** The chips of a sort code: the server's tags or writers in its order, with the news count for code "3". */
    private static List<String> expected(String action, String sortBy) throws Exception {
        JSONArray rows = TagScreens.serverList(action, sortBy);
        List<String> chips = new ArrayList<>();
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.getJSONObject(i);
            // Tag rows have NewsTagName and get a "# " prefix, while writer rows use providername.
            // Only sort code "3" appends the count, so a tag Pune with NewsCount 5 becomes "# Pune
            // (5)".
            chips.add((row.has("NewsTagName") ? "# " + row.getString("NewsTagName") : row.getString("providername"))
                    + (sortBy.equals("3") ? " (" + row.getString("NewsCount") + ")" : ""));
        }
        return chips;
    }

    private String opened(ViewGroup cloud) {
        // Clicks the filter view inside the first chip, then reads from TagScreens the tag that
        // the started search carries.
        cloud.getChildAt(0).findViewById(R.id.filter).performClick();
        return TagScreens.tagSearched(activity);
    }

    @Test
    public void tagCloudShowsEachSortAChipOpensTheTagsNewsAndTheMenuSearchAndInfo() throws Exception {
        ViewGroup tags = cloud(FragmentAllTags.class);
        // The default load, with no menu click, must match server sort code "2". The name item
        // maps to "1" and the posts item maps to "3".
        assertEquals(expected("alltagslisting", "2"), chips(tags, 0));
        assertEquals(expected("alltagslisting", "1"), chips(tags, R.id.menu_name));
        assertEquals(expected("alltagslisting", "3"), chips(tags, R.id.menu_posts));
        // After the posts sort, the first chip is row 0 of server sort "3", so opening it must
        // search that tag name.
        assertEquals(TagScreens.serverList("alltagslisting", "3").getJSONObject(0).getString("NewsTagName"), opened(tags));
        shadowOf(activity).clickMenuItem(R.id.action_search);
        TagScreens.started(activity, ActivitySearch.class);
        shadowOf(activity).clickMenuItem(R.id.action_info);
        TagScreens.started(activity, ActivityAllTagsInfo.class);
    }

    @Test
    public void writerCloudLoadsWhenItsPageIsFirstShownInEachSort() throws Exception {
        ViewGroup writers = cloud(FragmentAllWriters.class);
        // Waits for the tags page's default load to finish. The writers container is still empty
        // because the writers load only starts once their page is shown.
        chips(cloud(FragmentAllTags.class), 0);
        assertEquals(0, writers.getChildCount());
        ((ViewPager) activity.findViewById(R.id.viewpager_AllTags)).setCurrentItem(1);
        assertEquals(expected("writerslist", "2"), chips(writers, 0));
        int[] sorts = {R.id.menu_name, R.id.menu_posts, R.id.menu_followercount};
        // The substring takes "1", "3" and "4" in turn, pairing the name, posts and follower-count
        // items with their server sort codes.
        for (int i = 0; i < sorts.length; i++)
            assertEquals(expected("writerslist", "134".substring(i, i + 1)), chips(writers, sorts[i]));
        assertEquals(TagScreens.serverList("writerslist", "4").getJSONObject(0).getString("providername"), opened(writers));
    }

    @Test
    public void writerCloudClosesItsDialogOnARefusalAndAChipAfterASkippedEntryOpensItsWriter() throws Exception {
        ViewGroup writers = cloud(FragmentAllWriters.class);
        ((ViewPager) activity.findViewById(R.id.viewpager_AllTags)).setCurrentItem(1);
        chips(writers, 0);
        // Inside this block, server.reply sets the body the writer loads receive. The first reply
        // is a refusal, and it must still dismiss the loading dialog.
        try (FixedReply server = new FixedReply("{\"status\":\"false\"}")) {
            shadowOf(activity).clickMenuItem(R.id.menu_followercount);
            Dialog dialog = ShadowDialog.getLatestDialog();
            TestServer.waitFor(() -> !dialog.isShowing());
            // The first entry has only a provider name and the second is a full row. The cloud
            // shows only the full row, so the entry without fields is skipped rather than shown or
            // crashing the list.
            server.reply = "{\"status\":\"true\",\"dtData\":{\"dtData\":[{\"providername\":\"No Fields\"},{\"providername\":\"Asha Kale\","
                    + "\"MobileNo\":\"\",\"NewsCount\":\"1\",\"profileImage\":\"\",\"NewsTagId\":\"40\",\"isDefault\":\"0\",\"FavCount\":\"0\",\"ProviderProfileId\":\"\"}]}}";
            assertEquals(List.of("Asha Kale"), chips(writers, R.id.menu_name));
        }
        // Even after the skipped entry, the only chip opens its own writer's news.
        assertEquals("Asha Kale", opened(writers));
    }

    @Test
    public void leavingWhileBothCloudsLoadClosesTheirDialogs() {
        // AsyncTask work is held in a paused executor, so both cloud loads are still pending when
        // the activity is destroyed.
        PausedExecutorService background = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(background);
        ActivityController<ActivityAllTags> leaving = Robolectric.buildActivity(ActivityAllTags.class).setup();
        ((ViewPager) leaving.get().findViewById(R.id.viewpager_AllTags)).setCurrentItem(1);
        leaving.pause().stop().destroy();
        // Running the held tasks after destroy, then idling the main looper, delivers their
        // results to the destroyed activity. The latest dialog must not be left showing.
        background.runAll();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
