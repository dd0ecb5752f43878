/*
 * Drives the mobile number screen against TestServer: each test builds the screen, waits for the
 * country spinner to fill, selects India, types a number and taps Next. pickIndia and submit take
 * the activity as a parameter instead of using the fields, so the sign-in tests can reuse them on
 * a screen they built themselves. A number of the wrong length must stop at a toast with no
 * dialog. A number the server accepts must lead, through the dialog's negative button, to the
 * verification screen, with the number, profile id and a device id saved in the verification
 * preferences.
 */
package com.calrovex.bytesofindia;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.Spinner;

import com.calrovex.bytesofindia.util.Constant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ActivityVerifyMobileNumberTest {
    private ActivityVerifyMobileNumber activity;
    private Spinner spinner;

    @Before
    public void setUp() {
        TestServer.start();
        // Constant.device_id is static and outlives a test, so it is reset to empty before each
        // screen is built.
        Constant.device_id = "";
        activity = Robolectric.buildActivity(ActivityVerifyMobileNumber.class).setup().get();
        spinner = pickIndia(activity);
    }

    /** Picks India once the countries are loaded; the country spinner. */
    static Spinner pickIndia(ActivityVerifyMobileNumber activity) {
        Spinner spinner = activity.findViewById(R.id.spinner_CountryVerifyMoNo);
        // The country list arrives after the screen is built, so the helper blocks until the
        // spinner has an adapter to select from.
        TestServer.waitFor(() -> spinner.getAdapter() != null);
        // Position 1 holds "India  ( +91 )", as the first test checks against the adapter.
        spinner.setSelection(1);
        // Runs the selection handling queued on the main looper before the caller types a number.
        shadowOf(getMainLooper()).idle();
        return spinner;
    }

    /** Types the number and taps Next. */
    static void submit(ActivityVerifyMobileNumber activity, String number) {
        ((EditText) activity.findViewById(R.id.edt_VerifyMoNo)).setText(number);
        activity.findViewById(R.id.btn_Next).performClick();
    }

    @Test
    public void listsTheCountriesAndRefusesANumberOfTheWrongLength() {
        assertEquals(6, spinner.getAdapter().getCount());
        assertEquals("India  ( +91 )", spinner.getAdapter().getItem(1));
        // Nine digits, one fewer than the number the other tests use, so the length check rejects
        // it before any dialog appears.
        submit(activity, "987654321");
        assertEquals("Please enter valid mobile number", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void knownNumberGoesToVerification() {
        submit(activity, "9876543210");
        // The number is confirmed in a dialog, and here its negative button is the one that goes
        // on to verification.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertEquals(ActivityVerification.class.getName(), TestServer.startedBy(activity).getComponent().getClassName());
        SharedPreferences prefs = activity.getSharedPreferences("verification", Context.MODE_PRIVATE);
        assertEquals("9876543210", prefs.getString("mobile_number", null));
        assertEquals("1", prefs.getString("profileId", null));
        // The device id is generated, so only its prefix is fixed.
        assertTrue(prefs.getString("device_id", "").startsWith("device-"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void failedNumberCheckLetsTheScreenGo() {
        String base = Constant.BASE_URL;
        // Pointing BASE_URL at a path under the real base makes the number check fail at the
        // server; the finally block restores this static so later tests see the right base.
        Constant.BASE_URL = base + "missing/";
        try {
            submit(activity, "9876543210");
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
            shadowOf(getMainLooper()).idle();
            // The test's only requirement is that the progress display closes once the request has
            // failed.
            TestServer.waitFor(() -> !activity.progressHUD.isShowing());
        } finally {
            Constant.BASE_URL = base;
        }
    }
}
