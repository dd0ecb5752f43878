/*
 * Tests the related-news screen and its row adapter. setUp sets Constant.LangaugeId directly
 * instead of through prefs, and installs the AsyncTask counter so start() can settle after
 * building the screen from a NewsID extra. The first test follows a row tap to the detail screen
 * and reads the item the screen leaves in newitemstatic. The second covers an empty reply and a
 * non-list reply, both of which close the screen. The third drives RelatedNewsWithImageAdapter
 * without the server.
 */
package com.calrovex.bytesofindia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.calrovex.bytesofindia.adapter.RelatedNewsWithImageAdapter;
import com.calrovex.bytesofindia.pojo.NewsItem;
import com.calrovex.bytesofindia.util.Constant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class RelatedNewsActivityTest {

    @Before
    public void setUp() {
        TestServer.start();
        NewsDetailHtmlCssActivityTest.countTasks();
        // Set on the static field rather than in prefs, so every screen in this sandbox reads
        // language 1.
        Constant.LangaugeId = "1";
    }

    private static RelatedNewsActivity start(String newsId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RelatedNewsActivity.class).putExtra("NewsID", newsId);
        RelatedNewsActivity related = Robolectric.buildActivity(RelatedNewsActivity.class, intent).setup().get();
        NewsDetailHtmlCssActivityTest.settle();
        return related;
    }

    @Test
    public void listsRelatedNewsAndOpensOneThroughItsDetails() {
        RelatedNewsActivity related = start("101");
        ListView list = related.findViewById(R.id.arn_ListView);
        assertEquals(1, list.getAdapter().getCount());
        NewsItem first = (NewsItem) list.getAdapter().getItem(0);
        assertEquals("102", first.getNews_id());
        assertEquals("State assembly's monsoon session to begin on Monday", first.getNews_title());

        list.performItemClick(null, 0, 0);
        // The tap does network work before starting the detail screen, so the test settles before
        // reading the started intent.
        NewsDetailHtmlCssActivityTest.settle();
        assertEquals(NewsDetailHtmlCssActivity.class.getName(), shadowOf(related).getNextStartedActivity().getComponent().getClassName());
        NewsItem item = NewsDetailHtmlCssActivity.newitemstatic;
        assertEquals(first.getNews_id(), item.getNewsId());
        // The item must carry the server's full NewsText for that id, not only the list row's
        // fields.
        assertEquals(NewsDetailHtmlCssActivityTest.row(first.getNews_id(), "").optString("NewsText"), item.getNewsText());
    }

    @Test
    public void noRelatedNewsSaysSoAndCloses() {
        // An id with no related items shows the toast and finishes the screen.
        RelatedNewsActivity related = start("99999");
        assertEquals("No related news found", ShadowToast.getTextOfLatestToast());
        assertTrue(related.isFinishing());

        String base = Constant.BASE_URL;
        Constant.BASE_URL = Constant.BLOG_URL; // no GetRelatedNews there: the reply is {"status":"false"}, not a list
        try {
            assertTrue(start("101").isFinishing());
        } finally {
            // Restored in finally, so a failed assertion does not leave later tests in the sandbox
            // posting to BLOG_URL.
            Constant.BASE_URL = base;
        }
    }

    @Test
    public void rowsWithImagesShowTitleDateAndThumb() {
        // A thumbnail under IMG_URL must show the image, while "nothumb" must hide it.
        NewsItem withThumb = new NewsItem("Title one", "2024-05-30 09:15:00.000", "1", Constant.IMG_URL + "a_Thumb.png", "0", "1", "false", "", "");
        NewsItem noThumb = new NewsItem("Title two", "2024-05-28 18:40:00.000", "2", "nothumb", "0", "1", "false", "", "");
        ListView parent = new ListView(RuntimeEnvironment.getApplication());
        RelatedNewsWithImageAdapter adapter = new RelatedNewsWithImageAdapter(RuntimeEnvironment.getApplication(), new ArrayList<>(Arrays.asList(withThumb, noThumb)));
        View row = adapter.getView(0, null, parent);
        assertEquals("Title one", ((TextView) row.findViewById(R.id.crnwi_tvHeading)).getText().toString());
        assertEquals("2024-05-30 09:15:00.000", ((TextView) row.findViewById(R.id.crnwi_tvDate)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.crnwi_imgThumb).getVisibility());
        // Row 0's view is passed back as convertView, so the recycled-view path must also switch
        // the thumbnail to GONE.
        row = adapter.getView(1, row, parent);
        assertEquals("Title two", ((TextView) row.findViewById(R.id.crnwi_tvHeading)).getText().toString());
        assertEquals(View.GONE, row.findViewById(R.id.crnwi_imgThumb).getVisibility());
    }
}
