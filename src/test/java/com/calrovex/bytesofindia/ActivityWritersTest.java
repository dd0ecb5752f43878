/*
 * Checks the writers list screen against the server's writerslist replies through SectionList,
 * which the tests use to read rows, hearts and positions. expected builds, for a sort code, the
 * row texts the screen must show, and the first test walks every sort menu item against it. Other
 * tests follow and unfollow a writer with the heart once signed in, open a writer's posts from a
 * row and their profile from its arrow, and check that a refused sort reply still closes its
 * dialog while the earlier rows keep working.
 */
package com.calrovex.bytesofindia;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.calrovex.bytesofindia.util.Constant;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ActivityWritersTest {
    @Before
    public void setUp() {
        TestServer.start();
        // LangaugeId is a static; each test sets it to 1 before any screen is built.
        Constant.LangaugeId = "1";
    }

    /** What a sort code must show: the server's writers in its order, with the text of that code. */
    private static List<String> expected(String sortBy) throws Exception {
        JSONArray writers = TagScreens.serverList("writerslist", sortBy);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < writers.length(); i++) {
            JSONObject w = writers.getJSONObject(i);
            String name = w.getString("providername");
            // Code 3 appends the post count and code 4 the follower count, while any other code
            // shows the name alone; for example, NewsCount 12 under code 3 reads "Name  ( 12 )",
            // with two spaces before the parenthesis.
            rows.add(sortBy.equals("3") ? name + "  ( " + w.getString("NewsCount") + " )"
                    : sortBy.equals("4") ? name + " / Followers : " + w.getString("FavCount") : name);
        }
        return rows;
    }

    @Test
    public void eachSortShowsTheWritersWithItsTextAndNoHeartSignedOut() throws Exception {
        SectionList writers = new SectionList(ActivityWriters.class);
        // The screen opens on sort code 2, and while signed out no heart is shown, which
        // heartShown reports as 0.
        assertEquals(expected("2"), writers.shown());
        assertEquals(0, writers.heartShown("Meera Joshi"));
        int[] sorts = {R.id.menu_name, R.id.menu_posts, R.id.menu_followercount, R.id.menu_recentposts};
        for (int i = 0; i < sorts.length; i++) {
            writers.sort(sorts[i]);
            // The menu items map in order to the digits of "1342": name to 1, posts to 3, follower
            // count to 4, recent posts to 2, and substring picks the i-th digit.
            assertEquals(expected("1342".substring(i, i + 1)), writers.shown());
        }
    }

    @Test
    public void heartFollowsAndUnfollowsAndTheFollowShowsInTheNextList() {
        TestServer.signIn(RuntimeEnvironment.getApplication());
        SectionList writers = new SectionList(ActivityWriters.class);
        // The flag is static, so it is cleared first; the assert below then proves that this
        // follow set it.
        ActivityFollow.isChangesmade = false;
        writers.heart("Meera Joshi").performClick();
        TestServer.waitFor(() -> writers.heartShown("Meera Joshi") == R.drawable.heart_filled);
        assertTrue(ActivityFollow.isChangesmade);

        // Sorting again loads a fresh list, so a filled heart here shows the follow was kept and
        // not only drawn.
        writers.sort(R.id.menu_name);
        assertEquals(R.drawable.heart_filled, writers.heartShown("Meera Joshi"));

        writers.heart("Meera Joshi").performClick();
        TestServer.waitFor(() -> writers.heartShown("Meera Joshi") == R.drawable.heart_empty);
    }

    @Test
    public void rowOpensTheWritersPostsAndTheArrowTheirProfile() {
        SectionList writers = new SectionList(ActivityWriters.class);
        int ravi = writers.position("Ravi Kulkarni");
        // A row tap opens the tag search for the writer's name, which tagSearched reads back.
        writers.list.performItemClick(writers.row(ravi), ravi, 0);
        assertEquals("Ravi Kulkarni", TagScreens.tagSearched(writers.activity));
        writers.row(ravi).findViewById(R.id.iv_arrow).performClick();
        Intent profile = TagScreens.started(writers.activity, ActivityProviderProfile.class);
        assertEquals("1", profile.getStringExtra("providerprofileid"));
        // The arrow on Arjun Patil's row must start no screen at all.
        writers.row(writers.position("Arjun Patil")).findViewById(R.id.iv_arrow).performClick();
        assertNull(shadowOf(writers.activity).getNextStartedActivity());
    }

    @Test
    public void aSortTheServerRefusesClosesItsDialogAndTheRowsStillOpen() throws Exception {
        SectionList writers = new SectionList(ActivityWriters.class);
        // The first row is taken before the refused sort, so the click below uses the view the
        // list held under sort code 2.
        View first = writers.row(0);
        // FixedReply answers every request with status false; its close at the end of the try
        // restores BASE_URL.
        try (FixedReply refused = new FixedReply("{\"status\":\"false\"}")) {
            shadowOf(writers.activity).clickMenuItem(R.id.menu_name);
            Dialog dialog = ShadowDialog.getLatestDialog();
            // The dialog must close even though the server refused the sort.
            TestServer.waitFor(() -> !dialog.isShowing());
        }
        writers.list.performItemClick(first, 0, 0);
        assertEquals(expected("2").get(0), TagScreens.tagSearched(writers.activity));
    }
}
