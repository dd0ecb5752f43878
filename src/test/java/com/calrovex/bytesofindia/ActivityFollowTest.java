/*
 * One test covers the follows list. It signs in, follows Politics through the server, opens the
 * screen and checks the rows. It also checks that tapping a row searches that tag, that the
 * writers and trending items start their screens, and that resuming with isChangesmade set reloads
 * the list to include a follow added while paused.
 */
package com.calrovex.bytesofindia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListAdapter;
import android.widget.ListView;

import com.calrovex.bytesofindia.util.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ActivityFollowTest {
    /**
     * Collects every adapter item in order; each item compares equal to the follow's name.
     */
    private static List<Object> names(ListView list) {
        List<Object> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) names.add(list.getAdapter().getItem(i));
        return names;
    }

    @Test
    public void listsTheFollowsOpensTheirNewsAndReloadsAfterAFollowElsewhere() {
        TestServer.start();
        Constant.LangaugeId = "1";
        String device = TestServer.signIn(RuntimeEnvironment.getApplication());
        TestServer.post("addprofilexdefaultmenu", device, "&LanguageId=1&NewsTagId=1&NewsTagName=Politics");
        ActivityController<ActivityFollow> controller = Robolectric.buildActivity(ActivityFollow.class).setup();
        ActivityFollow follow = controller.get();
        ListView list = follow.findViewById(R.id.list_Follow);
        TestServer.waitFor(() -> list.getAdapter() != null);
        assertEquals(List.of("Politics"), names(list));
        // A null view and id 0 are enough because the screen acts on the clicked position.
        list.performItemClick(null, 0, 0);
        assertEquals("Politics", TagScreens.tagSearched(follow));

        shadowOf(follow).clickMenuItem(R.id.action_writers);
        TagScreens.started(follow, ActivityWriters.class);
        shadowOf(follow).clickMenuItem(R.id.action_trending);
        TagScreens.started(follow, ActivityTrending.class);
        controller.pause();
        TestServer.post("addprofilexdefaultmenu", device, "&LanguageId=1&NewsTagId=2&NewsTagName=Pune");
        // The static flag asks the screen to reload on resume. The wait below needs a new adapter,
        // and that only comes from this reload.
        ActivityFollow.isChangesmade = true;
        ListAdapter before = list.getAdapter();
        controller.resume();
        TestServer.waitFor(() -> list.getAdapter() != before);
        assertEquals(List.of("Politics", "Pune"), names(list));
    }
}
