/*
 * Shows a static introduction screen for readers and writers: three text views get fixed intro,
 * invitation and body text, and part of the invitation becomes a bold tappable link. Tapping the
 * link reads the "Login" value from the "verification" preferences and opens the news submission
 * screen when it equals "Yes", or the mobile number verification screen otherwise. The action bar
 * gets a grey background, a purple title and a custom back arrow, and its Up button closes the
 * screen with a slide animation. A toast warns at start when no connected network is found.
 */
package com.calrovex.bytesofindia;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.calrovex.bytesofindia.util.CustomProgress;

public class ActivityAllTagsInfo extends AppCompatActivity {
    private CustomProgress progressDialog;
    String introText="Spend your daily time in good reading habits. Various topics available from writers " +
            "all around the world.\n" +
            "\n" +
            "Follow your favorite topics and writers and get their feed.\n" +
            "\n";
    /**
     * Characters 17 up to 30 of this text (" Join writers", leading space included) become the
     * bold clickable link below, so rewording it means moving those offsets too.
     */
    String joinText="Are you a writer? Join writers club and create your own wall for global readers";
    String bodyText="\n" +
            "\n" +
            "Many times writers write and publish their writings on various medias like blogs, websites, social media, newspapers, magazines, print or digital medium. But there is no one single master repository available for writers.\n" +
            "\n" +
            "Your writings might get copied, re-edited and forwarded without giving due credits to your name.\n" +
            "\n" +
            "Currently your readership might be limited to a specific audience. On Reading Wall you will get all readers who are following other writers too. This will help readers to access writings of all writers from different topics. If your current readership is in thousands it will quickly grow into millions.\n" +
            "\n" +
            "If you are storing all your writings on your laptop or any other devices like old age floppy disk, CD, DVD, Hard Drive, Pen drive etc., the chances are that over the period, your valuable writings might not be accessible after few years because of the rapidly changing storage technology.\n" +
            "\n" +
            "Reading wall is your Master repository platform. Collect and post all your previous writings on your own wall. Your lifetime writings will be available to global readers by searching your name on a single click.\n" +
            "\n" +
            "Keep writing and posting on your own wall here... Happy Writing...\n";
    /**
     * Opened in onCreate and read later in the link's click handler to decide which screen the
     * user is sent to.
     */
    SharedPreferences prefs;
    TextView tv1,tv2,tv3;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Html.fromHtml turns the font tag into styled text so the title shows in purple on the
        // grey bar.
        getSupportActionBar().setTitle(Html.fromHtml("<font color='#530964'>Wall For Readers & Writers</font>"));
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#CACACA")));
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.left_arrow);
        setContentView(R.layout.activity_all_tags_info);
        getSupportActionBar().show();
        prefs = getSharedPreferences(
                "verification", MODE_PRIVATE);
        tv1=(TextView)findViewById(R.id.tv1);
        tv2=(TextView)findViewById(R.id.tv2);
        tv3=(TextView)findViewById(R.id.tv3);
        tv1.setText(introText);
        tv3.setText(bodyText);
        // A SpannableString lets the click and bold styles be attached to one range of the
        // invitation text.
        SpannableString ss2 = new SpannableString(joinText);

        ClickableSpan clickableSpanC = new ClickableSpan() {
            @Override
            public void onClick(View textView) {
                // A missing key yields the default "", which takes the verification branch; only
                // an exact, case-sensitive "Yes" opens submission, so a stored "yes" or "No" also
                // goes to verification.
                String login = prefs.getString("Login", "");
                if(login != null && !login.equalsIgnoreCase(""))
                {
                    if(login.equals("Yes"))
                    {
                        //Login verified
                        Intent intent = new Intent(ActivityAllTagsInfo.this, ActivityNewsSubmission.class);
                        startActivity(intent);
                    }
                    else
                    {
                        //Login not verified, redirect to verification activity
                        Intent intent = new Intent(ActivityAllTagsInfo.this, ActivityVerifyMobileNumber.class);
                        startActivity(intent);
                    }
                }
                else
                {
                    //Login not verified, redirect to verification activity
                    Intent intent = new Intent(ActivityAllTagsInfo.this, ActivityVerifyMobileNumber.class);
                    startActivity(intent);
                }

            }
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Keeps the link colour from the default link styling but drops the underline; the
                // bold look comes from the StyleSpan instead.
                ds.setUnderlineText(false);
            }
        };

        // The click span and the bold span share the same 17 to 30 range, so the bold part is
        // exactly the tappable part; SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge
        // outside the span.
        ss2.setSpan(clickableSpanC, 17, 30, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss2.setSpan(
                new StyleSpan(Typeface.BOLD),
                17,
                30,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv2.setText(ss2);

        // Without LinkMovementMethod the TextView does not route touches to the ClickableSpan and
        // tapping the link does nothing.
        tv2.setMovementMethod(LinkMovementMethod.getInstance());
        // Only a one-time warning; the content is fixed text and still shows offline.
        if (!isNetworkAvailable()){
            Toast.makeText(ActivityAllTagsInfo.this, "Internet conncetion not available.", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                finish();
                // Called right after finish() so closing uses the custom slide animations instead
                // of the default transition.
                overridePendingTransition(R.anim.anim_nitin_left_in, R.anim.anim_nitin_left_out);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * getActiveNetworkInfo returns null when there is no default network, which counts as offline,
     * as does a network that exists but is not yet connected.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Checks for null and for a dialog still on screen before cancelling, so nothing is left
        // attached after the activity is destroyed.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
        }
    }
}
