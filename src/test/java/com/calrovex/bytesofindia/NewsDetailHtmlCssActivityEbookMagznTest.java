/*
 * Checks that the eBook reader, opened through the Read menu item of item 106's detail screen,
 * shows its pages as the reader scrolls down. setUp starts the shared test server and routes
 * AsyncTasks through the counting executor, so settle() can wait for them. It also stores language
 * id "1" in the app prefs before any activity starts. pages() reads back the HTML that each
 * WebView child of llp last loaded. scrollToBottom() scrolls and then settles, so a page load set
 * off by the scroll finishes before the next check.
 */
package com.calrovex.bytesofindia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.webkit.WebView;
import android.widget.ScrollView;

import com.calrovex.bytesofindia.util.Constant;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NewsDetailHtmlCssActivityEbookMagznTest {

    @Before
    public void setUp() {
        TestServer.start();
        NewsDetailHtmlCssActivityTest.countTasks();
        RuntimeEnvironment.getApplication().getSharedPreferences(Constant.APP_PREF_NAME, Context.MODE_PRIVATE).edit()
                .putString(Constant.SELECTED_LANG_ID_KEY, "1").commit();
    }

    /**
     * Only WebView children are collected and others are skipped, so index i follows layout order
     * and can be matched to the server's page row i.
     */
    private static List<String> pages(NewsDetailHtmlCssActivityEbookMagzn ebook) {
        List<String> pages = new ArrayList<>();
        for (int i = 0; i < ebook.llp.getChildCount(); i++)
            if (ebook.llp.getChildAt(i) instanceof WebView)
                pages.add(shadowOf((WebView) ebook.llp.getChildAt(i)).getLastLoadDataWithBaseURL().data);
        return pages;
    }

    private static void scrollToBottom(ScrollView view) {
        // The offset is the content's bottom minus the viewport height, which is the furthest a
        // ScrollView can scroll; for example, a bottom of 3000 and a height of 800 scroll to 2200.
        view.scrollTo(0, view.getChildAt(0).getBottom() - view.getHeight());
        NewsDetailHtmlCssActivityTest.settle();
    }

    @Test
    public void everyPageShowsAsTheReaderScrollsDown() {
        NewsDetailHtmlCssActivity detail = NewsDetailHtmlCssActivityTest.open("106");
        shadowOf(detail).clickMenuItem(R.id.menu_read);
        NewsDetailHtmlCssActivityEbookMagzn ebook = Robolectric.buildActivity(NewsDetailHtmlCssActivityEbookMagzn.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        NewsDetailHtmlCssActivityTest.settle();
        // The scroll view must be taller than the ad strip. Math.max also demands at least one
        // pixel when the strip has no height.
        assertTrue(ebook.scrollview.getHeight() > Math.max(0, ebook.ll_ads_.getHeight()));
        // The server holds three pages for this item, but only two are laid out before any
        // scrolling.
        JSONArray expected = TestServer.post("getpagesdata", "", "&NewsId=106").optJSONObject("dtData").optJSONArray("dtData");
        assertEquals(3, expected.length());
        assertEquals(2, pages(ebook).size());

        // Two settled scrolls to the bottom are what bring the third page in; the count is checked
        // only after both.
        scrollToBottom(ebook.scrollview);
        scrollToBottom(ebook.scrollview);
        List<String> pages = pages(ebook);
        assertEquals(3, pages.size());
        for (int i = 0; i < 3; i++) {
            // Page i must hold row i's PageText and link the page stylesheet, so the pages must
            // appear in the server's order.
            assertTrue(pages.get(i).contains(expected.optJSONObject(i).optString("PageText")));
            assertTrue(pages.get(i).contains("includes/pagesite.css"));
        }
    }
}
