package com.calrovex.bytesofindia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.calrovex.bytesofindia.util.Constant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ActivityNewsSubmissionTest {

    @Before
    public void setUp() {
        TestServer.start();
        Constant.LangaugeId = "1";
        TestServer.signIn(RuntimeEnvironment.getApplication());
    }

    private static Intent openEntry(NavigationDrawerActivity drawer, int position) {
        ((ListView) drawer.findViewById(R.id.list_slidermenu)).performItemClick(null, position, position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        return shadowOf(drawer).getNextStartedActivity();
    }

    private static ActivityNewsSubmission submit(Intent intent, String title, String text) {
        ActivityNewsSubmission screen = Robolectric.buildActivity(ActivityNewsSubmission.class, intent).setup().get();
        ((EditText) screen.findViewById(R.id.edt_NewsTitle)).setText(title);
        ((EditText) screen.findViewById(R.id.edt_NewsText)).setText(text);
        screen.findViewById(R.id.btn_SubmitNews).performClick();
        return screen;
    }

    @Test
    public void postSentFromDrawerShowsInMyPostsAsPending() {
        NavigationDrawerActivity drawer = Robolectric.buildActivity(NavigationDrawerActivity.class).setup().get();
        String title = "Post " + System.nanoTime();
        ActivityNewsSubmission screen = submit(openEntry(drawer, 8), title, "Roads repaired before the monsoon");
        TestServer.waitFor(screen::isFinishing);
        assertEquals("Your post is submitted. It waits for approval in My Posts.", ShadowToast.getTextOfLatestToast());

        ListView posts = Robolectric.buildActivity(ActivityMyNewsFlip.class, openEntry(drawer, 9)).setup().get().findViewById(R.id.flip_view);
        TestServer.waitFor(() -> posts.getAdapter() != null);
        View row = posts.getAdapter().getView(0, null, posts);
        assertEquals(title, ((TextView) row.findViewById(R.id.txt_NewsTitle)).getText().toString());
        assertEquals("Pending", ((TextView) row.findViewById(R.id.txt_NewsStatus)).getText().toString());
    }

    @Test
    public void emptyFieldIsRefusedAndRefusedPostStays() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityNewsSubmission.class).putExtra("ContetnType", "Blog");
        ActivityNewsSubmission screen = submit(intent, " ", "");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Mandatory", ((EditText) screen.findViewById(R.id.edt_NewsTitle)).getError().toString());
        assertEquals("Mandatory", ((EditText) screen.findViewById(R.id.edt_NewsText)).getError().toString());
        assertNull(ShadowToast.getLatestToast());
        assertFalse(screen.isFinishing());

        Constant.device_id = "device-unknown-" + System.nanoTime();
        ActivityNewsSubmission refused = submit(intent, "A title", "A text");
        TestServer.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Your post could not be submitted", ShadowToast.getTextOfLatestToast());
        assertFalse(refused.isFinishing());
        assertEquals("A text", ((EditText) refused.findViewById(R.id.edt_NewsText)).getText().toString());
    }
}
