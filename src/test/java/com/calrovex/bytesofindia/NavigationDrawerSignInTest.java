/*
 * Covers signing in from the drawer and the entries that need an account. The first test walks a
 * new user's whole path, building each screen from the intent the previous one started. The
 * drawer's last row opens the number screen, a random number leads to registration, the form is
 * refused until it has an email, and the verification screen takes the code the server recorded
 * for the device. It ends by checking the saved login state and the stored profile. The second
 * test signs in through TestServer and checks that five gated rows open their own screens.
 */
package com.calrovex.bytesofindia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.ListView;

import com.calrovex.bytesofindia.tagsearch.NavigationDrawerActivityTagSearch;
import com.calrovex.bytesofindia.util.Constant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Random;

@RunWith(RobolectricTestRunner.class)
public class NavigationDrawerSignInTest {
    private Context context;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        TestServer.start();
        context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences(Constant.APP_PREF_NAME, Context.MODE_PRIVATE).edit()
                .putString(Constant.SELECTED_LANG_ID_KEY, "1").commit();
        prefs = context.getSharedPreferences("verification", Context.MODE_PRIVATE);
    }

    /** The screen that the intent names, started with it. */
    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        // Fails when the intent names another screen, so a wrong step is reported where it
        // happens.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static NavigationDrawerActivity drawer() {
        return Robolectric.buildActivity(NavigationDrawerActivity.class).setup().get();
    }

    private static int rows(NavigationDrawerActivity drawer) {
        // The row count depends on sign-in state: 15 here once signed in, against 16 while signed
        // out in the drawer tests.
        return ((ListView) drawer.findViewById(R.id.list_slidermenu)).getAdapter().getCount();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void newUserSignsInFromTheDrawerWithThePrintedCode() throws Exception {
        NavigationDrawerActivity drawer = drawer();
        ActivityVerifyMobileNumber verify = start(ActivityVerifyMobileNumber.class, NavigationDrawerActivityTest.tap(drawer, 14));
        ActivityVerifyMobileNumberTest.pickIndia(verify);
        // nextInt's bound is exclusive, so the number runs from 7000000000 to 7999999998, always
        // ten digits, and each run is likely a user the server has not seen.
        String number = String.valueOf(7000000000L + new Random().nextInt(999999999));
        ActivityVerifyMobileNumberTest.submit(verify, number);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();

        ActivityRegister register = start(ActivityRegister.class, TestServer.startedBy(verify));
        type(register, R.id.edt_FirstName, "Asha");
        type(register, R.id.edt_LastName, "Patil");
        register.findViewById(R.id.btn_SaveProfile).performClick();
        // Without an email, the save puts an error on the field and starts nothing.
        assertNotNull(((EditText) register.findViewById(R.id.edt_EmailId)).getError());
        assertNull(shadowOf(register).getNextStartedActivity());
        type(register, R.id.edt_EmailId, "asha@mail.example");
        register.findViewById(R.id.btn_SaveProfile).performClick();

        ActivityVerification verification = start(ActivityVerification.class, TestServer.startedBy(register));
        // The number screen saved this device id, and the server's verification code is looked up
        // by it.
        String device = prefs.getString("device_id", null);
        // The code appears only after the server handles the request, so the test waits for it
        // through the object TestServer.start() returns.
        TestServer.waitFor(() -> TestServer.start().getVerificationCode(device) != null);
        type(verification, R.id.edt_verificationCode, TestServer.start().getVerificationCode(device));
        verification.findViewById(R.id.btn_sendVerification).performClick();
        start(NavigationDrawerActivity.class, TestServer.startedBy(verification));
        // After verification, the login flag and the number are kept in the verification
        // preferences.
        assertEquals("Yes", prefs.getString("Login", null));
        assertEquals(number, prefs.getString("MobileNo", null));
        // The first name typed on the form must have reached the server's profile.
        assertEquals("Asha", TestServer.post("profile_details", device, "").getJSONObject("data")
                .getJSONArray("profiledata").getJSONObject(0).optString("FirstName"));
    }

    @Test
    public void gatedEntriesOpenTheirScreensOnceSignedIn() {
        // These rows lead to the mobile number screen while signed out; once signed in, gated[i]
        // must open screens[i].
        int[] gated = {4, 6, 8, 9, 11};
        TestServer.signIn(context);
        NavigationDrawerActivity drawer = drawer();
        assertEquals(15, rows(drawer));
        Class<?>[] screens = {NavigationDrawerActivityTagSearch.class, ActivityFollow.class, ActivityNewsSubmission.class,
                ActivityMyNewsFlip.class, ActivityProfileUpdate.class};
        for (int i = 0; i < gated.length; i++) {
            assertEquals(screens[i].getName(), NavigationDrawerActivityTest.tap(drawer, gated[i]).getComponent().getClassName());
        }
    }
}
