/*
 * Lists items related to one news item and opens a chosen item in the detail screen. onCreate uses
 * the serialized "RelatedNews" list from the intent when it is non-empty. Otherwise, given a
 * "NewsID" extra and a connection, it runs GetRelatedNewsDataTask, which replaces relatedNewsArray
 * with the server's list. Tapping a row runs GetNewsDataTask for that row's id. That task parses
 * the details, stores the item in the static NewsDetailHtmlCssActivity.newitemstatic and starts
 * that activity. Both tasks show the shared progress dialog before the request and cancel it in
 * onPostExecute.
 */
package com.calrovex.bytesofindia;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.calrovex.bytesofindia.adapter.RelatedNewsAdapter;
import com.calrovex.bytesofindia.pojo.NewsItem;
import com.calrovex.bytesofindia.util.Constant;
import com.calrovex.bytesofindia.util.CustomProgress;
import com.calrovex.bytesofindia.util.CustomToast;
import com.calrovex.bytesofindia.util.NetworkManager;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class RelatedNewsActivity extends BaseActivity {

    TextView tv_ActionTitle;
    private ListView listView;
    private CustomProgress progress;
    private CustomToast toast;
    private NetworkManager network;

    /**
     * Backs the list adapter. The click handler indexes it by row position, so it must remain the
     * same list the adapter shows.
     */
    ArrayList<NewsItem> relatedNewsArray;
    private String newsId= "";
    @SuppressLint("InflateParams")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_related_news);

        LayoutInflater mInflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mCustomView = mInflater.inflate(R.layout.actionbar_sakal_image, null);
        tv_ActionTitle = (TextView) mCustomView.findViewById(R.id.tv_ActionBarTitle);
        this.getSupportActionBar().setCustomView(mCustomView, new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT));
        this.getSupportActionBar().setHomeAsUpIndicator(R.drawable.left_arrow);

        /*Action Bar Title*/
        tv_ActionTitle.setText(getResources().getString(R.string.related_news));

        init();

        relatedNewsArray = (ArrayList<NewsItem>) this.getIntent().getSerializableExtra("RelatedNews");
        newsId=this.getIntent().getStringExtra("NewsID");
        // An empty list from the intent counts the same as none, so it falls through to fetching
        // by id.
        if(relatedNewsArray!=null && relatedNewsArray.size() >0){
            RelatedNewsAdapter mAdapter = new RelatedNewsAdapter(RelatedNewsActivity.this, relatedNewsArray);
            listView.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
        }else{
            // With neither a list nor an id, the screen stays empty and shows no message.
            if(newsId!=null && !newsId.equalsIgnoreCase("")){
                if (network.isConnectedToInternet()) {
                    GetRelatedNewsDataTask task = new GetRelatedNewsDataTask(newsId);
                    task.execute();
                } else {
                    toast.show(getResources().getString(R.string.No_Network), Toast.LENGTH_LONG);
                }
            }
        }

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?>parent, View view, int position, long id) {

                if (network.isConnectedToInternet()) {
                    // The tapped row's position picks the item whose id is fetched. Each tap
                    // starts a separate task.
                    GetNewsDataTask task = new GetNewsDataTask(relatedNewsArray.get(position).getNews_id());
                    task.execute();
                } else {
                    toast.show(getResources().getString(R.string.No_Network), Toast.LENGTH_LONG);
                }
            }
        });
    }

    private void init() {
        progress = new CustomProgress(this);
        toast = new CustomToast(this);
        network= new NetworkManager(this);

        listView = (ListView) findViewById(R.id.arn_ListView);

    }

    /**
     * Home goes back and the list action only shows a toast. Every item still reaches
     * super.onOptionsItemSelected.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.action_r_List:
                toast.show("List", Toast.LENGTH_LONG);
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Fetches the related items for one id. resultString starts as "" and becomes null only if the
     * request throws.
     */
    private class GetRelatedNewsDataTask extends AsyncTask<Void, Void, Void> {
        String newsID= "";
        public GetRelatedNewsDataTask(String newsID){
            this.newsID =  newsID;
        }
        String resultString= "";

        @Override
        protected void onPreExecute() {
            progress.show();
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {

            ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("VToken",Constant.vToken));
            nameValuePairs.add(new BasicNameValuePair("NewsId",newsID));
            // TopCount is sent as the literal "1".
            nameValuePairs.add(new BasicNameValuePair("TopCount","1"));

            InputStream inputStream = null;
            HttpClient httpclient = new DefaultHttpClient();

            try {
                HttpPost httppost = new HttpPost(Constant.BASE_URL+"GetRelatedNews");
                httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                HttpResponse response = httpclient.execute(httppost);
                HttpEntity entity = response.getEntity();
                inputStream = entity.getContent();
                BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
                StringBuilder sb = new StringBuilder();

                String line = null;
                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                }

                inputStream.close();

                resultString = sb.toString();
                System.out.println(resultString);

            } catch (Exception e) {
                Log.e("HTTP", "Error in http connection " + e.toString());
                // null tells onPostExecute that the request failed, not that nothing is related.
                resultString = null;
            } finally {
                // Shutting down the client's connection manager in finally releases its
                // connections on both the success and the failure path.
                httpclient.getConnectionManager().shutdown();
            }

            return null;
        }

        /**
         * There are three outcomes. A null result shows a generic toast and keeps the screen. A
         * parsed non-empty list replaces the adapter. An empty, unparsable or blank reply closes
         * the activity with a "no related news" toast. For example, a reply of "[]" gives size 0,
         * and malformed JSON becomes null via the catch, so both close the screen.
         */
        protected void onPostExecute(Void result) {
            if(resultString!=null){
                Gson gson= new Gson();
                Type listType = new TypeToken<ArrayList<NewsItem>>(){}.getType();

                try {
                    relatedNewsArray=gson.fromJson(resultString, listType);
                } catch (JsonSyntaxException e) {
                    relatedNewsArray = null;
                }

                if(relatedNewsArray!=null && relatedNewsArray.size() >0){
                    RelatedNewsAdapter mAdapter = new RelatedNewsAdapter(RelatedNewsActivity.this, relatedNewsArray);
                    listView.setAdapter(mAdapter);
                    mAdapter.notifyDataSetChanged();
                    progress.cancel();
                }else
                {
                    toast.show(getResources().getString(R.string.No_related_news_found), Toast.LENGTH_LONG);
                    progress.cancel();
                    RelatedNewsActivity.this.finish();
                }
            }else{
                toast.show("Something went wrong", Toast.LENGTH_LONG);
                progress.cancel();
            }
            super.onPostExecute(result);
        }
    }

    /**
     * Fetches one item's full details and opens the detail screen. Unlike GetRelatedNewsDataTask,
     * a failed request leaves resultString as "" rather than null.
     */
    protected class GetNewsDataTask extends AsyncTask<Void, Void, Void> {
        String newsID = "";

        public GetNewsDataTask(String newsID) {
            this.newsID = newsID;
        }

        String resultString = "";

        @Override
        protected void onPreExecute() {
            progress.show();
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("VToken", Constant.vToken));
            nameValuePairs.add(new BasicNameValuePair("NewsId", newsID));

            InputStream inputStream = null;
            HttpClient httpclient = new DefaultHttpClient();
            try {
                // This task uses the details endpoint and sends only the token and the id.
                HttpPost httppost = new HttpPost(Constant.BASE_URL + "GetNewsDetailsHTML");
                httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                HttpResponse response = httpclient.execute(httppost);
                HttpEntity entity = response.getEntity();
                inputStream = entity.getContent();
                BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
                StringBuilder sb = new StringBuilder();
                String line = null;
                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                }
                inputStream.close();
                resultString = sb.toString();
                System.out.println(resultString);
            } catch (Exception e) {
                progress.show();
                Log.e("HTTP", "Error in http connection " + e.toString());
            } finally {
                httpclient.getConnectionManager().shutdown();
            }
            return null;
        }

        /**
         * Trace of a failed request: resultString is "", new JSONObject("") throws, and
         * newsItemObjectString stays "". Gson then returns null for the empty input, so the "no
         * result found" toast appears. A reply that lacks "NewsData" takes the same path.
         */
        protected void onPostExecute(Void result) {
            progress.show();
            String newsItemObjectString = "";

            if (resultString != null) {
                try {
                    final JSONObject JObject = new JSONObject(resultString);
                    JSONObject newsData = JObject.getJSONObject("NewsData");
                    newsItemObjectString = newsData.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Gson gson = new Gson();
                Type type = new TypeToken<NewsItem>() {}.getType();
                NewsItem newsItem = gson.fromJson(newsItemObjectString, type);
                if (newsItem != null) {
                    progress.cancel();
                    try {
                        // The item is handed over through a static field, not an intent extra. The
                        // detail activity is started with no extras and reads newitemstatic
                        // instead.
                        NewsDetailHtmlCssActivity.newitemstatic=newsItem;
                        Intent newsDetail = new Intent (RelatedNewsActivity.this, NewsDetailHtmlCssActivity.class);
                        startActivity(newsDetail);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                } else {
                    progress.cancel();
                    toast.show(getResources().getString(R.string.No_result_found), Toast.LENGTH_LONG);
                }
            } else {
                progress.cancel();
            }
            super.onPostExecute(result);
        }
    }
}
