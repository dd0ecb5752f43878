/*
 * Checks both fields, then sends the trimmed title and text with the language id as a form-encoded
 * submitnews POST to BASE_URL on a background thread. SubmitNews keeps the two texts from the
 * click and reads only the status field of the reply. On the main thread it closes the progress
 * dialog and then either finishes the screen or shows a failure toast.
 */
package com.calrovex.bytesofindia;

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

import org.json.JSONObject;

/**
 * A signed-in user writes a post (title and text) and submits it. The server keeps it as pending;
 * it then shows in My Posts (ActivityMyNewsFlip) until it is published or rejected.
 */
public class ActivityNewsSubmission extends AppCompatActivity {

    EditText edt_NewsTitle, edt_NewsText;
    Button btn_SubmitNews;
    private NetworkManager network;
    private CustomToast toast;
    private CustomProgress progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_submission);

        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(Html.fromHtml("<font color='#530964'>Write a Blog</font>"));
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#CACACA")));
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.left_arrow);
        getSupportActionBar().show();

        edt_NewsTitle = (EditText) findViewById(R.id.edt_NewsTitle);
        edt_NewsText = (EditText) findViewById(R.id.edt_NewsText);
        btn_SubmitNews = (Button) findViewById(R.id.btn_SubmitNews);
        network = new NetworkManager(ActivityNewsSubmission.this);
        toast = new CustomToast(ActivityNewsSubmission.this);
        progressDialog = new CustomProgress(ActivityNewsSubmission.this);

        // Language id "1" uses the ProximaNova font. Every other value uses the Marathi font.
        FontsSet font = Constant.LangaugeId.equals("1") ? FontsSet.PROXIMANOVANORMAL : FontsSet.YASHOMUDRANORMALMARATHI;
        font.applyForEditText(this, edt_NewsTitle);
        font.applyForEditText(this, edt_NewsText);
        font.applyForButton(this, btn_SubmitNews);

        btn_SubmitNews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both fields are checked, so both show their error at once.
                boolean hasTitle = Validation.hasText(edt_NewsTitle);
                if (!Validation.hasText(edt_NewsText) || !hasTitle) {
                    return;
                }
                if (network.isConnectedToInternet()) {
                    // The trimmed texts are taken at click time, so edits made while the request
                    // runs do not change what is sent.
                    new SubmitNews(edt_NewsTitle.getText().toString().trim(), edt_NewsText.getText().toString().trim()).execute();
                } else {
                    toast.show(getResources().getString(R.string.No_Network), Toast.LENGTH_LONG);
                }
            }
        });
    }

    /**
     * Posts submitnews. On "true" the screen closes with a message; otherwise the text stays so
     * that the user can try again.
     */
    private class SubmitNews extends AsyncTask<Void, Void, Void> {
        /**
         * getStatus stays null if the request throws, the code is not 200, or the reply lacks
         * status; null and any value but "true" mean failure.
         */
        String newsTitle, newsText, getStatus;

        SubmitNews(String newsTitle, String newsText) {
            this.newsTitle = newsTitle;
            this.newsText = newsText;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // The free texts are encoded, so the body stays ASCII for writeBytes.
            String urlParameters = "Action=submitnews&WSParam=" + Constant.WsParam + "&DeviceId=" + Constant.device_id
                    + "&LanguageId=" + Constant.LangaugeId + "&NewsTitle=" + Uri.encode(newsTitle)
                    + "&NewsText=" + Uri.encode(newsText);
            try {
                // Same endpoint as the other form posts; the Action field in the body picks the
                // server operation.
                HttpURLConnection connection = (HttpURLConnection) new URL(Constant.BASE_URL).openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                DataOutputStream wr = new DataOutputStream(connection.getOutputStream());
                wr.writeBytes(urlParameters);
                wr.flush();
                wr.close();
                // Any other status code leaves getStatus null.
                if (connection.getResponseCode() == 200) {
                    BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                    StringBuilder stringBuilder = new StringBuilder();
                    String inputLine;
                    while ((inputLine = reader.readLine()) != null)
                        stringBuilder.append(inputLine);
                    reader.close();
                    connection.disconnect();
                    // Parsed here on the background thread; a JSON error is caught below and
                    // leaves getStatus null.
                    getStatus = new JSONObject(stringBuilder.toString()).getString("status");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Cancelled on every outcome, before either toast.
            progressDialog.cancel();
            // "true".equals does not throw when getStatus is null.
            if ("true".equals(getStatus)) {
                toast.show("Your post is submitted. It waits for approval in My Posts.", Toast.LENGTH_LONG);
                // Closes without the slide animation that the up button uses.
                finish();
            } else {
                toast.show("Your post could not be submitted", Toast.LENGTH_LONG);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up closes the screen with the slide animation and discards what was typed.
        if (item.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.anim_nitin_left_in, R.anim.anim_nitin_left_out);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
