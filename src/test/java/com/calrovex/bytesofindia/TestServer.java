package com.calrovex.bytesofindia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.calrovex.bytesofindia.util.Constant;

import org.json.JSONObject;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.function.BooleanSupplier;

import newsserver.NewsServer;

/**
 * The news server's replacement for tests: started once per Robolectric sandbox on a free loopback
 * port, and named in the system property news.server before util.Constant reads it. Every test calls
 * start() first (in @Before), so that no test loads Constant before the address is set.
 */
public final class TestServer {
    private static NewsServer server;

    public static synchronized NewsServer start() {
        if (server == null) {
            try {
                server = new NewsServer(0);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            server.start();
            System.setProperty("news.server", "http://localhost:" + server.getPort() + "/");
        }
        return server;
    }

    /** Runs the main looper until the condition holds: the app's AsyncTasks work on background threads. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until the activity starts another screen; the intent it started. */
    public static Intent startedBy(Activity activity) {
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Signs this device in as the seed profile with the known number 9876543210, through the server's
     * check_mobile, resend_verification_code and verify_mobile, and leaves prefs "verification" and
     * Constant as ActivityVerification does. Returns the DeviceId.
     */
    public static String signIn(Context context) {
        String device = post("check_mobile", "", "&MobileNumber=9876543210&CountryName=India").optString("DeviceId");
        post("resend_verification_code", device, "");
        post("verify_mobile", device, "&UserVerificationCode=" + start().getVerificationCode(device));
        context.getSharedPreferences("verification", Context.MODE_PRIVATE).edit()
                .putString("device_id", device).putString("profileId", "1")
                .putString("verify", "Yes").putString("Login", "Yes").commit();
        Constant.device_id = device;
        Constant.profileId = "1";
        return device;
    }

    /** An Action= POST to the server, as the app sends it; the reply as JSON. */
    public static JSONObject post(String action, String device, String params) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(Constant.BASE_URL).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            new DataOutputStream(connection.getOutputStream())
                    .writeBytes("Action=" + action + "&WSParam=" + Constant.WsParam + "&DeviceId=" + device + params);
            return new JSONObject(new String(connection.getInputStream().readAllBytes(), "UTF-8"));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
