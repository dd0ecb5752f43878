/*
 * Lists bloggers fetched from a server, filtered by the text in a search field. getBlogerDirectory
 * posts a JSON request through the shared Volley queue and shows a blocking progress dialog. On a
 * "true" status it turns each Bloggerdata entry into a BlogerDirectory item in the shared list,
 * binds a new adapter, and switches between the list and a not-found message. It runs once on
 * create with the field's initial text and again on each search press, which empties the list
 * first. The menu's add action opens the add-blogger screen when the stored login is "Yes", and
 * the verification screen otherwise.
 */
package com.calrovex.bytesofindia;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.calrovex.bytesofindia.adapter.AdapterBlogerDirectory;
import com.calrovex.bytesofindia.classes.BlogerDirectory;
import com.calrovex.bytesofindia.classes.FontsSet;
import com.calrovex.bytesofindia.classes.Validation;
import com.calrovex.bytesofindia.util.Constant;
import com.calrovex.bytesofindia.volley.VolleySingelton;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityBlogersDirectory extends AppCompatActivity {
    private ProgressDialog progressDialog;
    /**
     * Holds the entry most recently built in the response loop; each one is also appended to
     * blogerDirectoryArrayList.
     */
    private BlogerDirectory blogerDirectory;
    private AdapterBlogerDirectory adapterBlogerDirectory;
    private ListView list_BlogerDirectory;
    private EditText edt_BloggerTag;
    Button btn_SearchBlogers;
    TextView txt_ResultNotFound;
    /**
     * Backing list for the adapter. Replies only append to it, so it must be cleared before a
     * request whose results should replace the old ones, as the search button does.
     */
    private ArrayList<BlogerDirectory> blogerDirectoryArrayList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(Html.fromHtml("<font color='#530964'>Bloggers Directory</font>"));
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#CACACA")));
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.left_arrow);
        getSupportActionBar().show();

        setContentView(R.layout.activity_blogers_directory);
        list_BlogerDirectory = (ListView) findViewById(R.id.list_BlogerDirectory);
        edt_BloggerTag = (EditText) findViewById(R.id.edt_BloggerTag);
        btn_SearchBlogers = (Button) findViewById(R.id.btn_SearchBlogers);
        txt_ResultNotFound = (TextView) findViewById(R.id.txt_ResultNotFound);

        // The first load runs before the user types anything, so the request carries the field's
        // initial text as SearchVal.
        getBlogerDirectory();
        // Language id "1" selects the PROXIMANOVANORMAL set; any other id selects
        // YASHOMUDRANORMALMARATHI for the field, the button and the not-found text.
        if (Constant.LangaugeId.equals("1"))
        {
            FontsSet.PROXIMANOVANORMAL.applyForEditText(ActivityBlogersDirectory.this,edt_BloggerTag);
            FontsSet.PROXIMANOVANORMAL.applyForButton(ActivityBlogersDirectory.this, btn_SearchBlogers);
            FontsSet.PROXIMANOVANORMAL.apply(ActivityBlogersDirectory.this, txt_ResultNotFound);
        }
        else
        {
            FontsSet.YASHOMUDRANORMALMARATHI.applyForEditText(ActivityBlogersDirectory.this,edt_BloggerTag);
            FontsSet.YASHOMUDRANORMALMARATHI.applyForButton(ActivityBlogersDirectory.this,btn_SearchBlogers);
            FontsSet.YASHOMUDRANORMALMARATHI.apply(ActivityBlogersDirectory.this, txt_ResultNotFound);
        }
        btn_SearchBlogers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing first makes new results replace the previous ones; without it each
                // search would append to the old list.
                blogerDirectoryArrayList.clear();
                getBlogerDirectory();
            }
        });
    }

    /**
     * Builds a request for page 1 with up to 100 items and the current search text, posts it to
     * Constant.BLOG_URL + "GetBloggerDirectory", and returns as soon as it is queued; the reply is
     * handled in the callbacks. Each call replaces the progressDialog field with a fresh dialog.
     */
    private void getBlogerDirectory() {
        //Fetch list of blogers for bloger directory
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait..");
        // Because the dialog cannot be cancelled, it stays until a reply path below dismisses it.
        // Success, a non-"true" status, a JSON parse failure and a network error each dismiss it.
        progressDialog.setCancelable(false);
        progressDialog.show();

        // The pattern uses a 12-hour clock with an AM/PM marker and follows the device's default
        // locale and time zone; the result is sent as TimeStamp.
        SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a");
        String formattedDate = df.format(new Date());
        System.out.println("Current Date  " + formattedDate);

        JSONObject jsonObject = new JSONObject();
        try {
            // Every value is sent as a string, including the page number and page size.
            jsonObject.put("PageNo", "1");
            jsonObject.put("ItemPerPage", "100");
            jsonObject.put("TimeStamp", formattedDate);
            jsonObject.put("SearchVal", edt_BloggerTag.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        System.out.println("Get Blogger Directory " + jsonObject.toString());
        String url = Constant.BLOG_URL + "GetBloggerDirectory";
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // The status is read with getString and compared to "true", so both
                            // the string "true" and a JSON boolean true pass, since getString
                            // converts the boolean.
                            JSONObject res = new JSONObject(response.toString());
                            String s = res.getString("status");
                            if (s.equals("true")) {
                                JSONObject data = response.getJSONObject("data");
                                JSONArray Bloggerdata = data.getJSONArray("Bloggerdata");

                                // Each entry is parsed in its own try, so an entry missing any of
                                // the eight keys is skipped while the rest still load.
                                for (int i = 0; i < Bloggerdata.length(); i++) {
                                    try {
                                        JSONObject object = new JSONObject(Bloggerdata.get(i).toString());
                                        String BloggerId = object.getString("BloggerId");
                                        String Name = object.getString("Name");
                                        String ContactNo = object.getString("ContactNo");
                                        String EMail = object.getString("EMail");
                                        String ProfileId = object.getString("ProfileId");
                                        String AddedOn = object.getString("AddedOn");
                                        String Links = object.getString("Links");
                                        String profileImage = object.getString("profileImage");
                                        blogerDirectory = new BlogerDirectory(BloggerId, Name, ContactNo, EMail, ProfileId, AddedOn, Links, profileImage);
                                        blogerDirectoryArrayList.add(blogerDirectory);
                                    } catch (JSONException E) {
                                        E.printStackTrace();
                                    }
                                }
                                // A new adapter is bound on every successful reply instead of
                                // notifying the old one; each new adapter wraps the same list.
                                adapterBlogerDirectory = new AdapterBlogerDirectory(ActivityBlogersDirectory.this, blogerDirectoryArrayList);
                                list_BlogerDirectory.setAdapter(adapterBlogerDirectory);
                                progressDialog.dismiss();
                                // An empty result, such as a search that matches nobody, hides the
                                // list and shows the not-found text instead.
                                if (blogerDirectoryArrayList.size() > 0) {
                                    txt_ResultNotFound.setVisibility(View.GONE);
                                    list_BlogerDirectory.setVisibility(View.VISIBLE);
                                } else {
                                    txt_ResultNotFound.setVisibility(View.VISIBLE);
                                    list_BlogerDirectory.setVisibility(View.GONE);
                                }
                            } else {
                                // A status other than "true" only removes the dialog and leaves
                                // the visibility of the list and the message unchanged.
                                progressDialog.dismiss();
                            }
                        } catch (JSONException e) {
                            progressDialog.dismiss();
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network errors and timeouts, once retries are used up, only dismiss the dialog;
                // no message is shown.
                progressDialog.dismiss();
            }
        });
        // Constant.TimeOut is the initial timeout in milliseconds; Volley's default retry count
        // and backoff multiplier apply on top of it.
        request.setRetryPolicy(new DefaultRetryPolicy(
                Constant.TimeOut,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Uses the shared queue from VolleySingelton; Volley delivers the listener callbacks above
        // on the main thread, so they can update views directly.
        VolleySingelton.getInstance(ActivityBlogersDirectory.this).getRequestQueue().add(request);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes a dialog still showing when the screen goes away, so its window is not left
        // attached; a later reply then finds it already dismissed.
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                finish();
                overridePendingTransition(R.anim.anim_nitin_left_in, R.anim.anim_nitin_left_out);
                return true;
            // An empty or missing login, or any value other than an exact "Yes", leads to
            // verification; only "Yes" opens the add-blogger screen.
            case R.id.action_AddBlogers:
                SharedPreferences prefs = getSharedPreferences(
                        "verification", MODE_PRIVATE);
                String login = prefs.getString("Login", "");
                if (login == null || login.equalsIgnoreCase("")) {
                    //User is not logged in
                    //Redirect user to Verification activity
                    Intent intent = new Intent(ActivityBlogersDirectory.this, ActivityVerifyMobileNumber.class);
                    startActivity(intent);
                } else if (login.equals("Yes")) {
                    //User is logged in
                    Intent intent = new Intent(ActivityBlogersDirectory.this, AcivityAddBloggers.class);
                    startActivity(intent);
                } else {
                    //User is not logged in
                    //Redirect user to Verification activity
                    Intent intent = new Intent(ActivityBlogersDirectory.this, ActivityVerifyMobileNumber.class);
                    startActivity(intent);
                }
                // Returns true whatever the login state, so the click counts as handled.
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_activitybloggers, menu);
        // Returning true lets the inflated menu be shown in the action bar.
        return true;
    }

    /**
     * Reports whether the search field holds text, using the result of Validation.hasText.
     */
    protected boolean checkValidation() {

        boolean validate = Validation.hasText(edt_BloggerTag);

        return validate;
    }
}
