/*
 * Tests the trending tags screen through SectionList with the local server. expected builds the
 * rows each sort order should show from the server's own trendingtagslist reply. The tests check
 * that each menu sort shows the matching rows and that a row click opens the tag search. They also
 * check that the heart follows and unfollows a tag when signed in, and that a refused sort closes
 * its progress dialog and keeps the rows.
 */
package com.calrovex.bytesofindia;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;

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
public class ActivityTrendingTest {
    @Before
    public void setUp() {
        TestServer.start();
        Constant.LangaugeId = "1";
    }

    /**
     * Builds each row the way the list shows it; a tag Pune with 3 news and 1 follower gives "Pune
     * (3) / Followers : 1".
     */
    private static List<String> expected(String sortBy) throws Exception {
        JSONArray tags = TagScreens.serverList("trendingtagslist", sortBy);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < tags.length(); i++) {
            JSONObject t = tags.getJSONObject(i);
            rows.add(t.getString("NewsTagName") + " (" + t.getString("NewsCount") + ") / Followers : " + t.getString("FollowCount"));
        }
        return rows;
    }

    @Test
    public void eachSortShowsTheTrendingTagsAndARowOpensTheTagsNews() throws Exception {
        SectionList trending = new SectionList(ActivityTrending.class);
        assertEquals(expected("1"), trending.shown());
        // Without a sign-in the heart shows no drawable, so heartShown returns 0.
        assertEquals(0, trending.heartShown("Pune"));
        trending.sort(R.id.menu_name);
        assertEquals(expected("2"), trending.shown());
        trending.sort(R.id.menu_posts);
        assertEquals(expected("3"), trending.shown());
        int pune = trending.position("Pune");
        trending.list.performItemClick(trending.row(pune), pune, 0);
        assertEquals("Pune", TagScreens.tagSearched(trending.activity));
    }

    @Test
    public void heartFollowsAndUnfollowsTheTag() {
        TestServer.signIn(RuntimeEnvironment.getApplication());
        SectionList trending = new SectionList(ActivityTrending.class);
        // Clearing the static flag first means its later true value proves that the follow set it.
        ActivityFollow.isChangesmade = false;
        trending.heart("Pune").performClick();
        TestServer.waitFor(() -> trending.heartShown("Pune") == R.drawable.heart_filled);
        assertTrue(ActivityFollow.isChangesmade);
        // The follow reached the server: the default menu for language 1 now contains the tag.
        assertTrue(TestServer.post("getdefaultmenu", Constant.device_id, "&languageId=1").toString().contains("Pune"));
        trending.heart("Pune").performClick();
        TestServer.waitFor(() -> trending.heartShown("Pune") == R.drawable.heart_empty);
    }

    @Test
    public void aSortTheServerRefusesClosesItsDialogAndKeepsTheRows() throws Exception {
        SectionList trending = new SectionList(ActivityTrending.class);
        // While FixedReply answers every request with a false status, the sort dialog must close
        // and the rows stay in sort "1".
        try (FixedReply refused = new FixedReply("{\"status\":\"false\"}")) {
            shadowOf(trending.activity).clickMenuItem(R.id.menu_name);
            Dialog dialog = ShadowDialog.getLatestDialog();
            TestServer.waitFor(() -> !dialog.isShowing());
        }
        assertEquals(expected("1"), trending.shown());
    }
}
