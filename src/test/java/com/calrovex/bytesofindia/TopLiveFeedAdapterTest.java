/*
 * Builds a two-entry live feed by hand and checks that TopLiveFeedAdapter puts each entry's text
 * and date in the row's heading and date views, without the server.
 */
package com.calrovex.bytesofindia;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.calrovex.bytesofindia.adapter.TopLiveFeedAdapter;
import com.calrovex.bytesofindia.pojo.LiveOnMainPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class TopLiveFeedAdapterTest {

    @Test
    public void rowsShowTheFeedTextAndDate() {
        ArrayList<LiveOnMainPage> feed = new ArrayList<>();
        for (String text : new String[] {"Polling starts at 7", "Turnout 40% by noon"}) {
            LiveOnMainPage entry = new LiveOnMainPage();
            entry.setLiveFeedData(text);
            // feed.size() is appended before each add, giving "2024-06-04 0" and then "2024-06-04
            // 1", so the date check can tell the rows apart.
            entry.setLiveFeedDate("2024-06-04 " + feed.size());
            feed.add(entry);
        }
        TopLiveFeedAdapter adapter = new TopLiveFeedAdapter(RuntimeEnvironment.getApplication(), feed);
        ListView parent = new ListView(RuntimeEnvironment.getApplication());
        View row = adapter.getView(0, null, parent);
        assertEquals("Polling starts at 7", ((TextView) row.findViewById(R.id.ctlvn_tvHeading)).getText().toString());
        // Passes a null convertView again, so row 1 is inflated fresh rather than rebound from row
        // 0.
        row = adapter.getView(1, null, parent);
        assertEquals("Turnout 40% by noon", ((TextView) row.findViewById(R.id.ctlvn_tvHeading)).getText().toString());
        assertEquals("2024-06-04 1", ((TextView) row.findViewById(R.id.ctlvn_tvDate)).getText().toString());
    }
}
