/*
 * Runs the mobile-number verification screen. On start it reads the stored mobile number and
 * device id and asks the server to send a code. The code can come from an SMS broadcast or be
 * typed, and is then submitted. A successful check starts a chain of background tasks, each
 * launched from the previous one's onPostExecute: getVerification, then AppStartedCombined, then
 * getProfileDetails, which opens the main screen and last starts RegisterForGcmAfterRegistration.
 * The tasks share state through static fields on Constant, above all Constant.device_id, which the
 * screen's handlers reload from the "verification" preferences before the resend and verify
 * requests and which the later tasks reuse. Results are saved to preferences files, and the
 * progressHUD dialog is opened by the handlers and closed by the tasks.
 */
package com.calrovex.bytesofindia;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.calrovex.bytesofindia.classes.Services;
import com.calrovex.bytesofindia.classes.SmsListener;
import com.calrovex.bytesofindia.classes.Validation;
import com.calrovex.bytesofindia.util.Constant;
import com.calrovex.bytesofindia.util.CustomProgress;
import com.calrovex.bytesofindia.util.CustomToast;
import com.calrovex.bytesofindia.util.NetworkManager;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnSmsReceivedListener so an SmsListener can hand it a code through onSmsReceived; all
 * network work runs in the inner AsyncTask classes below.
 */
