package com.calrovex.bytesofindia.gcm;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.WindowManager;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.calrovex.bytesofindia.ActivityVerification;
import com.calrovex.bytesofindia.NavigationDrawerActivity;
import com.calrovex.bytesofindia.R;

import java.io.IOException;

/**
 * Registers the device for push messages once, keeps the registration id as regId in the
 * "UserDetails" preferences (ActivityVerification sends it with the profile), then opens the main
 * screen. A failed registration is only logged; the main screen opens all the same.
 */
public class MainActivityRegistrionGCM extends Activity {

    // Sender id of the push project (the push service is a stand-in).
    private static final String SENDER_ID = "0";
    private SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);

        prefs = getSharedPreferences("UserDetails", Context.MODE_PRIVATE);
        if (prefs.getString(ActivityVerification.REG_ID, "").equals("")) {
            new RegisterBackground().execute();
        } else {
            openMainScreen();
        }
    }

    private void openMainScreen() {
        startActivity(new Intent(this, NavigationDrawerActivity.class));
        finish();
    }

    /**
     * register() blocks on the network, so it runs off the main thread.
     */
    private class RegisterBackground extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... params) {
            try {
                return GoogleCloudMessaging.getInstance(getApplicationContext()).register(SENDER_ID);
            } catch (IOException e) {
                e.printStackTrace();
                return "";
            }
        }

        @Override
        protected void onPostExecute(String regId) {
            if (!regId.equals("")) {
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString(ActivityVerification.REG_ID, regId);
                editor.commit();
            }
            openMainScreen();
        }
    }
}
