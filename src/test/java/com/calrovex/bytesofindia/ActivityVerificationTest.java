/*
 * Tests the SMS code screen that ends sign-in. setUp registers a number with check_mobile, stores
 * the number, device id, profile id and a push id where the screen reads them, builds the activity
 * and waits until the server has issued a code. Tests cover validation of empty and wrong codes,
 * resending, and an SMS broadcast that fills the code in. A matching code leads to the drawer,
 * stores the login and profile, and registers the push id. The last test points the base URL at an
 * endpoint that refuses, so a failed verification must still hide the progress display.
 */
package com.calrovex.bytesofindia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.widget.EditText;
import android.widget.TextView;

import com.calrovex.bytesofindia.util.Constant;

import newsserver.NewsServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
public class ActivityVerificationTest {
    private NewsServer server;
    private SharedPreferences prefs;
    private String device;
    private ActivityVerification activity;
    private EditText code;

    /** A known number, as ActivityVerifyMobileNumber leaves it, with the push id MainActivityRegistrionGCM saved. */
    @Before
    public void setUp() {
        server = TestServer.start();
        Context context = RuntimeEnvironment.getApplication();
        // check_mobile registers the number and returns the device id the server issued for it.
        device = TestServer.post("check_mobile", "", "&MobileNumber=9876543210&CountryName=India").optString("DeviceId");
        prefs = context.getSharedPreferences("verification", Context.MODE_PRIVATE);
        prefs.edit().putString("mobile_number", "9876543210").putString("device_id", device).putString("profileId", "1").commit();
        // The push id is derived from the device id, so the last check of the SMS test can match
        // it on the server.
        context.getSharedPreferences("UserDetails", Context.MODE_PRIVATE).edit().putString(ActivityVerification.REG_ID, "push-" + device).commit();
        activity = Robolectric.buildActivity(ActivityVerification.class).setup().get();
        code = activity.findViewById(R.id.edt_verificationCode);
        // The screen asks for a code when it starts; waiting here means the printed code exists
        // before any test reads it.
        TestServer.waitFor(() -> server.getVerificationCode(device) != null);
    }

    private void waitForToast(String text) {
        TestServer.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void refusesEmptyAndWrongCodesAndResends() {
        assertEquals("Please enter your verification code received on 9876543210",
                ((TextView) activity.findViewById(R.id.txt_setMessageWithnumber)).getText().toString());
        activity.findViewById(R.id.btn_sendVerification).performClick();
        assertNotNull(code.getError());
        code.setText("12345");
        activity.findViewById(R.id.btn_sendVerification).performClick();
        waitForToast("Verification code does not match");
        // After a refusal the field is cleared and no Login value is stored.
        assertEquals("", code.getText().toString());
        assertNull(prefs.getString("Login", null));
        activity.findViewById(R.id.txt_resendVerification).performClick();
        waitForToast("Verification code sent successfully");
    }

    @Test
    public void smsWithThePrintedCodeSignsIn() {
        String printed = server.getVerificationCode(device);
        // The broadcast carries the printed code in the SMSR extra; setPackage limits delivery to
        // this app's receiver.
        activity.sendBroadcast(new Intent("test_SMS_RECEIVED").putExtra("SMSR", printed).setPackage(activity.getPackageName()));
        Intent main = TestServer.startedBy(activity);
        assertEquals(NavigationDrawerActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(printed, code.getText().toString());
        assertEquals("Yes", prefs.getString("Login", null));
        assertEquals("Ravi Kulkarni", Constant.profileName);
        assertEquals("ravi.kulkarni@mail.example", prefs.getString("EmailId", null));
        // The push id is sent after sign-in without blocking, so the test waits until the server
        // holds it for profile "1".
        TestServer.waitFor(() -> ("push-" + device).equals(server.getPushId("1")));
    }

    @Test
    public void refusedVerificationLetsTheScreenGo() {
        // The tasks run one at a time: once this one runs, the resend made at the start has ended.
        AtomicBoolean startResendDone = new AtomicBoolean();
        AsyncTask.SERIAL_EXECUTOR.execute(() -> startResendDone.set(true));
        TestServer.waitFor(startResendDone::get);
        String base = Constant.BASE_URL;
        // api/GetNewsDetailsHTML refuses a request without a NewsId: {"status":"false"}
        Constant.BASE_URL = base + "GetNewsDetailsHTML";
        try {
            code.setText("12345");
            activity.findViewById(R.id.btn_sendVerification).performClick();
            // The only expectation is that the progress display hides after the refusal; finally
            // restores the shared static URL.
            TestServer.waitFor(() -> !activity.progressHUD.isShowing());
        } finally {
            Constant.BASE_URL = base;
        }
    }
}
