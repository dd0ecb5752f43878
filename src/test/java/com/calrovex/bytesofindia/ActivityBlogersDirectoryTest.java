/*
 * Tests the bloggers directory screen against the test server: the first list, searching by typed
 * text with its not-found state, the add menu signed out and signed in, and leaving while a search
 * is pending. setUp waits for the first adapter, so every test starts from a loaded list.
 */
package com.calrovex.bytesofindia;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.calrovex.bytesofindia.util.Constant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ActivityBlogersDirectoryTest {
    private ActivityController<ActivityBlogersDirectory> controller;
    private ActivityBlogersDirectory activity;
    private ListView list;

    @Before
    public void setUp() {
        TestServer.start();
        Constant.LangaugeId = "1";
        controller = Robolectric.buildActivity(ActivityBlogersDirectory.class).setup();
        activity = controller.get();
        list = activity.findViewById(R.id.list_BlogerDirectory);
        TestServer.waitFor(() -> list.getAdapter() != null);
    }

    /**
     * Each search result installs a new adapter, so waiting for a reference different from the old
     * one means the reply has arrived. Names are then read by building each row view.
     */
    private List<String> search(String text) {
        ((EditText) activity.findViewById(R.id.edt_BloggerTag)).setText(text);
        ListAdapter before = list.getAdapter();
        activity.findViewById(R.id.btn_SearchBlogers).performClick();
        TestServer.waitFor(() -> list.getAdapter() != before);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            names.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.txt_BloggerName)).getText().toString());
        return names;
    }

    @Test
    public void listsTheBloggersNarrowedByTheSearchOrNotFound() {
        View notFound = activity.findViewById(R.id.txt_ResultNotFound);
        // The server's seeded directory holds at least three bloggers before any search narrows
        // it.
        assertTrue(list.getAdapter().getCount() >= 3);
        assertEquals(List.of("Kavita Rao"), search("kavita"));
        assertEquals(View.GONE, notFound.getVisibility());
        // Text that matches no one gives an empty list. The not-found label is shown and the list
        // itself is hidden.
        assertEquals(List.of(), search("no such blogger"));
        assertEquals(View.VISIBLE, notFound.getVisibility());
        assertEquals(View.GONE, list.getVisibility());
    }

    @Test
    public void addOpensTheMobileNumberScreenSignedOutElseAddsABloggerWhoThenShows() {
        // While signed out, the add item leads to mobile number verification instead of the add
        // form.
        shadowOf(activity).clickMenuItem(R.id.action_AddBlogers);
        TagScreens.started(activity, ActivityVerifyMobileNumber.class);
        TestServer.signIn(RuntimeEnvironment.getApplication());
        shadowOf(activity).clickMenuItem(R.id.action_AddBlogers);
        // The form is built from the very intent the directory started, so it receives the same
        // extras.
        AcivityAddBloggers form = Robolectric.buildActivity(AcivityAddBloggers.class,
                TagScreens.started(activity, AcivityAddBloggers.class)).setup().get();
        ((EditText) form.findViewById(R.id.edt_BloggerName)).setText("Sanjay Directory Test");
        form.findViewById(R.id.btn_AddBlogger).performClick();
        // The form finishes once the server accepts the blogger. A search then returns exactly the
        // new name.
        TestServer.waitFor(form::isFinishing);
        assertEquals(List.of("Sanjay Directory Test"), search("sanjay directory"));
    }

    @Test
    public void leavingWhileASearchIsPendingClosesItsDialog() {
        // The dialog is captured before any reply arrives, so destroying the activity is what must
        // dismiss it.
        activity.findViewById(R.id.btn_SearchBlogers).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        controller.pause().stop().destroy();
        assertFalse(dialog.isShowing());
    }
}
