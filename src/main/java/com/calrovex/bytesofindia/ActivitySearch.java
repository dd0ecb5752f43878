/*
 * Drives a search screen where each edit to the text field cancels the previous autocomplete task
 * and starts a new one, which POSTs the typed text to the server and fills the suggestion list
 * from its JSON reply. When the field is empty, the suggestions are cleared and the recent-search
 * list is shown instead. That list is loaded from and saved to SharedPreferences as Gson JSON. The
 * IME search action adds the query to the static recent list (case-insensitive duplicates skipped,
 * at most 20 entries, newest first), saves it and opens the tag search activity with the query.
 */
package com.calrovex.bytesofindia;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calrovex.bytesofindia.adapter.MasterAutocompleteAdapter;
import com.calrovex.bytesofindia.classes.Search;
import com.calrovex.bytesofindia.tagsearch.NavigationDrawerActivityTagSearch;
import com.calrovex.bytesofindia.util.Constant;
import com.calrovex.bytesofindia.util.CustomProgress;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivitySearch extends AppCompatActivity {
    AutoCompleteTextView ed_search;

    /**
     * Recent searches shown under the field; because getRecentSearches returns the static list
     * itself, this is the same object as arr_recent_seraches, so clearing that list also empties
     * this one.
     */
    ArrayList<Search> arr_search_new = new ArrayList<Search>();
    /**
     * Autocomplete results; the adapter holds this exact list, so it is only cleared and refilled
     * in place, never reassigned.
     */
    ArrayList<Search> arr_search = new ArrayList<Search>();
    MasterAutocompleteAdapter adapter_list, adapter_recentsearches;
    ListView list, list_recentsearches;
    LinearLayout ll_recent_searches;
    TextView tv_clear_recent;
    private CustomProgress progressDialog;
    /**
     * True while the right-hand cancel icon is set; the touch handler reads it so it only measures
     * a right drawable that exists.
     */
    boolean cancel_drawable_visible = false;

    /**
     * Static, so every instance and saveRecentSearches share one list; index 0 is the newest
     * entry.
     */
    public static ArrayList<Search> arr_recent_seraches = new ArrayList<Search>();
    SharedPreferences prefs;
    /**
     * The task for the latest text; replaced on each non-empty edit so only one result set is
     * applied.
     */
    GetAutocompleteSearch call;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        getSupportActionBar().setTitle(Html.fromHtml("<font color='#530964'>" + "Search" + "</font>"));
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#CACACA")));
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.left_arrow);

        setContentView(R.layout.activity_search);
        getSupportActionBar().show();

        // Same preferences file and key family that saveRecentSearches writes, so the list
        // round-trips between visits.
        prefs = getSharedPreferences("SearchData", MODE_PRIVATE);


        // An unstarted task, so the first cancel in the text watcher has an object to act on
        // before any request has run.
        call = new GetAutocompleteSearch();
        ed_search = (AutoCompleteTextView) findViewById(R.id.ed_search);
        ll_recent_searches = (LinearLayout) findViewById(R.id.ll_recent_searches);
        tv_clear_recent = (TextView) findViewById(R.id.tv_clear_recent);
        list_recentsearches = (ListView) findViewById(R.id.list_recentsearches);


        list = (ListView) findViewById(R.id.list);

        //check recent search items size
        arr_search_new = getRecentSearches();
        System.out.println("recent searches sizeee== " + arr_search_new.size());
        // With no saved searches, the recent-search block keeps the visibility set in the layout.
        if (arr_search_new.size() > 0) {
            ll_recent_searches.setVisibility(View.VISIBLE);
            adapter_recentsearches = new MasterAutocompleteAdapter(this, arr_search_new);
            list_recentsearches.setAdapter(adapter_recentsearches);
            adapter_recentsearches.notifyDataSetChanged();
            list_recentsearches.setVisibility(View.VISIBLE);

        }

        adapter_list = new MasterAutocompleteAdapter(this, arr_search);
        list.setAdapter(adapter_list);


        ed_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }


            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only shows the cancel icon; hiding it for empty text is done in
                // afterTextChanged.
                if (!s.toString().equals("")) {
                    cancel_drawable_visible = true;
                    ed_search.setCompoundDrawablesWithIntrinsicBounds(R.drawable.search_small, 0, R.drawable.cancel_small, 0);
                }

            }


            @Override
            public void afterTextChanged(Editable s) {
                // empty text shows recent searches, otherwise a new autocomplete call is made
                if (ed_search.getText().toString().equals("")) {
                    // Cancelling before clearing keeps a pending reply from refilling the list
                    // after it was emptied, because a cancelled AsyncTask skips onPostExecute.
                    if (call != null) {
                        call.cancel(true);
                    }
                    arr_search.clear();
                    adapter_list.notifyDataSetChanged();
                    cancel_drawable_visible = false;
                    ed_search.setCompoundDrawablesWithIntrinsicBounds(R.drawable.search_small, 0, 0, 0);


                    //check recent search items size
                    if (arr_search_new.size() > 0) {
                        ll_recent_searches.setVisibility(View.VISIBLE);
                        adapter_recentsearches = new MasterAutocompleteAdapter(ActivitySearch.this, arr_search_new);
                        list_recentsearches.setAdapter(adapter_recentsearches);
                        adapter_recentsearches.notifyDataSetChanged();
                        list_recentsearches.setVisibility(View.VISIBLE);

                    }

                } else {
                    if (call != null) {
                        call.cancel(true);
                    }
                    // Typing "goa" starts three tasks in turn; the first two are cancelled, so
                    // only the reply for "goa" reaches the list.
                    call = new GetAutocompleteSearch();
                    call.execute();
                }
            }
        });

        ed_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Other editor actions return false so the default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideKeyboard();
                    boolean found = false;
                    // The match ignores case, so with "Delhi" saved, searching "delhi" neither
                    // adds an entry nor moves the old one to the front.
                    for (int i = 0; i < arr_recent_seraches.size(); i++) {
                        if (arr_recent_seraches.get(i).getNewsTagName().equalsIgnoreCase(ed_search.getText().toString())) {
                            found = true;
                        }
                    }
                    if (!found) {
                        // Typed queries are stored with the id "0", and server suggestions carry
                        // their NewsTagId.
                        arr_recent_seraches.add(0, new Search("0", ed_search.getText().toString()));
                        // Only one entry is added per search, so removing the last (oldest) one
                        // keeps the list at 20; the 21st search drops the oldest.
                        if (arr_recent_seraches.size() > 20) {
                            arr_recent_seraches.remove(arr_recent_seraches.size() - 1);
                        }
                        saveRecentSearches(ActivitySearch.this);
                    }
                    // The query text serves as both the tag to search and the action bar title;
                    // the location flag is passed as the string "false".
                    Intent i = new Intent(ActivitySearch.this, NavigationDrawerActivityTagSearch.class);
                    i.putExtra("tagNameTosearch", ed_search.getText().toString());
                    i.putExtra("tagNameToForActionbarTitle", ed_search.getText().toString());
                    i.putExtra("append_loaction_data", "false");
                    startActivity(i);
                    return true;
                }
                return false;
            }
        });


        ed_search.setOnTouchListener(new View.OnTouchListener() {
            // Indices into getCompoundDrawables, which returns drawables in left, top, right,
            // bottom order.
            int DRAWABLE_LEFT = 0;
            int DRAWABLE_TOP = 1;
            int DRAWABLE_RIGHT = 2;
            int DRAWABLE_BOTTOM = 3;

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Handle AutoCompleteTextView "Clear" button
                    if (cancel_drawable_visible) {
                        // Counts as a tap on the cancel icon when x falls in the last icon-width
                        // of the view, e.g. width 600 and icon 48 accept x from 552; padding is
                        // not taken into account.
                        if (event.getX() >= (ed_search.getWidth() - ed_search.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width())) {
                            // Setting empty text also runs the watcher's empty branch, which
                            // cancels any running task and hides the cancel icon.
                            ed_search.setText("");
                            arr_search.clear();
                            adapter_list.notifyDataSetChanged();

                            //check recent search items size
                            if (arr_search_new.size() > 0) {
                                ll_recent_searches.setVisibility(View.VISIBLE);
                                adapter_recentsearches = new MasterAutocompleteAdapter(ActivitySearch.this, arr_search_new);
                                list_recentsearches.setAdapter(adapter_recentsearches);
                                adapter_recentsearches.notifyDataSetChanged();
                                list_recentsearches.setVisibility(View.VISIBLE);
                            }

                            // Consuming the tap keeps the field from handling it as an ordinary
                            // touch.
                            return true;
                        }
                    }

                }
                return false;
            }
        });


        tv_clear_recent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This also empties arr_search_new, the same list object, and the save then writes
                // an empty JSON array.
                arr_recent_seraches.clear();
                saveRecentSearches(ActivitySearch.this);
                ll_recent_searches.setVisibility(View.GONE);
            }
        });
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);

        switch (item.getItemId()) {

            case android.R.id.home:
                // The custom transition is applied right after finish so it animates this exit.
                finish();
                overridePendingTransition(R.anim.anim_nitin_left_in, R.anim.anim_nitin_left_out);
                return true;


            default:
                return super.onOptionsItemSelected(item);
        }

    }

    private boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
        // False when there is no active network at all, as well as when one exists but is not
        // connected.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses the dialog if it is still on screen when the activity goes away.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
        }
    }


    /**
     * An empty stored string means nothing was saved, so the current static list is kept;
     * otherwise the static list is replaced by the parsed one. Either way the static list itself
     * is returned.
     */
    ArrayList<Search> getRecentSearches() {
        Gson gson = new Gson();

        String json = prefs.getString("recent_searches", "");
        Type type = new TypeToken<ArrayList<Search>>() {
        }.getType();
        if (!json.equals(""))
            arr_recent_seraches = gson.fromJson(json, type);
        return arr_recent_seraches;
    }

    /**
     * Static so it can be called with any Context; it writes the whole static list, and apply()
     * saves in the background without blocking the caller.
     */
    public static void saveRecentSearches(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("SearchData", MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        Gson gson = new Gson();
        String json = gson.toJson(arr_recent_seraches);
        edit.putString("recent_searches", json);
        edit.apply();
    }

    private void hideKeyboard() {
        // The field may be null if this runs before onCreate has looked it up.
        if (ed_search != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(ed_search.getWindowToken(), 0);
        }
    }


    /**
     * onPreExecute and onPostExecute run on the UI thread and touch views and lists; only
     * doInBackground does network work, so it reads the text captured beforehand.
     */
    private class GetAutocompleteSearch extends AsyncTask<Void, Void, Void> {
        /**
         * resultString stays empty when the request fails or returns a non-200 status; parsing it
         * then throws, and the list is left empty.
         */
        String resultString = "", searchtext = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // hide recent searches while suggestions load
            ll_recent_searches.setVisibility(View.GONE);
            list_recentsearches.setVisibility(View.GONE);


            arr_search.clear();
            adapter_list.notifyDataSetChanged();
            // Captured here on the UI thread, because doInBackground runs off it and must not read
            // the view.
            searchtext = ed_search.getText().toString();

        }

        @Override
        protected Void doInBackground(Void... params) {
            // Form-encoded body; only the search value is percent-encoded, so "a&b" is sent as
            // "a%26b" and cannot split into extra parameters.
            String urlParams = "Action=getnewtagnameautocomplete" +
                    "&WSParam=" + Constant.WsParam +
                    "&DeviceId=" + Constant.device_id +
                    "&SearchVal=" + Uri.encode(searchtext)+
                    "&languageId=" + Constant.LangaugeId;
            System.out.println("urlparams= " + urlParams);
            try {
                URL url = new URL(Constant.BASE_URL);

                HttpURLConnection connection = (HttpURLConnection) url
                        .openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);


                DataOutputStream wr = new DataOutputStream(
                        connection.getOutputStream());
                // writeBytes keeps only the low byte of each char, which is why the encoded search
                // value (plain ASCII) comes through intact.
                wr.writeBytes(urlParams);
                wr.flush();
                wr.close();

                int responseCode = connection.getResponseCode();
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    InputStream in = connection.getInputStream();

                    BufferedReader reader = new BufferedReader(
                            new InputStreamReader(in));

                    StringBuilder sb = new StringBuilder();

                    String line = null;
                    // readLine drops line breaks, so a multi-line reply is joined into one string
                    // before JSON parsing.
                    while ((line = reader.readLine()) != null) {
                        sb.append(line);
                    }
                    reader.close();
                    resultString = sb.toString();
                    System.out.println(" ===" + resultString);
                }
                connection.disconnect();

            } catch (Exception e) {
                // Any network or stream error is only logged, which leaves resultString empty.
                Log.e("HTTP", "Error in http connection " + e.toString());
            }


            return null;
        }


        @Override
        protected void onPostExecute(Void result) {
            try {
                // Expects {"status":"true","dtData":{"dtData":[{"NewsTagId":…,"NewsTagName":…}]}};
                // status is compared as the string "true".
                JSONObject parentObjectof_records = new JSONObject(resultString);
                String status = parentObjectof_records.getString("status");
                if (status.equals("true")) {
                    JSONObject dtData = parentObjectof_records.getJSONObject("dtData");
                    JSONArray jsonArray = dtData.getJSONArray("dtData");

                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Per-item handling skips a malformed entry while still adding the
                        // remaining ones.
                        try {
                            JSONObject jsonObject = new JSONObject(jsonArray.get(i).toString());
                            String NewsTagId = jsonObject.getString("NewsTagId");
                            String NewsTagName = jsonObject.getString("NewsTagName");
                            arr_search.add(new Search(NewsTagId, NewsTagName));
                        } catch (JSONException e) {
                            if (progressDialog != null) {
                                progressDialog.cancel();
                            }
                            e.printStackTrace();
                        }
                    }
                    // Refreshes the list once, after all items have been added.
                    adapter_list.notifyDataSetChanged();
                }
            } catch (JSONException e) {
                if (progressDialog != null) {
                    progressDialog.cancel();
                }
                e.printStackTrace();
            }

            super.onPostExecute(result);
        }
    }
}
