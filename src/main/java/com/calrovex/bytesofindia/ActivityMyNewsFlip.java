/*
 * Downloads the news items this device has submitted and shows them in a list through
 * AdapterMyPostedNews. The request is sent only if a network connection exists when the activity
 * is created; otherwise nothing is fetched and no message is shown. GetMyPostedNews posts a form
 * body on a background thread and reads the status field. Its onPostExecute then builds MyNews
 * objects from the nested dtData array on the UI thread. The two phases share the task's
 * jsonObject and getStatus fields, and the progress view is created just before the task starts
 * because onPostExecute cancels it.
 */
package com.calrovex.bytesofindia;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.calrovex.bytesofindia.adapter.AdapterMyPostedNews;
import com.calrovex.bytesofindia.classes.MyNews;
import com.calrovex.bytesofindia.util.Constant;
import com.calrovex.bytesofindia.util.CustomProgress;
import com.calrovex.bytesofindia.util.CustomToast;
import com.calrovex.bytesofindia.util.DataBaseHelper;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityMyNewsFlip extends AppCompatActivity {

    private MyNews myNews;
    DataBaseHelper dataBaseHelperNew;
    /**
     * Filled only in onPostExecute, on the UI thread, and then given to the adapter.
     */
    private ArrayList<MyNews> arrayMyNews = new ArrayList<MyNews>();
    private ListView flipView;
    private AdapterMyPostedNews adapterMyPostedNews;
    private CustomProgress progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_favourite_news_flip);
        flipView = (ListView) findViewById(R.id.flip_view);

        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(Html.fromHtml("<font color='#530964'>My Posts</font>"));
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#CACACA")));
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.left_arrow);
        getSupportActionBar().show();

        dataBaseHelperNew = new DataBaseHelper(ActivityMyNewsFlip.this);

        // With no active connection, no progress view is created and the task never runs, leaving
        // an empty list.
        if (isNetworkAvailable()) {
            arrayMyNews.clear();
            // The task's onPostExecute cancels this view, so it must exist before execute is
            // called.
            progressDialog = new CustomProgress(this);
            progressDialog.show();
            new GetMyPostedNews().execute();
        }

    }

    /**
     * doInBackground performs the network call and parses only the status; onPostExecute reads the
     * rest of the stored jsonObject and fills the list.
     */
    private class GetMyPostedNews extends AsyncTask<Void, Void, Void> {
        JSONObject data = null, jsonObject;
        JSONArray jsonArray = null;
        String getStatus;

        @Override
        protected Void doInBackground(Void... params) {

            String url = Constant.BASE_URL;
            // Form-encoded body naming the server action, the app's WS parameter and the device
            // id; TimeStamp is sent empty.
            String urlParameters = "Action=" + "LoadMoreSubmittedNews" + "&WSParam=" + Constant.WsParam + "&DeviceId="
                    + Constant.device_id + "&TimeStamp=";

            System.out.println("Action=my post  urlParameters== " + urlParameters);

            try {
                URL obj = new URL(url);
                HttpURLConnection connection = (HttpURLConnection) obj.openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);

                DataOutputStream wr = new DataOutputStream(connection.getOutputStream());
                wr.writeBytes(urlParameters);
                wr.flush();
                // The body is written and the stream closed before getResponseCode, which is the
                // call that completes the request and reads the reply.
                wr.close();

                int responseCode = connection.getResponseCode();

                // Any code other than 200 leaves getStatus null, which onPostExecute reports with
                // a toast.
                if (responseCode == 200) {
                    InputStream inputStream = connection.getInputStream();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
                    StringBuilder stringBuilder = new StringBuilder();
                    String inputLine;
                    // Lines are joined without separators, which does not affect JSON parsing.
                    while ((inputLine = reader.readLine()) != null)
                        stringBuilder.append(inputLine);
                    reader.close();
                    String response = stringBuilder.toString();

                    System.out.println("Action=my post Response== " + response);

                    jsonObject = new JSONObject(response);

                    // A missing status key throws JSONException, which is caught below and also
                    // leaves getStatus null.
                    getStatus = jsonObject.getString("status");

                }
                connection.disconnect();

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
            // Cancelled first so that every outcome below, including an exception, dismisses the
            // progress view.
            progressDialog.cancel();
            System.out.println("My Posted News-->" + jsonObject);
            try {
                // Comparing from the literal tolerates a null status. A non-null status other than
                // "true" shows nothing and leaves the list empty.
                if ("true".equals(getStatus)) {

                    // Expected reply shape: an object whose dtData object holds a dtData array of
                    // submitted items.
                    data = jsonObject.getJSONObject("dtData");

                    jsonArray = data.getJSONArray("dtData");

                    for (int i = 0; i < jsonArray.length(); i++) {
                        try {

                            // A JSONException inside this block skips only the current item; the
                            // remaining items are still added.
                            JSONObject jsonObject_c = new JSONObject(jsonArray.get(i).toString());

                            // Storing JSON item in variable

                            String NewsId = jsonObject_c.getString("NewsId");
                            String NewsTitle = jsonObject_c.getString("NewsTitle");
                            String SubmittedNewsId = jsonObject_c.getString("SubmittedNewsId");
                            String AddedOn = jsonObject_c.getString("AddedOn");
                            String PublishStatus = jsonObject_c.getString("PublishStatus");
                            String AddedBy = jsonObject_c.getString("AddedBy");
                            String NewsText = jsonObject_c.getString("NewsText");
                            String ImageData = jsonObject_c.getString("ImageData");
                            String SubmittedNewsId2 = jsonObject_c.getString("SubmittedNewsId");
                            String HasPages = jsonObject_c.getString("HasPages");

                            // SubmittedNewsId is passed twice and two fields are given empty
                            // strings because the reply carries no value for them.
                            myNews = new MyNews(NewsId, SubmittedNewsId, NewsTitle, AddedOn, AddedBy, PublishStatus,
                                    NewsText, "", "", ImageData, SubmittedNewsId2, HasPages);

                            arrayMyNews.add(myNews);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    // The adapter is attached even when no items were parsed, so the list is
                    // cleared before the dialog appears.
                    adapterMyPostedNews = new AdapterMyPostedNews(ActivityMyNewsFlip.this, arrayMyNews);
                    flipView.setAdapter(adapterMyPostedNews);
                    if (arrayMyNews.size() == 0) {

                        // onPostExecute already runs on the UI thread, so the Runnable executes
                        // immediately; the isFinishing check skips the dialog if the activity is
                        // closing.
                        runOnUiThread(new Runnable() {
                            public void run() {

                                if (!isFinishing()) {

                                    new AlertDialog.Builder(ActivityMyNewsFlip.this).setTitle("My Posts")
                                            .setMessage("You have not added any news").setCancelable(false)
                                            .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {

                                                    finish();
                                                    overridePendingTransition(R.anim.anim_nitin_left_in,
                                                            R.anim.anim_nitin_left_out);
                                                }
                                            }).show();
                                }

                            }
                        });

                    }
                } else if (getStatus == null) {
                    // The request failed, so nothing was read.
                    new CustomToast(ActivityMyNewsFlip.this).show("Something went wrong", Toast.LENGTH_LONG);
                }

            } catch (JSONException e) {
                // Reached when dtData or its array is missing. The view was already cancelled
                // above, and nothing else is shown.
                progressDialog.cancel();
                e.printStackTrace();
            }

        }

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // True only when an active network exists and reports itself connected.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Up/home finishes the screen with the back-slide animation and returns true; other items go
     * to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        switch (item.getItemId()) {
        case android.R.id.home:
            finish();
            overridePendingTransition(R.anim.anim_nitin_left_in, R.anim.anim_nitin_left_out);

            break;

        default:
            return super.onOptionsItemSelected(item);
        }

        return true;
    }
}
