/*
 * Follows the edit path from the provider profile screen into the profile update screen and back.
 * setUp signs in and stores the seed profile values in the "verification" prefs. The test opens
 * profile "1", waits for the edit icon and builds the update screen from the intent the click
 * started. It then changes the last name, saves, and checks three places: the prefs, the server's
 * profile_details reply, and the profile screen after a pause and resume. The @After step posts
 * the seed last name back, because the server state outlives each test.
 */
package com.calrovex.bytesofindia;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calrovex.bytesofindia.util.Constant;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ActivityProfileUpdateTest {
    /**
     * Device id returned by signIn, reused for the direct server posts in the test and in the
     * cleanup.
     */
    private String device;
    private SharedPreferences prefs;

    /** Signed in as the seed writer Ravi Kulkarni, with the profile ActivityVerification stored. */
    @Before
    public void setUp() {
        TestServer.start();
        Context context = RuntimeEnvironment.getApplication();
        device = TestServer.signIn(context);
        Constant.LangaugeId = "1";
        prefs = context.getSharedPreferences("verification", Context.MODE_PRIVATE);
        prefs.edit().putString("FirstName", "Ravi").putString("LastName", "Kulkarni")
                .putString("EmailId", "ravi.kulkarni@mail.example").commit();
    }

    /**
     * JUnit runs this even when the test fails, so a later test still finds the seed last name on
     * the server.
     */
    @After
    public void restoreTheSeedProfile() {
        TestServer.post("updateprofile", device, "&LastName=Kulkarni");
    }

    @Test
    public void savingTheOwnProfileStoresItAndReloadsTheProfileScreen() throws Exception {
        Intent writer = new Intent(RuntimeEnvironment.getApplication(), ActivityProviderProfile.class)
                .putExtra("providerprofileid", "1").putExtra("ProviderName", "Ravi Kulkarni").putExtra("profileImage", "");
        ActivityController<ActivityProviderProfile> profile = Robolectric.buildActivity(ActivityProviderProfile.class, writer).setup();
        View edit = profile.get().findViewById(R.id.img_EditProfile);
        // The profile loads asynchronously; the test waits for the edit icon to become visible
        // before clicking it.
        TestServer.waitFor(() -> edit.getVisibility() == View.VISIBLE);
        edit.performClick();
        // startedBy yields the intent the profile screen started, so the update screen receives
        // exactly the extras the click supplied.
        ActivityProfileUpdate update = Robolectric.buildActivity(ActivityProfileUpdate.class, TestServer.startedBy(profile.get())).setup().get();
        EditText lastName = update.findViewById(R.id.edt_LastName);
        assertEquals("Kulkarni", lastName.getText().toString());
        lastName.setText("Kulkarni-Rao");
        update.findViewById(R.id.btn_SaveProfile).performClick();
        TestServer.waitFor(update::isFinishing);

        assertEquals("Kulkarni-Rao", prefs.getString("LastName", null));
        assertEquals("Kulkarni-Rao", TestServer.post("profile_details", device, "").getJSONObject("data")
                .getJSONArray("profiledata").getJSONObject(0).getString("LastName"));
        TextView name = profile.get().findViewById(R.id.tv_fname);
        // Pausing and resuming the controller makes the profile screen show the saved name again,
        // with the salutation prefix in front.
        profile.pause().resume();
        TestServer.waitFor(() -> name.getText().toString().equals("Mr. Ravi Kulkarni-Rao"));
    }
}
