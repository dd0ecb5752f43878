package com.calrovex.bytesofindia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calrovex.bytesofindia.tagsearch.NavigationDrawerActivityTagSearch;
import com.calrovex.bytesofindia.util.Constant;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/** What the screens of the tags, writers and search tests start, and the server lists they show. */
final class TagScreens {
    /** The intent of the screen started last, which must be the one given. */
    static Intent started(Activity from, Class<? extends Activity> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    /** The name the tag search started last searches; its title must be the same name. */
    static String tagSearched(Activity from) {
        Intent next = started(from, NavigationDrawerActivityTagSearch.class);
        assertEquals(next.getStringExtra("tagNameTosearch"), next.getStringExtra("tagNameToForActionbarTitle"));
        return next.getStringExtra("tagNameTosearch");
    }

    /** The texts of a tag cloud's chips. */
    static List<String> chips(ViewGroup cloud) {
        List<String> chips = new ArrayList<>();
        for (int i = 0; i < cloud.getChildCount(); i++)
            chips.add(((TextView) cloud.getChildAt(i).findViewById(R.id.filter)).getText().toString());
        return chips;
    }

    static JSONArray serverList(String action, String sortBy) throws Exception {
        return TestServer.post(action, Constant.device_id, "&SortBy=" + sortBy + "&languageId=1")
                .getJSONObject("dtData").getJSONArray("dtData");
    }
}