public class ActivityVerification extends Activity implements
        SmsListener.OnSmsReceivedListener {
    String MoNo, email, otp;
    Button btn_getStarted;
    /**
     * Back-press counter: a value of 1 shows the exit hint and 2 finishes the screen; onResume
     * puts it back to 0.
     */
    int count = 0;
    ArrayList<Services> arrayServices = new ArrayList<Services>();
    Services services;
    public EditText edt_VerifiactionCode;
    TextView txt_moNo, txt_ResendVerification, txt_VerifyMobileNumber,
            txt_DidNotGet;
    /**
     * Short loading indicator, created only when the device reports a SIM card; otherwise it stays
     * null.
     */
    CustomProgress progress;
    IntentFilter intentFilter;
    LocalBroadcastManager broadcastManager;

    String StateId, Address1, Address2, PinZip, CountryName, CountryId,
            StateName, AreaId, CityId, AreaName, CityName;
    private SmsListener receiver;
    /**
     * Receives the app's "test_SMS_RECEIVED" broadcast and passes its "SMSR" extra to setOTPCode,
     * which fills and submits the code; registered in onCreate and unregistered in onDestroy.
     */
    BroadcastReceiver mSMSReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String code = intent.getExtras().getString("SMSR");
            // A receiver registered without a Handler gets onReceive on the main thread, so
            // runOnUiThread runs setOTPCode at once there; either way the field and dialogs are
            // touched only on the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setOTPCode(code);
                }
            });
        }
    };
    /**
     * Connectivity check consulted before starting the resend, verify and device-registration
     * requests; when it reports no connection a no-network toast is shown instead.
     */
    private NetworkManager network;
    /**
     * Blocking "Please wait" dialog shared by the resend and verify flows; setCancelable(false)
     * stops the back key from closing it, so a task's onPostExecute is what closes it.
     */
    ProgressDialog progressHUD;

    /**
     * Preference key under which the push registration id is read from the "UserDetails" file.
     */
    public static final String REG_ID = "regId";
    /**
     * Filled from the "profileId" preference in getProfileDetails just before
     * RegisterForGcmAfterRegistration starts; that task's doInBackground reads this field
     * directly.
     */
    String Profileid;
    /**
     * Push registration id loaded in onCreate; it is "" when nothing was stored, and is sent as-is
     * in the device-registration request.
     */
    String registrationId;

    /**
     * Binds the views, reads saved values, registers the SMS receivers and fires the first code
     * request. Views are bound before the listeners and receivers that touch them are set up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_verification);
        progressHUD = new ProgressDialog(ActivityVerification.this);
        progressHUD.setCancelable(false);
        progressHUD.setMessage("Please wait");
        network = new NetworkManager(ActivityVerification.this);
        btn_getStarted = (Button) findViewById(R.id.btn_sendVerification);
        txt_moNo = (TextView) findViewById(R.id.txt_setMessageWithnumber);
        edt_VerifiactionCode = (EditText) findViewById(R.id.edt_verificationCode);
        txt_ResendVerification = (TextView) findViewById(R.id.txt_resendVerification);
        txt_VerifyMobileNumber = (TextView) findViewById(R.id.txt_VerifyMobileNumber);
        txt_DidNotGet = (TextView) findViewById(R.id.txt_DidNotGet);
        // Constant.mobile_number is a static shared with other screens; a missing "mobile_number"
        // entry leaves it null, and string concatenation then ends the prompt with the text
        // "null".
        SharedPreferences prefs = getSharedPreferences("verification",
                Context.MODE_PRIVATE);
        Constant.mobile_number = prefs.getString("mobile_number", null);
        txt_moNo.setText("Please enter your verification code received on "
                + Constant.mobile_number);

        SharedPreferences userDetailsPrefs = getSharedPreferences(
                "UserDetails", MODE_PRIVATE);
        registrationId = userDetailsPrefs.getString(REG_ID, "");

        // MoNo and email come from the launching intent and are null when it lacks those extras.
        Intent go = getIntent();
        MoNo = go.getStringExtra("MoNo");
        email = go.getStringExtra("email");


        // Both receivers in this method listen on this same custom action, so one broadcast
        // reaches mSMSReceiver (fill and submit) and, when a SIM is present, the SmsListener as
        // well.
        intentFilter = new IntentFilter("test_SMS_RECEIVED");
        registerAppReceiver(mSMSReceiver, intentFilter);
        TelephonyManager manager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // SIM_STATE_ABSENT skips the SmsListener setup and the loading indicator and shows a toast
        // instead; any other SIM state, including unknown or locked, takes the first branch.
        if (manager.getSimState() != TelephonyManager.SIM_STATE_ABSENT) {
            progress = new CustomProgress(ActivityVerification.this);
            progress.show();
            // Closes the loading indicator after 2000 ms, so it shows for about two seconds
            // whether or not a code arrives; setOTPCode may close it sooner.
            final Runnable r = new Runnable() {
                public void run() {
                    progress.cancel();
                }
            };
            Handler handler = new Handler();
            handler.postDelayed(r, 2000);

            // Registered with the same filter and given this activity as its callback so it can
            // deliver a code to onSmsReceived.
            receiver = new SmsListener();
            registerAppReceiver(receiver, intentFilter);
            receiver.setOnSmsReceivedListener(this);

        } else {
            Toast.makeText(getApplicationContext(), "Sim card not available",
                    Toast.LENGTH_SHORT).show();
        }

        // Keeps the submit button enabled only while the code field has text: an empty field shows
        // it disabled in dark_gray, any text enables it in actionbar_color. Both callbacks apply
        // the same rule, so setText("") after a mismatch disables it again.
        edt_VerifiactionCode.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before,
                                      int count) {
                if (sequence.toString().equalsIgnoreCase("")) {
                    btn_getStarted.setEnabled(false);
                    btn_getStarted.setBackgroundColor(getResources().getColor(
                            R.color.dark_gray));
                } else {
                    btn_getStarted.setEnabled(true);
                    btn_getStarted.setBackgroundColor(getResources().getColor(
                            R.color.actionbar_color));
                }

            }

            @Override
            public void beforeTextChanged(CharSequence sequence, int start,
                                          int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (edt_VerifiactionCode.getText().toString()
                        .equalsIgnoreCase("")) {
                    btn_getStarted.setEnabled(false);
                    btn_getStarted.setBackgroundColor(getResources().getColor(
                            R.color.dark_gray));
                } else {
                    btn_getStarted.setEnabled(true);
                    btn_getStarted.setBackgroundColor(getResources().getColor(
                            R.color.actionbar_color));
                }

            }
        });
        // Resend link: reloads device_id into Constant because the request reads it from there,
        // shows the blocking dialog, and passes true so a success toast appears.
        txt_ResendVerification.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                SharedPreferences sharedPreferences = getSharedPreferences(
                        "verification", MODE_PRIVATE);
                Constant.device_id = sharedPreferences.getString("device_id",
                        null);
                if (network.isConnectedToInternet()) {
                    progressHUD.show();
                    new resendVerificationCode(true).execute();
                } else {
                    new CustomToast(ActivityVerification.this).show(getResources().getString(R.string.No_Network), Toast.LENGTH_LONG);
                }
            }
        });
        // Submit button: does nothing unless checkValidation passes, then sends the typed code
        // with a freshly loaded device_id; when offline only the no-network toast appears and the
        // dialog is not shown.
        btn_getStarted.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                if (checkValidation()) {
                    String VerificationCode = edt_VerifiactionCode.getText()
                            .toString();
                    if (network.isConnectedToInternet()) {
                        progressHUD.show();
                        SharedPreferences sharedPreferences = getSharedPreferences(
                                "verification", MODE_PRIVATE);
                        Constant.device_id = sharedPreferences.getString(
                                "device_id", null);
                        new getVerification(VerificationCode).execute();
                    } else {
                        new CustomToast(ActivityVerification.this).show(getResources().getString(R.string.No_Network), Toast.LENGTH_LONG);
                    }
                }
            }
        });
        // Requests the first code as soon as the screen opens; false suppresses the success toast,
        // and no dialog is shown for this call.
        SharedPreferences sharedPreferences = getSharedPreferences(
                "verification", MODE_PRIVATE);
        Constant.device_id = sharedPreferences.getString("device_id", null);
        if (network.isConnectedToInternet()) {
            new resendVerificationCode(false).execute();
        } else {
            new CustomToast(ActivityVerification.this).show(getResources().getString(R.string.No_Network), Toast.LENGTH_LONG);
        }

    }

    /**
     * mSMSReceiver is always registered in onCreate, so it is always unregistered; receiver exists
     * only when a SIM was found, hence the null check.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mSMSReceiver);
        if (receiver != null) {
            unregisterReceiver(receiver);
        }

    }

    /**
     * Registers a receiver for broadcasts inside the app. From API 33 the RECEIVER_NOT_EXPORTED
     * flag exists and keeps other apps from delivering to it; older releases use the plain
     * two-argument form.
     */
    private void registerAppReceiver(BroadcastReceiver broadcastReceiver, IntentFilter filter) {
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(broadcastReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(broadcastReceiver, filter);
        }
    }

    /**
     * Called with a code from mSMSReceiver: stores it in otp, closes the loading indicator, shows
     * the code in the field and submits it at once, as a tap on the submit button would, after
     * reloading device_id. The value sent is read back from the field, so it matches what the user
     * sees.
     */
    public void setOTPCode(String Code) {
        otp = Code;
        try {
            progress.cancel();
            edt_VerifiactionCode.setText(otp);
            String VerificationCode = edt_VerifiactionCode.getText().toString();
            if (network.isConnectedToInternet()) {
                progressHUD.show();
                SharedPreferences sharedPreferences = getSharedPreferences(
                        "verification", MODE_PRIVATE);
                Constant.device_id = sharedPreferences.getString("device_id", null);
                new getVerification(VerificationCode).execute();
            } else {
                new CustomToast(ActivityVerification.this).show(getResources().getString(R.string.No_Network), Toast.LENGTH_LONG);
            }
        } catch (Exception e) {

            progress.cancel();
            e.printStackTrace();
        }

    }

    /**
     * True only when Validation.hasText accepts the code field; no length or digit check is made
     * here.
     */
    protected boolean checkValidation() {

        boolean ret = true;

        if (!Validation.hasText(edt_VerifiactionCode))
            ret = false;

        return ret;
    }

    /**
     * Two presses are needed to leave: the first (count 1) shows a toast, the second (count 2)
     * calls finish. Extra presses before the screen closes match neither branch.
     */
    @Override
    public void onBackPressed() {
        count++;
        if (count == 1) {
            Toast.makeText(ActivityVerification.this,
                    "Press one more time to exit", Toast.LENGTH_SHORT).show();
        }
        if (count == 2) {
            finish();
        }

    }


    private void isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        if (ni != null) {
            ni.isConnected();

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resetting the counter means that after leaving and coming back, the first press shows
        // the hint again.
        count = 0;
        isNetworkAvailable();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    /**
     * Fetches the signed-in profile for Constant.device_id, saves it to the "verification"
     * preferences and Constant statics, then opens NavigationDrawerActivity and starts device
     * registration. It is started from AppStartedCombined, last in the data chain.
     */
    private class getProfileDetails extends AsyncTask<Void, Void, Void> {

        JSONObject data = null;
        JSONArray jsonArray;
        String status = null;
        String isSucess = null;
        String getStatus;
        JSONObject jsonObject;

        @Override
        protected Void doInBackground(Void... params) {
            String MyURL = Constant.BASE_URL;
            String urlParameters = "Action=profile_details" + "&WSParam="
                    + Constant.WsParam + "&DeviceId=" + Constant.device_id;
            System.out.println("profile_details  urlParameters== " + urlParameters);
            try {
                // POSTs form-style key=value pairs to Constant.BASE_URL;
                // DataOutputStream.writeBytes keeps only the low byte of each char. An IOException
                // or unparseable JSON leaves jsonObject null, and onPostExecute treats that as no
                // response.
                URL url = new URL(MyURL);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("POST");

                connection.setDoOutput(true);
                DataOutputStream wr = new DataOutputStream(connection.getOutputStream());
                wr.writeBytes(urlParameters);
                wr.flush();
                wr.close();
                int responseCode = connection.getResponseCode();
                // Only an HTTP 200 reply is read; any other status also leaves jsonObject null.
                // Lines are joined without separators, which a single JSON document tolerates.
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    InputStream in1 = connection.getInputStream();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(in1));
                    StringBuilder sb = new StringBuilder();
                    String line = null;
                    while ((line = reader.readLine()) != null) {
                        sb.append(line);
                    }
                    reader.close();
                    connection.disconnect();
                    String jsonDataString = sb.toString();
                    System.out.println("profile_details Response== " + jsonDataString);
                    jsonObject = new JSONObject(jsonDataString);
                    getStatus = jsonObject.getString("status");
                }

            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }


            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // The dialog is usually already closed by getVerification; the isShowing check makes
            // this a no-op then.
            if (progressHUD.isShowing()) {
                progressHUD.cancel();
            }
            // no response was received
            if (jsonObject == null) {
                return;
            }
            try {
                status = jsonObject.getString("status");

                // Only the exact string "true" goes on; anything else leaves the user on this
                // screen with no message.
                if (status.equals("true")) {
                    data = jsonObject.getJSONObject("data");
                    jsonArray = data.getJSONArray("profiledata");
                    // Each entry writes the same preference keys and statics, so with several
                    // profiles the last one wins. An entry missing a field is abandoned from that
                    // point by the inner catch, and the loop moves on.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        try {
                            JSONObject jresponse = new JSONObject(jsonArray.get(i).toString());
                            Constant.profileId = jresponse.getString("ProfileId");
                            String firstName = jresponse.getString("FirstName");
                            String lastName = jresponse.getString("LastName");
                            String eMailAddress = jresponse.getString("eMailAddress");
                            String countryName = jresponse.getString("CountryName");
                            String countryId = jresponse.getString("CountryId");
                            // Example: FirstName "A" and LastName "B" give a profileName of "A B".
                            Constant.profileName = firstName + " " + lastName;
                            String mobileNo = jresponse.getString("MobileNo");
                            SharedPreferences profilePrefs = getSharedPreferences(
                                    "verification", MODE_PRIVATE);
                            Editor profileEditor = profilePrefs
                                    .edit();
                            profileEditor.putString("profileName",
                                    Constant.profileName);
                            profileEditor.putString("FirstName",
                                    firstName);
                            profileEditor.putString("LastName", lastName);
                            profileEditor
                                    .putString("EmailId", eMailAddress);
                            profileEditor.putString(
                                    "CountryName_profile", countryName);
                            profileEditor.putString("CountryId_profile",
                                    countryId);
                            profileEditor.putString("MobileNo",
                                    mobileNo);
                            profileEditor.commit();

                            Constant.FirstName = firstName;
                            Constant.LastName = lastName;
                            Constant.EmailId = eMailAddress;
                            Constant.CountryName_profile = countryName;
                            Constant.CountryId_profile = countryId;

                            // Read after the first commit, so if "profileImage" is missing the
                            // catch skips storing "profileId" in preferences, while
                            // Constant.profileId and the fields already committed keep this
                            // entry's values.
                            String profileImage = jresponse.getString("profileImage");

                            SharedPreferences profileIdPrefs = getSharedPreferences(
                                    "verification", MODE_PRIVATE);
                            Editor profileIdEditor = profileIdPrefs
                                    .edit();
                            // This stored value is what the device-registration step below reads
                            // back into Profileid.
                            profileIdEditor.putString("profileId",
                                    Constant.profileId);
                            profileIdEditor.commit();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // NEW_TASK with CLEAR_TOP starts the main screen and clears activities above
                    // it; finish() only schedules this screen's removal, so the rest of the method
                    // still runs.
                    Intent intent = new Intent(ActivityVerification.this,
                            NavigationDrawerActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();

                    // Profileid is read back from preferences; if the array was empty it holds
                    // whatever was stored before, or null when nothing was.
                    if (network.isConnectedToInternet()) {


                        SharedPreferences prefs = getSharedPreferences(
                                "verification", Context.MODE_PRIVATE);
                        Profileid = prefs.getString("profileId", null);
                        // Started after finish() was requested; the task touches no views, only
                        // the ids and Constant values.
                        new ActivityVerification.RegisterForGcmAfterRegistration(
                                ActivityVerification.this, registrationId,
                                Profileid).execute();

                    } else {
                        new CustomToast(ActivityVerification.this).show(getResources().getString(R.string.No_Network), Toast.LENGTH_LONG);
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Downloads app-wide settings for Constant.device_id, keeps two in Constant and the rest in
     * the "MyPref" preferences, then starts getProfileDetails whatever the outcome.
     */
    public class AppStartedCombined extends AsyncTask<Void, Void, Void> {
        /**
         * Starts as "" so a failed request simply fails the "true" check in onPostExecute; it
         * changes only when an HTTP 200 reply parses and has a "status" key.
         */
        String getStatus = "";
        JSONObject data = null;
        JSONArray jsonArray;
        JSONObject jsonObject;

        @Override
        protected Void doInBackground(Void... params) {

            String MyURL = Constant.BASE_URL;
            String urlParameters = "Action=AppStartedCombined" + "&WSParam="
                    + Constant.WsParam + "&DeviceId=" + Constant.device_id;
            System.out.println("AppStartedCombined -->" + urlParameters);
            try {
                URL url = new URL(MyURL);
                // Same request pattern as the other tasks: a form-style body on a POST to
                // Constant.BASE_URL, read only on HTTP 200, with failures printed and swallowed.
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                DataOutputStream wr = new DataOutputStream(connection.getOutputStream());
                wr.writeBytes(urlParameters);
                wr.flush();
                wr.close();
                int responseCode = connection.getResponseCode();
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    InputStream in1 = connection.getInputStream();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(in1));
                    StringBuilder sb = new StringBuilder();
                    String line = null;
                    while ((line = reader.readLine()) != null) {
                        sb.append(line);
                    }
                    reader.close();
                    connection.disconnect();
                    String jsonDataString = sb.toString();
                    System.out.println("AppStartedCombined Modified Response ==" + jsonDataString);
                    jsonObject = new JSONObject(jsonDataString);
                    getStatus = jsonObject.getString("status");
                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onPostExecute(Void result) {
            if (getStatus != null) {
                if (getStatus.equals("true")) {
                    try {
                        if (getStatus.equals("true")) {
                            // Every key is read with getString, which throws if the key is absent;
                            // the outer catch then skips the commit, so nothing reaches "MyPref".
                            // Example: a reply without "ShowBlog" still sets DefaultKilometer and
                            // itemPerPage in Constant but saves no preferences.
                            String ShowDiwaliLights = jsonObject
                                    .getString("ShowDiwaliLights");
                            String HomePageVideoImage = jsonObject
                                    .getString("HomePageVideoImage");
                            String HomePageVideoLink = jsonObject
                                    .getString("HomePageVideoLink");
                            String PayTMAccountName = jsonObject
                                    .getString("PayTMAccountName");
                            String PayTMAccountNumber = jsonObject
                                    .getString("PayTMAccountNumber");
                            String PayTMScanCodeImage = jsonObject
                                    .getString("PayTMScanCodeImage");
                            String SupportEMailAddress = jsonObject
                                    .getString("SupportEMailAddress");
                            String PromoVideos = jsonObject
                                    .getString("PromoVideos");
                            String RecipeArticleId = jsonObject
                                    .getString("RecipeArticleId");
                            String RecipeArticleName = jsonObject
                                    .getString("RecipeArticleName");
                            String SuccessStoriesArticleId = jsonObject
                                    .getString("SuccessStoriesArticleId");
                            String SuccessStoriesArticleName = jsonObject
                                    .getString("SuccessStoriesArticleName");
                            String isLive = jsonObject.getString("isLive");

                            // These two go only to Constant, not to preferences, so they last only
                            // as long as the process.
                            Constant.DefaultKilometer = jsonObject
                                    .getString("DefaultKilometer");
                            Constant.itemPerPage = jsonObject
                                    .getString("AppItemPerPage");

                            SharedPreferences myPref = getSharedPreferences(
                                    "MyPref", MODE_PRIVATE);
                            Editor myPrefEditor = myPref
                                    .edit();
                            myPrefEditor.putString("ShowDiwaliLights",
                                    ShowDiwaliLights);
                            myPrefEditor.putString(
                                    "HomePageVideoImage", HomePageVideoImage);
                            myPrefEditor.putString(
                                    "HomePageVideoLink", HomePageVideoLink);
                            myPrefEditor.putString("PayTMAccountName",
                                    PayTMAccountName);
                            myPrefEditor.putString(
                                    "PayTMAccountNumber", PayTMAccountNumber);
                            myPrefEditor.putString(
                                    "PayTMScanCodeImage", PayTMScanCodeImage);
                            myPrefEditor.putString(
                                    "SupportEMailAddress", SupportEMailAddress);
                            // PromoVideos is saved under the key "arr_videos", not under its own
                            // name.
                            myPrefEditor.putString("arr_videos",
                                    PromoVideos);
                            myPrefEditor.putString("RecipeArticleId",
                                    RecipeArticleId);
                            myPrefEditor.putString(
                                    "RecipeArticleName", RecipeArticleName);
                            myPrefEditor.putString(
                                    "SuccessStoriesArticleId",
                                    SuccessStoriesArticleId);
                            myPrefEditor.putString(
                                    "SuccessStoriesArticleName",
                                    SuccessStoriesArticleName);
                            myPrefEditor.putString("isLive", isLive);

                            String ShowRecipeTab = jsonObject
                                    .getString("ShowRecipe");
                            String ShowBlogTab = jsonObject
                                    .getString("ShowBlog");

                            myPrefEditor.putString("ShowRecipe",
                                    ShowRecipeTab);
                            myPrefEditor.putString("ShowBlog",
                                    ShowBlogTab);
                            // commit writes to storage synchronously, and it runs here on the UI
                            // thread.
                            myPrefEditor.commit();

                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // Runs even when the settings request failed, so the profile fetch always follows once
            // onPostExecute is reached.
            new getProfileDetails().execute();
        }
    }

    /**
     * Asks the server to send a new code to the device registered under Constant.device_id;
     * shoow_msg is true from the resend link and false for the automatic request in onCreate.
     */
    private class resendVerificationCode extends AsyncTask<Void, Void, Void> {

        JSONObject data = null;
        JSONArray jsonArray;
        String status = null;
        String isSucess = null;
        String getStatus;
        boolean shoow_msg = false;
        JSONObject jsonObject;

        /**
         * shoow_msg only decides whether the success toast appears; the request is identical
         * either way.
         */
        public resendVerificationCode(boolean shoow_msg) {
            this.shoow_msg = shoow_msg;
        }

        @Override
        protected Void doInBackground(Void... params) {
            String MyURL = Constant.BASE_URL;
            String urlParameters = "Action=resend_verification_code"
                    + "&WSParam=" + Constant.WsParam + "&DeviceId="
                    + Constant.device_id;
            System.out.println("Action=verify mobile  urlParameters== " + urlParameters);
            try {
                URL url = new URL(MyURL);
                // An IOException, a non-200 reply or unparseable JSON leaves jsonObject null, and
                // onPostExecute then only closes the dialog.
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("POST");

                connection.setDoOutput(true);
                DataOutputStream wr = new DataOutputStream(connection.getOutputStream());
                wr.writeBytes(urlParameters);
                wr.flush();
                wr.close();
                int responseCode = connection.getResponseCode();
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    InputStream in1 = connection.getInputStream();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(
                            in1));
                    StringBuilder sb = new StringBuilder();
                    String line = null;
                    while ((line = reader.readLine()) != null) {
                        sb.append(line);
                    }
                    reader.close();
                    connection.disconnect();
                    String jsonDataString = sb.toString();
                    System.out.println("Action=verify_mobile Response== " + jsonDataString);
                    jsonObject = new JSONObject(jsonDataString);
                    getStatus = jsonObject.getString("status");
                }

            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (progressHUD.isShowing()) {
                progressHUD.cancel();
            }
            // no response was received
            if (jsonObject == null) {
                return;
            }
            try {
                status = jsonObject.getString("status");
                // Success is read but only status decides the outcome; if "Success" is absent the
                // exception skips the toast even when status is "true".
                isSucess = jsonObject.getString("Success");

                if (status.equals("true")) {
                    if (shoow_msg) {
                        new CustomToast(ActivityVerification.this).show("Verification code sent successfully", Toast.LENGTH_LONG);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Checks the typed or received code with the server. On a match it marks the user as verified
     * and logged in, then starts AppStartedCombined; on a mismatch it clears the field.
     */
    private class getVerification extends AsyncTask<Void, Void, Void> {

        JSONObject data = null;
        JSONArray jsonArray;
        String status = null;
        String isSucess = null;
        String getStatus;
        String verificationCode;
        JSONObject jsonObject;

        public getVerification(String verificationCode) {
            this.verificationCode = verificationCode;
        }

        @Override
        protected Void doInBackground(Void... params) {
            String MyURL = Constant.BASE_URL;
            // The code is appended after UserVerificationCode= together with the device id; the
            // log line shows the device id only.
            String urlParameters = "Action=verify_mobile" + "&WSParam="
                    + Constant.WsParam + "&DeviceId=" + Constant.device_id + "&UserVerificationCode=" + verificationCode;
            System.out.println("Action=verify mobile  urlParameters== Action=verify_mobile&DeviceId=" + Constant.device_id);
            try {
                URL url = new URL(MyURL);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("POST");

                connection.setDoOutput(true);
                DataOutputStream wr = new DataOutputStream(connection.getOutputStream());
                wr.writeBytes(urlParameters);
                wr.flush();
                wr.close();
                int responseCode = connection.getResponseCode();
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    InputStream in1 = connection.getInputStream();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(
                            in1));
                    StringBuilder sb = new StringBuilder();
                    String line = null;
                    while ((line = reader.readLine()) != null) {
                        sb.append(line);
                    }
                    reader.close();
                    connection.disconnect();
                    String jsonDataString = sb.toString();
                    System.out.println("Action=verify_mobile Response== " + jsonDataString);
                    jsonObject = new JSONObject(jsonDataString);
                    getStatus = jsonObject.getString("status");
                }

            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Closed without an isShowing check; cancel on a dialog that is not showing does
            // nothing.
            progressHUD.cancel();
            // no response was received
            if (jsonObject == null) {
                return;
            }
            try {
                status = jsonObject.getString("status");
                isSucess = jsonObject.getString("Success");
                // Two flags must agree: status exactly "true" and Success equal to "True" ignoring
                // case. For example, status "true" with Success "False" shows the mismatch toast,
                // while any other status returns silently after the dialog closes.
                if (status.equals("true")) {
                    if (isSucess.equalsIgnoreCase("True")) {
                        SharedPreferences sharedPreferences = getSharedPreferences("verification",
                                MODE_PRIVATE);
                        Editor verificationEditor = sharedPreferences.edit();
                        // Both flags are committed before the settings request starts, so they
                        // stay saved even if the later steps fail.
                        verificationEditor.putString("verify", "Yes");
                        verificationEditor.putString("Login", "Yes");
                        verificationEditor.commit();
                        new AppStartedCombined().execute();
                    } else {
                        Toast.makeText(getApplicationContext(),
                                "Verification code does not match",
                                Toast.LENGTH_SHORT).show();
                        // Clearing the field fires the TextWatcher, which disables the submit
                        // button until a new code is typed.
                        edt_VerifiactionCode.setText("");
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends the push registration id and profile id to the UpdateProfileForGCMDevice endpoint
     * under Constant.GMAppServiceUrl as a form-encoded POST through the Apache HTTP client.
     */
    public class RegisterForGcmAfterRegistration extends AsyncTask<Void, Void, Void> {
        Context context;
        String RegistrationId;
        String resultString = "";

        /**
         * Keeps the context and registration id; the profile id sent comes from the outer
         * Profileid field.
         */
        private RegisterForGcmAfterRegistration(Context context, String registrationId,
                                                String ProfileId) {
            this.context = context;
            this.RegistrationId = registrationId;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Three url-encoded form fields: Constant.vToken, the registration id and the outer
            // Profileid.
            List<NameValuePair> values = new ArrayList<NameValuePair>();
            values.add(new BasicNameValuePair("VToken", Constant.vToken));
            values.add(new BasicNameValuePair("GCMRegistrationId", RegistrationId));
            values.add(new BasicNameValuePair("ProfileId", Profileid));
            // Any failure, including a network error, is logged under the tag "HTTP" and leaves
            // resultString as "".
            try {
                // Set up client and connection
                HttpClient httpClient = new DefaultHttpClient();
                HttpPost httpPost = new HttpPost(
                        Constant.GMAppServiceUrl + "UpdateProfileForGCMDevice");
                httpPost.setEntity(new UrlEncodedFormEntity(values));
                // execute query and get InputStream
                HttpResponse resp = httpClient.execute(httpPost);
                InputStream is = resp.getEntity().getContent();
                BufferedReader reader = new BufferedReader(new InputStreamReader(
                        is));
                StringBuilder sb = new StringBuilder();
                String line = null;
                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                }
                is.close();
                resultString = sb.toString();
                System.out.println("UpdateProfileForGCMDevice-->" + resultString);
            } catch (Exception e) {
                Log.e("HTTP", "Error in http connection " + e.toString());
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            try {
                // After a failed request resultString is "", so the JSONObject constructor throws
                // and the catch prints it; on success Status is read but not stored.
                if (resultString != null) {
                    JSONObject jsonObject = new JSONObject(resultString);
                    jsonObject.getString("Status");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            super.onPostExecute(result);
        }
    }

    /**
     * Callback of SmsListener.OnSmsReceivedListener: unlike setOTPCode it only fills the field, so
     * the TextWatcher enables the button and submission waits for a tap.
     */
    @Override
    public void onSmsReceived(String Code) {
        edt_VerifiactionCode.setText(Code);
    }

}
