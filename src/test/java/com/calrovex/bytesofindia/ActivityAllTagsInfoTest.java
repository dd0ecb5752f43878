/*
 * Robolectric test of the info screen's join link with the test server running: tapping the linked
 * text in tv2 must start the mobile-number screen when signed out, and the submission screen after
 * sign-in.
 */
package com.calrovex.bytesofindia;

import static org.junit.Assert.*;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ActivityAllTagsInfoTest {
    /**
     * Builds a fresh info screen, checks its fixed texts, finds the first clickable span in tv2,
     * checks that the span covers " Join writers", taps it, and hands the expected screen class to
     * TagScreens.started.
     */
    private static void join(Class<? extends android.app.Activity> screen) {
        ActivityAllTagsInfo info = Robolectric.buildActivity(ActivityAllTagsInfo.class).setup().get();
        assertTrue(((TextView) info.findViewById(R.id.tv1)).getText().toString().contains("Follow your favorite topics"));
        assertTrue(((TextView) info.findViewById(R.id.tv3)).getText().toString().contains("Master repository"));
        TextView tv2 = info.findViewById(R.id.tv2);
        Spanned text = (Spanned) tv2.getText();
        ClickableSpan link = text.getSpans(0, text.length(), ClickableSpan.class)[0];
        assertEquals(" Join writers", text.subSequence(text.getSpanStart(link), text.getSpanEnd(link)).toString());
        link.onClick(tv2);
        TagScreens.started(info, screen);
    }

    @Test
    public void joinWritersOpensTheSubmissionWhenSignedInElseTheMobileNumberScreen() {
        TestServer.start();
        join(ActivityVerifyMobileNumber.class);
        // Sign-in happens between the two calls, and each call builds a new screen, so the link is
        // tested in both states.
        TestServer.signIn(RuntimeEnvironment.getApplication());
        join(ActivityNewsSubmission.class);
    }
}
