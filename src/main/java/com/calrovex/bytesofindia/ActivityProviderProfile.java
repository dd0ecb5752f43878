/*
 * Shows one provider's profile. It takes the provider id, name and image name from the launching
 * intent, then posts a request to the server in a background task and fills the name, occupation,
 * about text and round profile image from the reply. Tapping the image opens a slider over the
 * image URLs collected by the last load, the button opens a tag search on the provider's name, and
 * the edit icon opens the profile update screen. A static flag that is true on resume triggers one
 * reload, and a reply with no about text, image or occupation sends the user straight to the
 * provider's posts.
 */
package com.calrovex.bytesofindia;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.calrovex.bytesofindia.caption.LabelText;
import com.calrovex.bytesofindia.classes.CircularImageView;
import com.calrovex.bytesofindia.classes.FontsSet;
import com.calrovex.bytesofindia.tagsearch.NavigationDrawerActivityTagSearch;
import com.calrovex.bytesofindia.util.Constant;
import com.calrovex.bytesofindia.util.CustomToast;
import com.calrovex.bytesofindia.util.NetworkManager;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityProviderProfile extends AppCompatActivity {

    private final int ZXING_CAMERA_PERMISSION = 1;
    public static final int REQUEST_CODE_GALLERY = 0x1;
    public static final int REQUEST_CODE_TAKE_PICTURE = 0x2;
    public static final int REQUEST_CODE_CROP_IMAGE = 0x3;
    public static final String TEMP_PHOTO_FILE_NAME = "temp_photo.jpg";

    CircularImageView img_ProfileEdit;
    public String Strbase64;
    public final static Pattern EMAIL_ADDRESS_PATTERN = Pattern
            .compile("[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}" + "\\@"
                    + "[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}" + "(" + "\\."
                    + "[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25}" + ")+");
    LabelText labelText;
    Button btn_Register;
    TextView tv_occupation, tv_about, tv_fname;
    ImageView img_EditProfile;
    public static final String TAG = "MainActivity";
    private NetworkManager network;
    ProgressDialog progressDialog;
    public boolean flagCountrySet = false;
    /**
     * Static, so it is shared by every instance of this screen. When it is true at onResume, it is
     * cleared and the profile is fetched again.
     */
    public static boolean changesmadetomyprofile = false;
    /**
     * These start as empty strings so the listeners and the title have values even when the intent
     * carries no extras. profileImage is later overwritten by each row of the reply.
     */
    String profileImage = "", providerprofileid = "", ProviderName = "";

    /**
     * Holds the full image URLs for the slider. The load task clears it before each request and
     * adds one URL for each reply row that has a non-empty image name.
     */
    ArrayList<String> imagePath = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_provider_profile);

        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#CACACA")));
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.left_arrow);
        getSupportActionBar().show();

        progressDialog = new ProgressDialog(ActivityProviderProfile.this);
        progressDialog.setMessage("Please wait");
        progressDialog.setCancelable(false);

        if (getIntent().getExtras() != null) {
            providerprofileid = getIntent().getStringExtra("providerprofileid");
            ProviderName = getIntent().getStringExtra("ProviderName");
            profileImage = getIntent().getStringExtra("profileImage");
            // The name is wrapped in a font tag so that the title is drawn in that colour.
            getSupportActionBar().setTitle(Html.fromHtml("<font color='#530964'>" + ProviderName + "</font>"));
        }
        SharedPreferences prefs = this.getSharedPreferences(
                "verification", Context.MODE_PRIVATE);
        // The id saved on this device is compared with each loaded ProfileId to decide whether the
        // edit icon is shown. It defaults to "" when nothing has been saved.
        Constant.profileId = prefs.getString("profileId", "");
        labelText = new LabelText(ActivityProviderProfile.this);

        btn_Register = (Button) findViewById(R.id.btn_Register);

        img_ProfileEdit = (CircularImageView) findViewById(R.id.img_ProfileEdit);

        tv_occupation = (TextView) findViewById(R.id.tv_occupation);
        tv_about = (TextView) findViewById(R.id.tv_about);
        tv_fname = (TextView) findViewById(R.id.tv_fname);

        img_EditProfile = (ImageView) findViewById(R.id.img_EditProfile);
        // This first label uses the name from the intent. A successful load replaces it with the
        // FirstName field from the reply.
        btn_Register.setText("View " + ProviderName + "'s Post");

        img_ProfileEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The slider opens only after a load has added at least one image URL, and it
                // always starts at the first image.
                if (imagePath.size() > 0) {
                    Intent intent = new Intent(ActivityProviderProfile.this, ActivityImageSlider.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    intent.putStringArrayListExtra("imagesArray", imagePath);
                    intent.putExtra("imgPos", 0);
                    startActivity(intent);
                    overridePendingTransition(R.anim.push_up, R.anim.swipe_out);
                }
            }
        });

        isNetworkAvailable();
        network = new NetworkManager(ActivityProviderProfile.this);

        // Language id "1" selects the Proxima Nova font for the four text views, and any other id
        // selects the other font set.
        if (Constant.LangaugeId.equals("1")) {
            FontsSet.PROXIMANOVANORMAL.apply(this, tv_occupation);
            FontsSet.PROXIMANOVANORMAL.apply(this, tv_fname);
            FontsSet.PROXIMANOVANORMAL.apply(this, btn_Register);
            FontsSet.PROXIMANOVANORMAL.apply(this, tv_about);

        } else {
            FontsSet.YASHOMUDRANORMALMARATHI.apply(this, tv_occupation);
            FontsSet.YASHOMUDRANORMALMARATHI.apply(this, tv_fname);
            FontsSet.YASHOMUDRANORMALMARATHI.apply(this, btn_Register);
            FontsSet.YASHOMUDRANORMALMARATHI.apply(this, tv_about);
        }

        // Only this first load happens in onCreate. Later loads come from onResume when the static
        // flag is set.
        if (network.isConnectedToInternet()) {
            // network available
            new GetUserProfileDetails().execute();
        } else {
            // Internet connection is not present
            // Ask user to connect to Internet
            new CustomToast(ActivityProviderProfile.this).show(getResources().getString(R.string.No_Network), Toast.LENGTH_LONG);
        }
        // The provider name is passed both as the search tag and as the action bar title, and
        // location appending is turned off with the string "false".
        btn_Register.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ActivityProviderProfile.this, NavigationDrawerActivityTagSearch.class);
                intent.putExtra("tagNameTosearch", ProviderName);
                intent.putExtra("tagNameToForActionbarTitle", ProviderName);
                intent.putExtra("append_loaction_data", "false");
                startActivity(intent);
            }
        });
        // The "From" extra tells the update screen that it was opened from here.
        img_EditProfile.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ActivityProviderProfile.this, ActivityProfileUpdate.class);
                intent.putExtra("From", "ProviderProfile");
                startActivity(intent);
            }
        });
    }

    private void isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetworkInfo != null) {
            if (activeNetworkInfo.isConnected()) {
                // Here data is connected;
            } else {
                // here data is not connected.
            }
        }
    }

    @Override
    protected void onResume() {

        super.onResume();
        // The flag is cleared before the network check, so being offline costs the pending reload
        // and only shows the toast.
        if (changesmadetomyprofile) {
            changesmadetomyprofile = false;
            if (network.isConnectedToInternet()) {
                new GetUserProfileDetails().execute();
            } else {
                new CustomToast(ActivityProviderProfile.this).show(getResources().getString(R.string.No_Network), Toast.LENGTH_LONG);
            }

        }
    }

    @Override
    protected void onPause() {

        super.onPause();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home finishes this screen with a left-slide animation and then still passes the item to
        // the superclass.
        switch (item.getItemId()) {

            case android.R.id.home:
                finish();
                overridePendingTransition(R.anim.anim_nitin_left_in, R.anim.anim_nitin_left_out);
                break;

        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Copies the input to the output in chunks of up to 1024 bytes until read returns -1. Neither
     * stream is closed here, so the caller keeps ownership of both.
     */
    public static void copyStream(InputStream input, OutputStream output) throws IOException {
        byte[] buffer = new byte[1024]; // Adjust if you want
        int bytesRead;
        while ((bytesRead = input.read(buffer)) != -1) {
            output.write(buffer, 0, bytesRead);
        }
    }


    /**
     * Loads the profile off the UI thread. doInBackground stores the parsed reply and its status
     * in the fields, and onPostExecute reads them on the UI thread after it finishes. Each run
     * needs a new instance, as onCreate and onResume create.
     */
    public class GetUserProfileDetails extends AsyncTask<Void, Void, Void> {
        String getStatus = "";
        JSONArray jsonArray;
        JSONObject jsonObject;
        JSONObject data = null;

        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before the request. Without this clear, a reload would add the
            // same image URL to the slider list a second time.
            imagePath.clear();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            // Sends a form-style body of Action, WSParam, DeviceId and ProfileId, with each pair
            // joined by "&". The profile id comes from the launching intent.
            String urlParameters = "Action=getwriterprofiledetails" +
                    "&" + "WSParam=" + Constant.WsParam +
                    "&" + "DeviceId=" + Constant.device_id +
                    "&" + "ProfileId=" + providerprofileid;

            System.out.println("URL Params getwriterprofiledetails -->" + urlParameters);
            try {
                URL url = new URL(Constant.BASE_URL);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                DataOutputStream wr = new DataOutputStream(
                        connection.getOutputStream());
                wr.writeBytes(urlParameters);
                wr.flush();
                wr.close();

                // Only a 200 reply is read. Any other code leaves getStatus as "", which
                // onPostExecute reports as a failure.
                if (connection.getResponseCode() == 200) {
                    InputStream inputStream = connection.getInputStream();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(
                            inputStream));
                    StringBuilder buffer = new StringBuilder();
                    String line = "";
                    // Lines are concatenated without separators, which is harmless for JSON but
                    // drops any newlines inside the reply.
                    while ((line = reader.readLine()) != null) {
                        buffer.append(line);
                    }
                    String jsonString = buffer.toString();
                    reader.close();
                    connection.disconnect();
                    System.out.println("jsonString Profile Data==" + jsonString);
                    jsonObject = new JSONObject(jsonString);
                    // A reply without a "status" key throws here and is caught below, so getStatus
                    // stays "" and a failure toast appears.
                    getStatus = jsonObject.getString("status");

                }
            } catch (IOException e1) {
                e1.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Only a status string of exactly "true" renders anything. A non-200 reply, an IO or
            // JSON failure, or any other status leaves the screen as it was; the first three,
            // which leave getStatus "", say so.
            if (getStatus != null && getStatus.equals("true")) {
                try {
                    if (getStatus.equals("true")) {
                        // The rows are read from data.dtData. Each row overwrites the same text
                        // views, so with several rows the last one wins, while its image URLs
                        // accumulate in imagePath.
                        data = jsonObject.getJSONObject("data");
                        jsonArray = data.getJSONArray("dtData");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            try {
                                // Each row is parsed inside its own try block. A row that lacks
                                // one of the read keys is skipped after the views have been
                                // updated from earlier rows.
                                JSONObject jsonObject1 = new JSONObject(
                                        jsonArray.get(i).toString());

                                String ProfileId = jsonObject1.getString("ProfileId");
                                String salutation = jsonObject1.getString("Salutation");
                                String FirstName = jsonObject1.getString("FirstName");
                                String LastName = jsonObject1.getString("LastName");
                                String eMailAddress = jsonObject1.getString("eMailAddress");
                                String AboutMe = jsonObject1.getString("AboutMe");
                                String Occupation = jsonObject1.getString("Occupation");

                                profileImage = jsonObject1.getString("profileImage");
                                if (profileImage != null && !profileImage.equalsIgnoreCase("")) {
                                    // The URL is the configured base, then "Profile_Images/", then
                                    // the image name. For example, a name of "p1.jpg" becomes the
                                    // base followed by "Profile_Images/p1.jpg".
                                    String FinalImagePath = Constant.ProfileImage + "Profile_Images/" + profileImage;
                                    System.out.println("FinalImagePath-->" + FinalImagePath);
                                    ImageLoader.getInstance().displayImage(FinalImagePath, img_ProfileEdit);
                                    imagePath.add(FinalImagePath);
                                }

                                tv_fname.setText(salutation + " " + FirstName + " " + LastName);
                                tv_occupation.setText(Occupation);
                                tv_about.setText(AboutMe);
                                // An empty AboutMe hides the text view, and a reload with text shows
                                // it again.
                                if (AboutMe.equalsIgnoreCase("")) {
                                    tv_about.setVisibility(View.GONE);
                                } else {
                                    tv_about.setVisibility(View.VISIBLE);
                                }
                                btn_Register.setText("View " + FirstName + "'s Post");

                                System.out.println("Constant.profileId= " + Constant.profileId + " ProfileId=" + ProfileId);
                                // A case-insensitive match with the device's stored id makes the
                                // edit icon visible. Nothing here hides it again.
                                if (Constant.profileId.equalsIgnoreCase(ProfileId)) {
                                    img_EditProfile.setVisibility(View.VISIBLE);
                                }
                                // A profile with nothing to show goes straight to the provider's posts
                                if (AboutMe.equalsIgnoreCase("") && profileImage.equalsIgnoreCase("") && Occupation.equalsIgnoreCase("")) {
                                    Intent intent = new Intent(ActivityProviderProfile.this, NavigationDrawerActivityTagSearch.class);
                                    intent.putExtra("tagNameTosearch", ProviderName);
                                    intent.putExtra("tagNameToForActionbarTitle", ProviderName);
                                    intent.putExtra("append_loaction_data", "false");
                                    startActivity(intent);
                                    finish();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (getStatus.equals("")) {
                new CustomToast(ActivityProviderProfile.this).show("Something went wrong", Toast.LENGTH_LONG);
            }
        }
    }

}
