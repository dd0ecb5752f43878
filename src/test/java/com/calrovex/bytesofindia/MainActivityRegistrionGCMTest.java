/*
 * Builds the registration screen twice in one test. The first run must save a registration id in
 * the UserDetails preferences, start the main drawer screen and finish. The second run must also
 * open the drawer but leave the saved id as it was.
 */
package com.calrovex.bytesofindia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.calrovex.bytesofindia.gcm.MainActivityRegistrionGCM;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityRegistrionGCMTest {

    @Before
    public void setUp() {
        TestServer.start();
    }

    @Test
    public void registersOnceAndOpensTheMainScreen() {
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("UserDetails", Context.MODE_PRIVATE);
        MainActivityRegistrionGCM first = Robolectric.buildActivity(MainActivityRegistrionGCM.class).setup().get();
        assertEquals(NavigationDrawerActivity.class.getName(), TestServer.startedBy(first).getComponent().getClassName());
        assertTrue(first.isFinishing());
        // The empty default makes a missing id fail the check that follows.
        String regId = prefs.getString(ActivityVerification.REG_ID, "");
        assertFalse(regId.isEmpty());

        MainActivityRegistrionGCM again = Robolectric.buildActivity(MainActivityRegistrionGCM.class).setup().get();
        assertEquals(NavigationDrawerActivity.class.getName(), TestServer.startedBy(again).getComponent().getClassName());
        // An equal id shows the second run did not store a new one.
        assertEquals(regId, prefs.getString(ActivityVerification.REG_ID, ""));
    }
}
