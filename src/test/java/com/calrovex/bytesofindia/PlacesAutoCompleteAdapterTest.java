/*
 * Checks that the places adapter's filter, run against the test server, turns the typed "pun" into
 * exactly one suggestion row showing the full place name.
 */
package com.calrovex.bytesofindia;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.calrovex.bytesofindia.adapter.PlacesAutoCompleteAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PlacesAutoCompleteAdapterTest {
    @Test
    public void offersThePlacesForTheTypedText() {
        TestServer.start();
        PlacesAutoCompleteAdapter adapter = new PlacesAutoCompleteAdapter(RuntimeEnvironment.getApplication(), android.R.layout.simple_list_item_1);
        // Starts at -1 and is set by the filter listener, so the wait ends when filtering
        // completes, even if the count is 0.
        int[] found = {-1};
        adapter.getFilter().filter("pun", count -> found[0] = count);
        TestServer.waitFor(() -> found[0] >= 0);
        assertEquals(1, adapter.getCount());
        assertEquals("Pune, Maharashtra, India", ((TextView) adapter.getView(0, null, null)).getText().toString());
    }
}
