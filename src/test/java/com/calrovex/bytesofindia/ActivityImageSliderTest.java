/*
 * Checks that the image slider makes one page per URL in imagesArray, opens at the index given by
 * imgPos, and moves one page right on an arrow scroll.
 */
package com.calrovex.bytesofindia;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.calrovex.bytesofindia.util.Constant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ActivityImageSliderTest {

    @Before
    public void setUp() {
        TestServer.start();
    }

    @Test
    public void showsTheImagesFromTheGivenOneAndSwipes() {
        // Three URLs under IMG_URL, with imgPos 1 so the slider opens on the middle image.
        ArrayList<String> images = new ArrayList<>(Arrays.asList(Constant.IMG_URL + "a.png", Constant.IMG_URL + "b.png", Constant.IMG_URL + "c.png"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityImageSlider.class)
                .putStringArrayListExtra("imagesArray", images).putExtra("imgPos", 1);
        ActivityImageSlider slider = Robolectric.buildActivity(ActivityImageSlider.class, intent).setup().get();
        assertEquals(3, slider.pager_ImageSlider.getAdapter().getCount());
        assertEquals(1, slider.pager_ImageSlider.getCurrentItem());
        // With the middle page current and ViewPager's default offscreen limit of one, the pages
        // on both sides are created too, giving three children.
        assertEquals(3, slider.pager_ImageSlider.getChildCount());
        slider.pager_ImageSlider.arrowScroll(android.view.View.FOCUS_RIGHT);
        assertEquals(2, slider.pager_ImageSlider.getCurrentItem());
    }
}
