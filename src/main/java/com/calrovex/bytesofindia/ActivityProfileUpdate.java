/*
 * Shows the signed-in user's first name, last name and e-mail and sends edits to the server.
 * onCreate fills the fields from the "verification" prefs, styles them by language, and wires the
 * save button. The button checks all three fields, then checks connectivity, and only then starts
 * UpdateProfile. UpdateProfile reads the fields on the UI thread, posts them on a background
 * thread, and parses the reply back on the UI thread. The reply's values, not the typed ones, go
 * into the Constant fields and the prefs before the screen closes.
 */
package com.calrovex.bytesofindia;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.calrovex.bytesofindia.classes.FontsSet;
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

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The signed-in user's names and e-mail, as ActivityVerification stored them in the prefs
 * "verification". Saving sends them to the server and, once it accepts, stores what it returns.
 * Opened from the drawer, or from the user's own writer profile (extra From="ProviderProfile"),
 * which reloads when it is shown again.
 */
public class ActivityProfileUpdate extends AppCompatActivity {

    EditText edt_FirstName, edt_LastName, edt_EmailId;
    Button btn_SaveProfile;
    /**
     * Stays "" when the intent has no extras. It is null when extras exist without "From", which
     * is why the later check calls equals on the literal rather than on this field.
     */
    String From = "";
    private NetworkManager network;
    private CustomToast toast;
    private CustomProgress progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_form);

        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(Html.fromHtml("<font color='#530964'>My Profile</font>"));
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#CACACA")));
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.left_arrow);
        getSupportActionBar().show();

        if (getIntent().getExtras() != null) {
            From = getIntent().getStringExtra("From");
        }

        edt_FirstName = (EditText) findViewById(R.id.edt_FirstName);
        edt_LastName = (EditText) findViewById(R.id.edt_LastName);
        edt_EmailId = (EditText) findViewById(R.id.edt_EmailId);
        btn_SaveProfile = (Button) findViewById(R.id.btn_SaveProfile);
        network = new NetworkManager(ActivityProfileUpdate.this);
        toast = new CustomToast(ActivityProfileUpdate.this);
        progressDialog = new CustomProgress(ActivityProfileUpdate.this);

        // A key that is missing from the prefs leaves its field empty, and the user must then fill
        // it before saving.
        SharedPreferences prefs = getSharedPreferences("verification", Context.MODE_PRIVATE);
        edt_FirstName.setText(prefs.getString("FirstName", ""));
        edt_LastName.setText(prefs.getString("LastName", ""));
        edt_EmailId.setText(prefs.getString("EmailId", ""));

        // Language id "1" uses the ProximaNova font. Every other value uses the Marathi font.
        FontsSet font = Constant.LangaugeId.equals("1") ? FontsSet.PROXIMANOVANORMAL : FontsSet.YASHOMUDRANORMALMARATHI;
        font.applyForEditText(this, edt_FirstName);
        font.applyForEditText(this, edt_LastName);
        font.applyForEditText(this, edt_EmailId);
        font.applyForButton(this, btn_SaveProfile);

        btn_SaveProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each hasText call sits on the left of &&, so it runs even after an earlier field
                // has failed. All three fields are checked on every click, and swapping the
                // operands would short-circuit and skip the later checks.
                boolean valid = Validation.hasText(edt_FirstName);
                valid = Validation.hasText(edt_LastName) && valid;
                valid = Validation.hasText(edt_EmailId) && valid;
                if (!valid) {
                    return;
                }
                // Without a connection only a toast is shown, and no task or progress dialog is
                // started.
                if (network.isConnectedToInternet()) {
                    new UpdateProfile().execute();
                } else {
                    toast.show(getResources().getString(R.string.No_Network), Toast.LENGTH_LONG);
                }
            }
        });
    }

    /**
     * Posts updateprofile. Its reply has the shape of profile_details:
     * {"status":"true","data":{"profiledata":[{"FirstName","LastName","eMailAddress",...}]}}.
     */
    private class UpdateProfile extends AsyncTask<Void, Void, Void> {
        /**
         * response stays null when the server answers with a code other than 200 or the request
         * throws, and onPostExecute treats that as a failure.
         */
        String urlParameters, response;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();
            // Built here on the UI thread because the EditTexts must not be read from
            // doInBackground. The three user values are trimmed and Uri.encode'd, so an '&' or '='
            // typed in a name cannot split the form body into extra parameters.
            urlParameters = "Action=updateprofile&WSParam=" + Constant.WsParam + "&DeviceId=" + Constant.device_id
                    + "&FirstName=" + Uri.encode(edt_FirstName.getText().toString().trim())
                    + "&LastName=" + Uri.encode(edt_LastName.getText().toString().trim())
                    + "&EmailId=" + Uri.encode(edt_EmailId.getText().toString().trim());
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(Constant.BASE_URL).openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                // writeBytes writes only the low byte of each char. The encoded user values are
                // plain ASCII at this point.
                DataOutputStream wr = new DataOutputStream(connection.getOutputStream());
                wr.writeBytes(urlParameters);
                wr.flush();
                wr.close();
                // Only a 200 reply is read. The body's lines are joined without line breaks, which
                // JSON parsing does not need.
                if (connection.getResponseCode() == 200) {
                    BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                    StringBuilder stringBuilder = new StringBuilder();
                    String inputLine;
                    while ((inputLine = reader.readLine()) != null)
                        stringBuilder.append(inputLine);
                    reader.close();
                    connection.disconnect();
                    response = stringBuilder.toString();
                }
            } catch (Exception e) {
                // An I/O or connection error leaves response null, so onPostExecute takes the
                // failure path.
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // The dialog is closed before parsing, so it goes away on both the success and the
            // failure path.
            progressDialog.cancel();
            try {
                JSONObject jsonObject = new JSONObject(response);
                // A null response, unparsable text, or a reply without "data" or "profiledata"
                // throws here. The catch below then leads to the failure toast.
                JSONArray profiles = jsonObject.getJSONObject("data").getJSONArray("profiledata");
                // Success needs status to be the exact string "true" and at least one profile
                // entry. An empty profiledata array also ends in the failure toast.
                if (jsonObject.getString("status").equals("true") && profiles.length() > 0) {
                    // When several entries come back, the last one is used. With 3 entries that is
                    // index 2.
                    JSONObject profile = profiles.getJSONObject(profiles.length() - 1);
                    Constant.FirstName = profile.getString("FirstName");
                    Constant.LastName = profile.getString("LastName");
                    Constant.EmailId = profile.getString("eMailAddress");
                    // The display name joins the two parts with one space: FirstName "A" and
                    // LastName "B" give "A B".
                    Constant.profileName = Constant.FirstName + " " + Constant.LastName;
                    // commit writes synchronously, so any screen opened after finish() reads the
                    // saved values from the prefs.
                    getSharedPreferences("verification", Context.MODE_PRIVATE).edit()
                            .putString("profileName", Constant.profileName)
                            .putString("FirstName", Constant.FirstName)
                            .putString("LastName", Constant.LastName)
                            .putString("EmailId", Constant.EmailId).commit();
                    // Only the writer-profile entry point sets the reload flag. Opening from the
                    // drawer leaves it untouched.
                    if ("ProviderProfile".equals(From)) {
                        ActivityProviderProfile.changesmadetomyprofile = true;
                    }
                    toast.show("Your profile is saved", Toast.LENGTH_LONG);
                    finish();
                    // Returning here skips the failure toast below.
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Reached on any exception, on a status other than "true", and on an empty profile
            // list. The screen stays open so the user can retry.
            toast.show("Your profile could not be saved", Toast.LENGTH_LONG);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up closes the screen with the left-slide animation instead of navigating to a parent.
        if (item.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.anim_nitin_left_in, R.anim.anim_nitin_left_out);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
