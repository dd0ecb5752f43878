/*
 * Signs in, adds the Sports tag to the profile's menu, then opens the tag search screen for five
 * search values: a place, a writer, ebooks, the follows and a tag with no news. For each, it
 * compares the shown titles with the server's getnewsbytag reply for the same value. It also
 * checks that the no-news text shows only for an empty list and that the action bar takes the
 * title extra. When the list has rows, it taps the first one and checks that the detail screen
 * gets that item.
 */
package com.calrovex.bytesofindia;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.calrovex.bytesofindia.pojo.NewsItem;
import com.calrovex.bytesofindia.tagsearch.NavigationDrawerActivityTagSearch;
import com.calrovex.bytesofindia.util.Constant;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NavigationDrawerActivityTagSearchTest {
    @Test
    public void showsTheNewsOfATagAWriterEbooksAndTheFollowsAndATapOpensTheDetail() throws Exception {
        TestServer.start();
        Constant.LangaugeId = "1";
        String device = TestServer.signIn(RuntimeEnvironment.getApplication());
        // The Sports tag is added before the loop, so the following search runs with one tag in
        // the profile.
        TestServer.post("addprofilexdefaultmenu", device, "&LanguageId=1&NewsTagId=3&NewsTagName=Sports");
        for (String tag : new String[]{"Pune", "Ravi Kulkarni", "ebooks", "following", "no such tag"}) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), NavigationDrawerActivityTagSearch.class)
                    .putExtra("tagNameTosearch", tag).putExtra("tagNameToForActionbarTitle", "Title " + tag)
                    .putExtra("append_loaction_data", "false");
            NavigationDrawerActivityTagSearch screen = Robolectric.buildActivity(NavigationDrawerActivityTagSearch.class, intent).setup().get();
            ListView list = screen.findViewById(R.id.list_TagNews);
            // The wait also covers the tag with no news, which expects an empty adapter rather
            // than none.
            TestServer.waitFor(() -> list.getAdapter() != null);
            JSONArray news = TestServer.post("getnewsbytag", device, "&NewsTagName=" + tag + "&LanguageId=1")
                    .getJSONObject("dtData").getJSONArray("dtData");
            List<String> expected = new ArrayList<>(), shown = new ArrayList<>();
            for (int i = 0; i < news.length(); i++) expected.add(news.getJSONObject(i).getString("NewsTitle"));
            for (int i = 0; i < list.getAdapter().getCount(); i++) shown.add(((NewsItem) list.getAdapter().getItem(i)).getNews_title());
            // The tag is the assert message, so a failure names the search that differed.
            assertEquals(tag, expected, shown);
            assertEquals(tag, shown.isEmpty() ? View.VISIBLE : View.GONE, screen.findViewById(R.id.txt_NoTagNews).getVisibility());
            assertEquals("Title " + tag, screen.getSupportActionBar().getTitle().toString());
            if (!shown.isEmpty()) {
                list.performItemClick(null, 0, 0);
                TagScreens.started(screen, NewsDetailHtmlCssActivity.class);
                // The detail screen's static item must be the first shown news.
                assertEquals(shown.get(0), NewsDetailHtmlCssActivity.newitemstatic.getNews_title());
            }
        }
    }
}
