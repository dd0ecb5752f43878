/*
 * Exercises the news submission screen through its real views against the local test server. setUp
 * starts the server, sets the language to "1" and signs the device in, so every submit is sent as
 * a known device. submit builds the activity, fills the title and text fields and clicks the
 * submit button. One test confirms a successful post by reading the device's submitted list back
 * from the server. The other checks field validation first, then a refusal caused by switching the
 * static device id.
 */
package com.calrovex.bytesofindia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.calrovex.bytesofindia.util.Constant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ActivityNewsSubmissionTest {

    @Before
    public void setUp() {
        TestServer.start();
        Constant.LangaugeId = "1";
        TestServer.signIn(RuntimeEnvironment.getApplication());
    }

    /**
     * Returns right after the click while the server request may still be running, so callers wait
     * for finishing or a toast before asserting.
     */
    private static ActivityNewsSubmission submit(Intent intent, String title, String text) {
        ActivityNewsSubmission screen = Robolectric.buildActivity(ActivityNewsSubmission.class, intent).setup().get();
        ((EditText) screen.findViewById(R.id.edt_NewsTitle)).setText(title);
        ((EditText) screen.findViewById(R.id.edt_NewsText)).setText(text);
        screen.findViewById(R.id.btn_SubmitNews).performClick();
        return screen;
    }

    private static Intent blog() {
        return new Intent(RuntimeEnvironment.getApplication(), ActivityNewsSubmission.class).putExtra("ContetnType", "Blog");
    }

    @Test
    public void postIsSentToTheServerAndTheScreenCloses() {
        // nanoTime makes the title unique, so the later contains check cannot match a post left on
        // the shared server by an earlier run.
        String title = "Post " + System.nanoTime();
        ActivityNewsSubmission screen = submit(blog(), title, "Roads repaired before the monsoon");
        TestServer.waitFor(screen::isFinishing);
        assertEquals("Your post is submitted. It waits for approval in My Posts.", ShadowToast.getTextOfLatestToast());
        assertTrue(TestServer.post("LoadMoreSubmittedNews", Constant.device_id, "&TimeStamp=").toString().contains(title));
    }

    @Test
    public void emptyFieldIsRefusedAndRefusedPostStays() {
        ActivityNewsSubmission screen = submit(blog(), " ", "");
        // Validation happens on the main thread, so idling the looper is enough here and no server
        // wait is needed.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Mandatory", ((EditText) screen.findViewById(R.id.edt_NewsTitle)).getError().toString());
        assertEquals("Mandatory", ((EditText) screen.findViewById(R.id.edt_NewsText)).getError().toString());
        assertNull(ShadowToast.getLatestToast());
        assertFalse(screen.isFinishing());

        // Replacing the static device id with a fresh value before the second submit makes the
        // server refuse the post. The screen must then stay open and keep the typed text.
        Constant.device_id = "device-unknown-" + System.nanoTime();
        ActivityNewsSubmission refused = submit(blog(), "A title", "A text");
        TestServer.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Your post could not be submitted", ShadowToast.getTextOfLatestToast());
        assertFalse(refused.isFinishing());
        assertEquals("A text", ((EditText) refused.findViewById(R.id.edt_NewsText)).getText().toString());
    }
}
