/*
 * Opens the main drawer screen with language 2 saved and checks its feed against the server's
 * getnewslist reply for that language: the same count, the titles in order, the same number of
 * items stored in the local database, and a tap that opens the detail screen with that item.
 * Offline, the screen shows a retry button and an empty list. With the network back, retry fills
 * the list, and a screen opened offline again shows as many rows as were saved.
 */
package com.calrovex.bytesofindia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ListView;

import com.calrovex.bytesofindia.pojo.NewsItem;
import com.calrovex.bytesofindia.util.Constant;
import com.calrovex.bytesofindia.util.DataBaseHelper;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FlipMainFragmentTest {

    private Context context;
    private NavigationDrawerActivity drawer;

    @Before
    public void setUp() {
        TestServer.start();
        context = RuntimeEnvironment.getApplication();
        // commit writes synchronously, unlike apply, so the language is stored before the screen
        // reads it.
        context.getSharedPreferences(Constant.APP_PREF_NAME, Context.MODE_PRIVATE).edit()
                .putString(Constant.SELECTED_LANG_ID_KEY, "2").commit();
    }

    private ListView openFeed() {
        drawer = Robolectric.buildActivity(NavigationDrawerActivity.class).setup().get();
        return drawer.findViewById(R.id.list_main_news);
    }

    @Test
    public void feedShowsTheLanguagesNewsAndATapOpensIt() throws Exception {
        // The reply nests the news list as dtData inside dtData.
        JSONArray served = TestServer.post("getnewslist", "", "&LanguageId=2").getJSONObject("dtData").getJSONArray("dtData");
        ListView feed = openFeed();
        // The feed fills after its request returns, so the counts are compared only once it has
        // rows.
        TestServer.waitFor(() -> feed.getCount() > 0);
        assertEquals(served.length(), feed.getCount());
        for (int i = 0; i < served.length(); i++) {
            assertEquals(served.getJSONObject(i).getString("NewsTitle"), ((NewsItem) feed.getItemAtPosition(i)).getNewsTitle());
        }
        // Each served item must also be stored in the database.
        assertEquals(served.length(), new DataBaseHelper(context).getMainPageNewsList().size());

        shadowOf(feed).performItemClick(1);
        assertEquals(NewsDetailHtmlCssActivity.class.getName(),
                shadowOf(drawer).getNextStartedActivity().getComponent().getClassName());
        // The detail screen's item is read from a static field, so the test checks it there.
        assertEquals(served.getJSONObject(1).getString("NewsId"), NewsDetailHtmlCssActivity.newitemstatic.getNewsId());
    }

    @Test
    public void offlineShowsTheSavedFeedAndRetryReloads() {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is kept so it can be restored before the retry.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        ListView feed = openFeed();
        View retry = drawer.findViewById(R.id.btn_retry);
        assertEquals(View.VISIBLE, retry.getVisibility());
        assertEquals(0, feed.getCount());

        shadowOf(connectivity).setActiveNetworkInfo(network);
        retry.performClick();
        TestServer.waitFor(() -> feed.getCount() > 0);
        assertEquals(View.GONE, retry.getVisibility());

        shadowOf(connectivity).setActiveNetworkInfo(null);
        // A screen opened offline after the retry must show the rows that load saved.
        assertEquals(feed.getCount(), openFeed().getCount());
    }
}
