/*
 * Takes a list of image URLs and a start index from the intent and shows them in a ViewPager. Its
 * adapter creates one full-size ImageView per page, and Universal Image Loader fills it from
 * memory, disk or network. Pages are added to the container in instantiateItem and removed in
 * destroyItem, and each view is its own page key.
 */
package com.calrovex.bytesofindia;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * The images given in the extra imagesArray (URLs), full screen, one a page; a swipe moves between
 * them. It opens at the page given in imgPos.
 */
public class ActivityImageSlider extends AppCompatActivity {

    ArrayList<String> imagesArray;
    ViewPager pager_ImageSlider;
    DisplayImageOptions options;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full screen is set before setContentView, and the action bar is hidden, so there is no
        // up button; back closes the screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_image_slider);

        imagesArray = getIntent().getStringArrayListExtra("imagesArray");
        // An empty or failing address shows the placeholder image.
        options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.gm_new_def)
                .showImageOnFail(R.drawable.gm_new_def).cacheInMemory(true).cacheOnDisk(true).build();

        pager_ImageSlider = (ViewPager) findViewById(R.id.pager_ImageSlider);
        pager_ImageSlider.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // The page count is the size of the list taken from the extra.
                return imagesArray.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the view itself as the key, so identity is enough here.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(ActivityImageSlider.this);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // Each URL is trimmed before loading; the options cache the result in memory and
                // on disk.
                ImageLoader.getInstance().displayImage(imagesArray.get(position).trim(), imageView, options);
                container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Set after the adapter, so the index is checked against the count. For example, imgPos 3
        // with five images opens the fourth; a missing extra opens the first.
        pager_ImageSlider.setCurrentItem(getIntent().getIntExtra("imgPos", 0));
    }
}
