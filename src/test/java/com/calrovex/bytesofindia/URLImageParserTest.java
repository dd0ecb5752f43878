/*
 * Renders an img tag through URLImageParser and checks that, once pending work settles, the span's
 * placeholder drawable has gained a width and shares its bounds with the inner drawable it wraps.
 */
package com.calrovex.bytesofindia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.TextView;

import com.calrovex.bytesofindia.classes.URLDrawable;
import com.calrovex.bytesofindia.classes.URLImageParser;
import com.calrovex.bytesofindia.util.Constant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class URLImageParserTest {

    @Before
    public void setUp() {
        TestServer.start();
        NewsDetailHtmlCssActivityTest.countTasks();
    }

    @Test
    public void fetchesTheImageOfAnImgTag() throws Exception {
        TextView view = new TextView(RuntimeEnvironment.getApplication());
        Spanned html = Html.fromHtml("<p>Before<img src=\"" + Constant.IMG_URL + "NewsImages/101_Mid.png\"/></p>",
                new URLImageParser(view, RuntimeEnvironment.getApplication()), null);
        // The span's drawable is captured before settling; the later assertions expect this same
        // object to be updated in place, not replaced.
        Drawable placeholder = html.getSpans(0, html.length(), ImageSpan.class)[0].getDrawable();
        NewsDetailHtmlCssActivityTest.settle();
        assertTrue(placeholder.getBounds().width() > 0);
        // Reads URLDrawable's field named drawable by reflection, so renaming that field makes
        // this test fail with NoSuchFieldException.
        Field image = URLDrawable.class.getDeclaredField("drawable");
        image.setAccessible(true);
        assertEquals(placeholder.getBounds(), ((Drawable) image.get(placeholder)).getBounds());
    }
}
