/*
 * Collects four text fields, requires a non-empty name, and sends them with the profile id from
 * the "verification" preferences as one JSON POST through a shared Volley request queue. onCreate
 * sets up the bar, the views, the dialog, the toast and the language font, then wires the button
 * to addBlogger. The Volley listeners deliver the reply on the main thread. They close the
 * progress dialog and then either close the screen with a slide animation or leave the fields
 * filled for another try.
 */
package com.calrovex.bytesofindia;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.calrovex.bytesofindia.classes.FontsSet;
import com.calrovex.bytesofindia.classes.Validation;
import com.calrovex.bytesofindia.util.Constant;
import com.calrovex.bytesofindia.util.CustomProgress;
import com.calrovex.bytesofindia.util.CustomToast;
import com.calrovex.bytesofindia.volley.VolleySingelton;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adds a blogger (name, contact number, e-mail, links) to the bloggers directory for the signed-in
 * profile. Opened from ActivityBlogersDirectory's menu.
 */
public class AcivityAddBloggers extends AppCompatActivity {
    /**
     * Set in onCreate and read again by addBlogger each time a request body is built.
     */
    EditText edt_BloggerName, edt_BloggerContactNo, edt_BloggerEmail, edt_BloggerLinks;
    Button btn_AddBlogger;
    private CustomProgress progressDialog;
    private CustomToast toast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(Html.fromHtml("<font color='#530964'>Add Blogger</font>"));
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#CACACA")));
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.left_arrow);
        setContentView(R.layout.activity_add_bloggers);
        getSupportActionBar().show();
        edt_BloggerName = (EditText) findViewById(R.id.edt_BloggerName);
        edt_BloggerContactNo = (EditText) findViewById(R.id.edt_BloggerContactNo);
        edt_BloggerEmail = (EditText) findViewById(R.id.edt_BloggerEmail);
        edt_BloggerLinks = (EditText) findViewById(R.id.edt_BloggerLinks);
        btn_AddBlogger = (Button) findViewById(R.id.btn_AddBlogger);
        progressDialog = new CustomProgress(this);
        toast = new CustomToast(this);
        // Language id "1" picks ProximaNova; every other id picks the Marathi font, for all four
        // fields and the button.
        FontsSet font = Constant.LangaugeId.equals("1") ? FontsSet.PROXIMANOVANORMAL : FontsSet.YASHOMUDRANORMALMARATHI;
        for (EditText editText : new EditText[]{edt_BloggerName, edt_BloggerContactNo, edt_BloggerEmail, edt_BloggerLinks})
            font.applyForEditText(this, editText);
        font.applyForButton(this, btn_AddBlogger);
        btn_AddBlogger.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the name is checked; contact number, e-mail and links may be blank and are
                // still sent, trimmed.
                if (Validation.hasText(edt_BloggerName))
                    addBlogger();
            }
        });
    }

    private void addBlogger() {
        // Shown before the body is built and cancelled in both listeners, so it stays up until the
        // server answers or Volley gives up.
        progressDialog.show();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("Name", edt_BloggerName.getText().toString().trim());
            jsonObject.put("ContactNo", edt_BloggerContactNo.getText().toString().trim());
            jsonObject.put("EMail", edt_BloggerEmail.getText().toString().trim());
            jsonObject.put("Links", edt_BloggerLinks.getText().toString().trim());
            // ProfileId links the blogger to the signed-in profile and is read from the private
            // preferences at send time, not cached.
            jsonObject.put("ProfileId", getSharedPreferences("verification", MODE_PRIVATE).getString("profileId", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        System.out.println("Add Blogger " + jsonObject.toString());
        // This request goes to BLOG_URL with "AddBlogger" appended and carries a JSON body, unlike
        // the form-encoded BASE_URL posts of the other screens.
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, Constant.BLOG_URL + "AddBlogger", jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        progressDialog.cancel();
                        // optString gives "" when status is absent, so a reply without it counts
                        // as a failure instead of throwing.
                        if (response.optString("status").equals("true")) {
                            toast.show(getString(R.string.blogger_added), Toast.LENGTH_LONG);
                            // finish comes before overridePendingTransition so that the slide
                            // applies to this closing.
                            finish();
                            overridePendingTransition(R.anim.anim_nitin_left_in, R.anim.anim_nitin_left_out);
                        } else {
                            toast.show(getString(R.string.blogger_not_added), Toast.LENGTH_LONG);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.cancel();
                // Network errors, timeouts after the last retry and non-2xx replies all end here
                // with the same message as a non-"true" status.
                toast.show(getString(R.string.blogger_not_added), Toast.LENGTH_LONG);
            }
        });
        // Constant.TimeOut is the first try's timeout in milliseconds; retry count and backoff
        // multiplier keep Volley's defaults.
        request.setRetryPolicy(new DefaultRetryPolicy(
                Constant.TimeOut,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Adding the request to the queue starts it; one of the two listeners above then runs once
        // it completes.
        VolleySingelton.getInstance(this).getRequestQueue().add(request);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the screen like back, with the same slide animation as a successful
        // add.
        if (item.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.anim_nitin_left_in, R.anim.anim_nitin_left_out);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
