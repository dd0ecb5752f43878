/*
 * Shows two fragment pages in a ViewPager: tags at position 0 and writers at position 1, each with
 * the title the adapter returns. Before the adapter is set, onCreate resets the writers page's
 * static first-time flag. Each opening of this screen then counts as a first showing for that
 * page.
 */
package com.calrovex.bytesofindia;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.calrovex.bytesofindia.allTagsFragments.FragmentAllTags;
import com.calrovex.bytesofindia.allTagsFragments.FragmentAllWriters;

/**
 * All tags and all writers, two pages of a ViewPager. The pager adapter tells each page when it
 * becomes visible (setUserVisibleHint), and the writers page loads the first time it is shown.
 * Each page adds its own sort menu.
 */
public class ActivityAllTags extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(Html.fromHtml("<font color='#530964'>All Tags</font>"));
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#CACACA")));
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.left_arrow);
        setContentView(R.layout.activity_all_tags);
        getSupportActionBar().show();
        // The flag is static and would keep its value from an earlier visit; it is set before the
        // adapter exists, so no page is created before it.
        FragmentAllWriters.isVisiblefirsttimewriter = true;
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager_AllTags);
        // FragmentPagerAdapter keeps created fragments in the fragment manager, so getItem runs
        // only for a page that has none yet.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Any position other than 0 gives the writers page; getCount limits positions to 0
                // and 1.
                return position == 0 ? new FragmentAllTags() : new FragmentAllWriters();
            }

            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return position == 0 ? "Tags" : "Writers";
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up closes the screen with the slide animation used across these screens.
        if (item.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.anim_nitin_left_in, R.anim.anim_nitin_left_out);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
