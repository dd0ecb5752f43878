/*
 * Drives a screen that uses the section list layout. The constructor builds the activity and waits
 * until its list has at least one row. sort() clicks a menu item and waits for a different adapter
 * instance, so a sort must install a new adapter; refilling the old one would time out after 15
 * seconds. Each row is rendered fresh through getView with no convertView. position() finds a row
 * by name prefix and throws AssertionError when none matches.
 */
package com.calrovex.bytesofindia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/** The rows of ActivityWriters or ActivityTrending (fragment_news_section_list) as they show. */
final class SectionList {
    final Activity activity;
    final ListView list;

    SectionList(Class<? extends Activity> screen) {
        activity = Robolectric.buildActivity(screen).setup().get();
        list = activity.findViewById(R.id.list_NewsSection);
        // The first check guards against a list that has no adapter yet, since getCount() would
        // then fail.
        TestServer.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
    }

    void sort(int item) {
        ListAdapter before = list.getAdapter();
        shadowOf(activity).clickMenuItem(item);
        // Compared by identity, not by content.
        TestServer.waitFor(() -> list.getAdapter() != before);
    }

    View row(int position) {
        return list.getAdapter().getView(position, null, list);
    }

    int position(String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            if (((TextView) row(i).findViewById(R.id.txt_NewsSectionName)).getText().toString().startsWith(name)) return i;
        throw new AssertionError(name);
    }

    ImageView heart(String name) {
        return row(position(name)).findViewById(R.id.iv_like);
    }

    /** The drawable the heart shows, 0 when it is hidden. */
    int heartShown(String name) {
        ImageView heart = heart(name);
        // getCreatedFromResId gives the drawable's resource id, so callers compare it with
        // R.drawable values. A hidden heart gives 0.
        return heart.getVisibility() == View.VISIBLE ? shadowOf(heart.getDrawable()).getCreatedFromResId() : 0;
    }

    /** Each row's text, then " / " and the follower line when that shows. */
    List<String> shown() {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = row(i);
            TextView followers = row.findViewById(R.id.txt_followercount);
            rows.add(((TextView) row.findViewById(R.id.txt_NewsSectionName)).getText()
                    + (followers.getVisibility() == View.VISIBLE ? " / " + followers.getText() : ""));
        }
        return rows;
    }
}
