/*
 * Collects first name, last name and e-mail for a new mobile number and registers them on the
 * server. It reuses the profile form layout with a relabelled button. The same three-field check
 * and connectivity check run before RegisterProfile. That task builds the request on the UI
 * thread, posts it and parses the reply in the background, then stores the returned device id and
 * the number in the prefs. It then opens ActivityVerification and removes itself from the back
 * stack.
 */
package com.calrovex.bytesofindia;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.calrovex.bytesofindia.classes.Validation;
import com.calrovex.bytesofindia.util.Constant;
import com.calrovex.bytesofindia.util.CustomProgress;
import com.calrovex.bytesofindia.util.CustomToast;
import com.calrovex.bytesofindia.util.NetworkManager;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

/**
 * Sign-up for a mobile number that has no profile yet (extras CountryName, MoNo and device_id from
 * ActivityVerifyMobileNumber): first and last name and e-mail are registered on the server, then
 * the number is verified by SMS code in ActivityVerification, which reads the device id and the
 * number from the prefs "verification".
 */
public class ActivityRegister extends Activity {

    EditText edt_FirstName, edt_LastName, edt_EmailId;
    Button btn_Register;
    /**
     * Each field is replaced in onCreate by its intent extra, which is null when the extra is
     * absent.
     */
    String CountryName = "", MoNo = "", device_id = "";
    private NetworkManager network;
    private CustomProgress progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window is full screen, and this plain Activity shows no action bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_profile_form);

        Intent intent = getIntent();
        CountryName = intent.getStringExtra("CountryName");
        MoNo = intent.getStringExtra("MoNo");
        device_id = intent.getStringExtra("device_id");

        edt_FirstName = (EditText) findViewById(R.id.edt_FirstName);
        edt_LastName = (EditText) findViewById(R.id.edt_LastName);
        edt_EmailId = (EditText) findViewById(R.id.edt_EmailId);
        // The form layout's save button serves as the register button, relabelled below.
        btn_Register = (Button) findViewById(R.id.btn_SaveProfile);
        btn_Register.setText("Register");
        network = new NetworkManager(ActivityRegister.this);
        progressDialog = new CustomProgress(ActivityRegister.this);

        btn_Register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every field is checked even after one fails, because each hasText call comes
                // before && and so always runs.
                boolean valid = Validation.hasText(edt_FirstName);
                valid = Validation.hasText(edt_LastName) && valid;
                valid = Validation.hasText(edt_EmailId) && valid;
                if (!valid) {
                    return;
                }
                if (network.isConnectedToInternet()) {
                    new RegisterProfile().execute();
                } else {
                    new CustomToast(ActivityRegister.this).show(getResources().getString(R.string.No_Network), Toast.LENGTH_LONG);
                }
            }
        });
    }

    /**
     * Posts registerprofile. The reply's DeviceId is the device that verify_mobile then signs in.
     */
    private class RegisterProfile extends AsyncTask<Void, Void, Void> {
        /**
         * getStatus and deviceId stay null unless a 200 reply parses. If "status" parses but
         * "DeviceId" is missing, getString throws and deviceId alone stays null, which still fails
         * the check in onPostExecute.
         */
        String urlParameters, email, getStatus, deviceId;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();
            // The trimmed e-mail is kept so it can be passed on to ActivityVerification after
            // success.
            email = edt_EmailId.getText().toString().trim();
            // The device id sent here is the one from the intent, not Constant.device_id. The user
            // values, MoNo and CountryName are Uri.encode'd.
            urlParameters = "Action=registerprofile&WSParam=" + Constant.WsParam + "&DeviceId=" + device_id
                    + "&FirstName=" + Uri.encode(edt_FirstName.getText().toString().trim())
                    + "&LastName=" + Uri.encode(edt_LastName.getText().toString().trim())
                    + "&EmailId=" + Uri.encode(email) + "&MobileNo=" + Uri.encode(MoNo)
                    + "&CountryName=" + Uri.encode(CountryName);
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(Constant.BASE_URL).openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                DataOutputStream wr = new DataOutputStream(connection.getOutputStream());
                wr.writeBytes(urlParameters);
                wr.flush();
                wr.close();
                // Unlike the profile update, this reply is parsed on the background thread, and
                // only the two strings cross over to onPostExecute.
                if (connection.getResponseCode() == 200) {
                    BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                    StringBuilder stringBuilder = new StringBuilder();
                    String inputLine;
                    while ((inputLine = reader.readLine()) != null)
                        stringBuilder.append(inputLine);
                    reader.close();
                    connection.disconnect();
                    JSONObject jsonObject = new JSONObject(stringBuilder.toString());
                    getStatus = jsonObject.getString("status");
                    deviceId = jsonObject.getString("DeviceId");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            progressDialog.cancel();
            // The literal-first equals copes with a null status. Both a "true" status and a
            // returned DeviceId are required before moving on.
            if ("true".equals(getStatus) && deviceId != null) {
                // The server's DeviceId replaces any stored one and is committed synchronously,
                // because ActivityVerification reads the device id and number from these prefs.
                getSharedPreferences("verification", Context.MODE_PRIVATE).edit()
                        .putString("device_id", deviceId)
                        .putString("mobile_number", MoNo).commit();
                Intent intent = new Intent(ActivityRegister.this, ActivityVerification.class);
                intent.putExtra("MoNo", MoNo);
                intent.putExtra("email", email);
                startActivity(intent);
                // finish() keeps the register form off the back stack once verification has
                // started.
                finish();
            } else {
                new CustomToast(ActivityRegister.this).show("Registration failed, please try again", Toast.LENGTH_LONG);
            }
        }
    }
}
