/*
 * onCreate sets up the action bar from the title extra, reads the search extra and picks the font
 * of the empty text by Constant.LangaugeId. Only when a network is connected does it show a
 * spinner and start GetTagNews. The task POSTs the tag as a form parameter and keeps the raw reply
 * in resultString. onPostExecute parses that reply on the main thread, appends each dtData.dtData
 * row to newsList, attaches a new NewsAdapter and shows the empty text when no row came back.
 * newsList is shared by that adapter and the click handler, which reads it by position.
 */
package com.calrovex.bytesofindia.tagsearch;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.calrovex.bytesofindia.NewsDetailHtmlCssActivity;
import com.calrovex.bytesofindia.R;
import com.calrovex.bytesofindia.adapter.NewsAdapter;
import com.calrovex.bytesofindia.classes.FontsSet;
import com.calrovex.bytesofindia.pojo.NewsItem;
import com.calrovex.bytesofindia.util.Constant;
import com.calrovex.bytesofindia.util.CustomProgress;
import com.calrovex.bytesofindia.util.NetworkManager;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The news the server finds for the tag or writer name in the extra tagNameTosearch ("following":
 * the tags and writers this device follows), under the title in tagNameToForActionbarTitle. A tap
 * opens the news detail screen.
 */
public class NavigationDrawerActivityTagSearch extends AppCompatActivity {
    ListView list_TagNews;
    TextView txt_NoTagNews;
    String tagNameTosearch;
    private CustomProgress progressDialog;
    private ArrayList<NewsItem> newsList = new ArrayList<NewsItem>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The title is wrapped in a font tag and passed through Html.fromHtml so it shows in that
        // colour; a missing extra would appear as the text "null".
        getSupportActionBar().setTitle(Html.fromHtml("<font color='#530964'>" + getIntent().getStringExtra("tagNameToForActionbarTitle") + "</font>"));
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#CACACA")));
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.left_arrow);
        setContentView(R.layout.activity_tag_search);
        getSupportActionBar().show();
        list_TagNews = (ListView) findViewById(R.id.list_TagNews);
        txt_NoTagNews = (TextView) findViewById(R.id.txt_NoTagNews);
        tagNameTosearch = getIntent().getStringExtra("tagNameTosearch");
        // Language id "1" gets the first font, and every other id, including the empty default,
        // gets the second.
        FontsSet font = Constant.LangaugeId.equals("1") ? FontsSet.PROXIMANOVANORMAL : FontsSet.YASHOMUDRANORMALMARATHI;
        font.apply(this, txt_NoTagNews);
        list_TagNews.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The detail screen takes its item from this static field.
                NewsDetailHtmlCssActivity.newitemstatic = newsList.get(position);
                startActivity(new Intent(NavigationDrawerActivityTagSearch.this, NewsDetailHtmlCssActivity.class));
                overridePendingTransition(R.anim.anim_nitin_right_in, R.anim.anim_nitin_right_out);
            }
        });
        // Offline, no task starts, so the list gets no adapter and only the toast is shown.
        if (new NetworkManager(this).isConnectedToInternet()) {
            progressDialog = new CustomProgress(this);
            progressDialog.show();
            new GetTagNews().execute();
        } else {
            Toast.makeText(this, "Internet conncetion not available.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.anim_nitin_left_in, R.anim.anim_nitin_left_out);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The spinner exists only when a fetch was started, hence the null check; cancelling it
        // here stops a showing dialog from outliving the activity.
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.cancel();
    }

    private class GetTagNews extends AsyncTask<Void, Void, Void> {
        /**
         * Stays empty when the request fails or the status is not 200; parsing "" then throws, the
         * exception is caught, and the screen shows the empty text.
         */
        String resultString = "";

        @Override
        protected Void doInBackground(Void... arg0) {
            String urlParameters = "Action=getnewsbytag&WSParam=" + Constant.WsParam + "&DeviceId=" + Constant.device_id
                    + "&NewsTagName=" + Uri.encode(tagNameTosearch) + "&LanguageId=" + Constant.LangaugeId;
            System.out.println("urlparams= " + urlParameters);
            try {
                HttpURLConnection con = (HttpURLConnection) new URL(Constant.BASE_URL).openConnection();
                con.setRequestMethod("POST");
                con.setDoOutput(true);
                DataOutputStream wr = new DataOutputStream(con.getOutputStream());
                wr.writeBytes(urlParameters);
                wr.flush();
                wr.close();
                if (con.getResponseCode() == 200) {
                    InputStream responseBody = con.getInputStream();
                    BufferedReader rd = new BufferedReader(new InputStreamReader(responseBody));
                    StringBuilder sb = new StringBuilder();
                    String line;
                    while ((line = rd.readLine()) != null) {
                        sb.append(line);
                    }
                    rd.close();
                    con.disconnect();
                    resultString = sb.toString();
                }
            } catch (Exception e) {
                // Any exception, I/O or otherwise, is only logged, and onPostExecute still runs
                // with whatever resultString holds.
                Log.e("HTTP", "Error in http connection " + e.toString());
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            try {
                // A missing key or bad JSON jumps to the catch, keeping any rows already added;
                // the adapter and empty text are still set below.
                JSONObject jsonObject = new JSONObject(resultString);
                if (jsonObject.getString("status").equals("true")) {
                    // The rows have NewsItem's field names.
                    JSONArray jsonArray = jsonObject.getJSONObject("dtData").getJSONArray("dtData");
                    Gson gson = new Gson();
                    // Rows are appended, not replaced, and each row is converted on its own from
                    // its JSON text.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        newsList.add(gson.fromJson(jsonArray.get(i).toString(), NewsItem.class));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            list_TagNews.setAdapter(new NewsAdapter(NavigationDrawerActivityTagSearch.this, newsList));
            txt_NoTagNews.setVisibility(newsList.size() > 0 ? View.GONE : View.VISIBLE);
            // progressDialog is never null here, because the task is started only after the dialog
            // has been created and shown.
            progressDialog.cancel();
        }
    }
}
