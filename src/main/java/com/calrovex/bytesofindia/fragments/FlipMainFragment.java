/*
 * onCreateView wires the list, the host activity's retry button and the helper objects, then calls
 * loadNews. loadNews first refills newsList from the database through showSavedNews, and starts
 * GetMainNews behind the spinner only when a network is connected. The background task POSTs form
 * parameters taken from Constant and turns the reply's dtData.dtData array into NewsItem objects.
 * onPostExecute stores them in place of the saved feed and rereads the database, so the list shows
 * database rows. newsList is shared by the adapter and the click handler, which reads it by
 * position.
 */
package com.calrovex.bytesofindia.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calrovex.bytesofindia.NewsDetailHtmlCssActivity;
import com.calrovex.bytesofindia.R;
import com.calrovex.bytesofindia.adapter.NewsAdapter;
import com.calrovex.bytesofindia.pojo.NewsItem;
import com.calrovex.bytesofindia.util.Constant;
import com.calrovex.bytesofindia.util.CustomProgress;
import com.calrovex.bytesofindia.util.CustomToast;
import com.calrovex.bytesofindia.util.DataBaseHelper;
import com.calrovex.bytesofindia.util.NetworkManager;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The main news feed of the drawer screen. It shows the feed saved in the database at once, then
 * fetches the language's news, saves it in place of the old feed and shows it, so the last feed is
 * still there offline. When the fetch fails and nothing is saved, the activity's retry button shows.
 */
public class FlipMainFragment extends Fragment {

    private ListView list_main_news;
    private Button btn_retry;
    /**
     * Backs the adapter and is cleared and refilled in place, so the adapter keeps the same list
     * object; the click handler reads it by position.
     */
    private ArrayList<NewsItem> newsList = new ArrayList<NewsItem>();
    private NewsAdapter adapter;
    private DataBaseHelper dbHelper;
    private CustomProgress progress;
    private CustomToast toast;
    private NetworkManager networkManager;

    /**
     * The framework uses this no-argument form when it recreates the fragment.
     */
    public FlipMainFragment() {
    }

    /**
     * The form the drawer screen uses; the fragment works with the activity it is attached to, so
     * that the no-argument form serves when the fragment is recreated.
     */
    public FlipMainFragment(Context context) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_flip_main, container, false);
        list_main_news = (ListView) rootView.findViewById(R.id.list_main_news);
        // The retry button is in the host activity's layout, not in this fragment's view, so it is
        // looked up through getActivity(); the activity's content view must already be set.
        btn_retry = (Button) getActivity().findViewById(R.id.btn_retry);
        progress = new CustomProgress(getActivity());
        toast = new CustomToast(getActivity());
        networkManager = new NetworkManager(getActivity());
        dbHelper = new DataBaseHelper(getActivity());
        // A failing createDataBase is only logged, and setup continues with the reads below.
        try {
            dbHelper.createDataBase();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The adapter must exist before loadNews runs, because showSavedNews notifies it.
        adapter = new NewsAdapter(getActivity(), newsList);
        list_main_news.setAdapter(adapter);
        list_main_news.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The detail screen takes its item from this static field.
                NewsDetailHtmlCssActivity.newitemstatic = newsList.get(position);
                startActivity(new Intent(getActivity(), NewsDetailHtmlCssActivity.class));
                getActivity().overridePendingTransition(R.anim.anim_nitin_right_in, R.anim.anim_nitin_right_out);
            }
        });
        // The button is hidden before the reload, so it comes back only if that reload again ends
        // with no saved rows.
        btn_retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btn_retry.setVisibility(View.GONE);
                loadNews();
            }
        });

        loadNews();
        return rootView;
    }

    private void loadNews() {
        // Saved rows are loaded before the network check, so the size checks that follow see the
        // saved count.
        showSavedNews();
        if (networkManager.isConnectedToInternet()) {
            progress.show();
            new GetMainNews().execute();
        } else {
            toast.show(getString(R.string.No_Network), Toast.LENGTH_LONG);
            // Retry appears only when nothing is saved; with saved rows shown, the toast alone
            // reports the missing network.
            if (newsList.size() == 0)
                btn_retry.setVisibility(View.VISIBLE);
        }
    }

    private void showSavedNews() {
        newsList.clear();
        newsList.addAll(dbHelper.getMainPageNewsList());
        adapter.notifyDataSetChanged();
    }

    /**
     * Fetches the news of the selected language; a null list means the fetch failed.
     */
    private class GetMainNews extends AsyncTask<Void, Void, ArrayList<NewsItem>> {

        @Override
        protected ArrayList<NewsItem> doInBackground(Void... params) {
            // A form-encoded body whose values are appended as Constant holds them when the task
            // runs.
            String requestData = "Action=getnewslist&WSParam=" + Constant.WsParam + "&DeviceId=" + Constant.device_id
                    + "&LanguageId=" + Constant.LangaugeId;
            System.out.println("getnewslist -->" + requestData);
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(Constant.BASE_URL).openConnection();
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                DataOutputStream wr = new DataOutputStream(conn.getOutputStream());
                wr.writeBytes(requestData);
                wr.flush();
                wr.close();

                // Any status other than 200 falls through to return null, which onPostExecute
                // treats as a failed fetch.
                if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    InputStream inputStream = conn.getInputStream();
                    BufferedReader br = new BufferedReader(new InputStreamReader(inputStream));
                    StringBuilder response = new StringBuilder();
                    String line;
                    while ((line = br.readLine()) != null) {
                        response.append(line);
                    }
                    br.close();
                    conn.disconnect();
                    JSONObject jsonObject = new JSONObject(response.toString());
                    // A status other than "true", a missing key, or an I/O or JSON error all end
                    // in the null return.
                    if (jsonObject.getString("status").equals("true")) {
                        String rows = jsonObject.getJSONObject("dtData").getJSONArray("dtData").toString();
                        Type listType = new TypeToken<ArrayList<NewsItem>>() {
                        }.getType();
                        // The TypeToken keeps the generic element type, so Gson builds NewsItem
                        // objects and not plain maps.
                        return new Gson().fromJson(rows, listType);
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(ArrayList<NewsItem> result) {
            // The spinner is cancelled before the isAdded check, so it is dismissed even when the
            // fragment has been detached.
            progress.cancel();
            if (!isAdded())
                return;
            if (result != null) {
                // The saved feed is replaced, so it holds the last feed fetched.
                dbHelper.deleteMainPageNews();
                dbHelper.insertMainPageNews(result);
                showSavedNews();
            } else if (newsList.size() == 0) {
                btn_retry.setVisibility(View.VISIBLE);
            }
        }
    }
}
