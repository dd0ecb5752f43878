/*
 * Shows a list of trending news tags fetched from the server, sortable three ways from the options
 * menu, and lets a logged-in user toggle each tag's default state. onCreate sets up the action bar
 * and views, then, when a network is available, shows a progress dialog and starts
 * GetNewsSectionList. That task POSTs sort_by in the background and, back on the UI thread,
 * refills arrayTrending and installs a fresh AdapterWriters. Choosing a sort item sets sort_by and
 * calls getSectionList to repeat the fetch. Tapping a row opens NavigationDrawerActivityTagSearch
 * for its tag, and the heart icon runs AddDefaultMenu, which flips the row's isDefault only after
 * the server reports success.
 */
package com.calrovex.bytesofindia;

import android.annotation.SuppressLint;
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
import android.text.Html;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.calrovex.bytesofindia.adapter.AdapterFrequentlyNewsSection;
import com.calrovex.bytesofindia.classes.FontsSet;
import com.calrovex.bytesofindia.classes.Trending;
import com.calrovex.bytesofindia.tagsearch.NavigationDrawerActivityTagSearch;
import com.calrovex.bytesofindia.util.Constant;
import com.calrovex.bytesofindia.util.CustomProgress;
import com.calrovex.bytesofindia.util.NetworkManager;
import com.calrovex.bytesofindia.view.NonScrollListView;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityTrending extends AppCompatActivity {
    /**
     * Row positions of this list index arrayTrending directly, and both the item click listener
     * and AddDefaultMenu rely on that.
     */
    NonScrollListView list_NewsSection;

    /**
     * Shared by the click listener and the adapter. GetNewsSectionList clears and refills this
     * same instance, and AdapterWriters stores the reference it is given, so both see the same
     * rows.
     */
    private ArrayList<Trending> arrayTrending = new ArrayList<Trending>();
    /**
     * Dialog for the list fetch. getSectionList replaces it on each re-sort, and
     * GetNewsSectionList or onDestroy closes it. It stays null until a fetch starts, and onCreate
     * starts one only when a network is available.
     */
    private CustomProgress progressDialog;
    /**
     * Hidden in onCreate along with its label, so this screen shows only list_NewsSection.
     */
    NonScrollListView List_RecentlyUsed;
    TextView txt_RecentlyUsed, txt_LABELNewsSection;
    LinearLayout ll_parent, ll_parent1, ll_parent2;
    AdapterFrequentlyNewsSection adapterFrequentlyNewsSection;
    private AdapterWriters adapterWriters;
    /**
     * Holds the last row built in onPostExecute; every row built is also added to arrayTrending.
     */
    private Trending trending;

    /**
     * Kept from onCreateOptionsMenu so onOptionsItemSelected can leave exactly one sort item
     * checked.
     */
    MenuItem menu_followercount, menu_name, menu_recentposts, menu_posts;
    /**
     * Sent as SortBy. The menu_followercount item sets "1", menu_name sets "2" and menu_posts sets
     * "3". The starting "1" matches the item checked in onCreateOptionsMenu.
     */
    String sort_by = "1";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(Html.fromHtml("<font color='#530964'>" + "Trending" + "</font>"));
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#CACACA")));
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.left_arrow);
        setContentView(R.layout.fragment_news_section_list);
        getSupportActionBar().show();
        list_NewsSection = findViewById(R.id.list_NewsSection);
        ll_parent = findViewById(R.id.ll_parent);
        ll_parent.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        ll_parent1 = findViewById(R.id.ll_parent1);
        ll_parent1.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        ll_parent2 = findViewById(R.id.ll_parent2);
        ll_parent2.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        List_RecentlyUsed = findViewById(R.id.List_RecentlyUsed);
        List_RecentlyUsed.setVisibility(View.GONE);
        txt_RecentlyUsed = (TextView) findViewById(R.id.txt_RecentlyUsed);
        txt_RecentlyUsed.setVisibility(View.GONE);
        txt_LABELNewsSection = (TextView) findViewById(R.id.txt_LABELNewsSection);
        txt_LABELNewsSection.setVisibility(View.GONE);
        // A LangaugeId of "1" picks the PROXIMANOVANORMAL font, and any other value picks
        // YASHOMUDRANORMALMARATHI. The adapter makes the same choice for each row.
        if (Constant.LangaugeId.equals("1")) {
            FontsSet.PROXIMANOVANORMAL.apply(this, txt_RecentlyUsed);
            FontsSet.PROXIMANOVANORMAL.apply(this, txt_LABELNewsSection);
        } else {
            FontsSet.YASHOMUDRANORMALMARATHI.apply(this, txt_RecentlyUsed);
            FontsSet.YASHOMUDRANORMALMARATHI.apply(this, txt_LABELNewsSection);
        }
        // Position i indexes arrayTrending directly. Both extras carry the tag name, and
        // append_loaction_data is passed as the string "false", not as a boolean.
        list_NewsSection.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(ActivityTrending.this, NavigationDrawerActivityTagSearch.class);
                intent.putExtra("tagNameTosearch", arrayTrending.get(i).getNewsTagName());
                intent.putExtra("tagNameToForActionbarTitle", arrayTrending.get(i).getNewsTagName());
                intent.putExtra("append_loaction_data", "false");
                startActivity(intent);
            }
        });
        // Without a network no dialog is created and no fetch runs. The list stays empty until a
        // later sort choice finds a network.
        if (isNetworkAvailable()) {
            progressDialog = new CustomProgress(ActivityTrending.this);
            progressDialog.show();
            try {
                // execute() must run on the UI thread. The dialog is shown first so it is already
                // visible when the task starts.
                new GetNewsSectionList().execute();
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            Toast.makeText(ActivityTrending.this, "Internet conncetion not available.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Keeps the sort items in fields. Recent posts is hidden, and follower count starts
        // checked to match the initial sort_by of "1".
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.sortby, menu);
        menu_followercount = menu.findItem(R.id.menu_followercount);
        menu_name = menu.findItem(R.id.menu_name);
        menu_recentposts = menu.findItem(R.id.menu_recentposts);
        menu_recentposts.setVisible(false);
        menu_posts = menu.findItem(R.id.menu_posts);
        menu_posts.setVisible(true);
        menu_posts.setChecked(false);
        menu_followercount.setChecked(true);
        menu_name.setChecked(false);

        // The first item of the menu gets the title Sort By, shown in black through a
        // ForegroundColorSpan over its full length.
        MenuItem item = menu.getItem(0);
        SpannableString s = new SpannableString("Sort By");
        s.setSpan(new ForegroundColorSpan(Color.BLACK), 0, s.length(), 0);
        item.setTitle(s);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // super is called first, but its result is ignored; only the switch and the final return
        // decide the result.
        super.onOptionsItemSelected(item);
        switch (item.getItemId()) {
            case android.R.id.home:
                // overridePendingTransition must follow finish so the custom slide applies to this
                // exit.
                finish();
                overridePendingTransition(R.anim.anim_nitin_left_in, R.anim.anim_nitin_left_out);
                return true;
            // Each sort case checks only its own item, sets sort_by and refetches. Choosing the
            // sort that is already active still refetches.
            case R.id.menu_followercount:
                menu_followercount.setChecked(true);
                menu_name.setChecked(false);
                menu_recentposts.setChecked(false);
                menu_posts.setChecked(false);
                sort_by = "1";
                getSectionList();

                return true;

            case R.id.menu_name:
                menu_followercount.setChecked(false);
                menu_name.setChecked(true);
                menu_recentposts.setChecked(false);
                menu_posts.setChecked(false);
                sort_by = "2";
                getSectionList();
                return true;

            case R.id.menu_posts:
                menu_followercount.setChecked(false);
                menu_name.setChecked(false);
                menu_recentposts.setChecked(false);
                menu_posts.setChecked(true);
                sort_by = "3";
                getSectionList();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Row adapter over the list it is given. It reads the login flag once, when constructed. Each
     * fetch builds a new adapter, so a login change shows after the next fetch.
     */
    class AdapterWriters extends BaseAdapter {
        Context con;
        LayoutInflater inflater;
        /**
         * The adapter's own dialog, shown and cancelled by AddDefaultMenu. It is separate from the
         * activity's progressDialog field.
         */
        CustomProgress progressDialog;
        NetworkManager networkManager;
        ArrayList<Trending> secArrayList;
        boolean isLogin = false;

        public AdapterWriters(Context con, ArrayList<Trending> secArrayList) {
            this.con = con;
            this.secArrayList = secArrayList;
            inflater = LayoutInflater.from(con);
            progressDialog = new CustomProgress(con);
            networkManager = new NetworkManager(con);
            // isLogin is true only when the "Login" entry in the "verification" preferences equals
            // "Yes" exactly. A missing, empty or any other value leaves it false.
            SharedPreferences sharedPreferences = con.getSharedPreferences("verification", MODE_PRIVATE);
            String isLoginStr = sharedPreferences.getString("Login", "");
            if (isLoginStr != null && !isLoginStr.equalsIgnoreCase("")) {
                if (isLoginStr.equals("Yes")) {
                    isLogin = true;
                } else {
                    isLogin = false;
                }
            } else {
                isLogin = false;
            }

        }

        @Override
        @SuppressLint("SetTextI18n")
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new row view is inflated on every call and convertView is not reused, so each
            // row's text, icon and listener are rebuilt from secArrayList.
            final ViewHolder holder = new ViewHolder();

            convertView = inflater.inflate(R.layout.layout_news_section_view, null);
            holder.txt_NewsSectionName = (TextView) convertView.findViewById(R.id.txt_NewsSectionName);
            holder.txt_followercount = (TextView) convertView.findViewById(R.id.txt_followercount);
            holder.iv_like = (ImageView) convertView.findViewById(R.id.iv_like);
            holder.iv_arrow = (ImageView) convertView.findViewById(R.id.iv_arrow);

            holder.txt_followercount.setVisibility(View.VISIBLE);
            // Example: a tag named Cricket with NewsCount 12 and FollowCount 40 shows "Cricket
            // (12)" and "Followers : 40".
            holder.txt_NewsSectionName.setText(secArrayList.get(position).getNewsTagName() + " (" + secArrayList.get(position).getNewsCount() + ")");
            holder.txt_followercount.setText("Followers : " + secArrayList.get(position).getFollowCount());
            // Even positions get white and odd positions light grey, giving alternating row
            // stripes.
            if (position % 2 == 0) {
                convertView.setBackgroundColor(Color.parseColor("#FFFFFF"));
            } else {
                convertView.setBackgroundColor(Color.parseColor("#eaebec"));
            }
            if (Constant.LangaugeId.equals("1")) {
                FontsSet.PROXIMANOVANORMAL.apply(con, holder.txt_NewsSectionName);
            } else {
                FontsSet.YASHOMUDRANORMALMARATHI.apply(con, holder.txt_NewsSectionName);
            }
            // An isDefault of "0", in any case, shows an empty heart, and any other value shows a
            // filled one. For logged-out users the heart is hidden.
            if (isLogin) {
                if (secArrayList.get(position).getIsDefault().equalsIgnoreCase("0")) {
                    holder.iv_like.setImageDrawable(con.getResources().getDrawable(R.drawable.heart_empty));
                } else {
                    holder.iv_like.setImageDrawable(con.getResources().getDrawable(R.drawable.heart_filled));
                }
                holder.iv_like.setVisibility(View.VISIBLE);
            } else {
                holder.iv_like.setVisibility(View.GONE);
            }
            // The listener captures position, so the task later updates that index of
            // secArrayList. This connectivity check goes through NetworkManager rather than the
            // activity's isNetworkAvailable.
            holder.iv_like.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (networkManager.isConnectedToInternet()) {
                        new AddDefaultMenu(position, secArrayList.get(position).getNewsTagName(), secArrayList.get(position).getNewsTagId()).execute();
                    } else {
                        Toast.makeText(con, "Internet conncetion not available.", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            return convertView;
        }

        @Override
        public int getCount() {
            return secArrayList.size();
        }

        @Override
        public Object getItem(int position) {
            return secArrayList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are just positions, so the same tag can get a different id after a re-sort.
            return position;
        }

        /**
         * Holds one row's views. getView makes a new holder on every call and does not attach it
         * to the view.
         */
        public class ViewHolder {
            TextView txt_NewsSectionName;
            TextView txt_followercount;
            ImageView iv_arrow;
            ImageView iv_like;
        }

        /**
         * Toggles the tapped tag's default state on the server. The local isDefault flag flips,
         * and ActivityFollow is told of the change, only after the server answers with status
         * "true".
         */
        private class AddDefaultMenu extends AsyncTask<Void, Void, Void> {
            /**
             * Stays empty when the request fails or returns a status other than 200, which makes
             * the JSON parse in onPostExecute throw.
             */
            String resultString = "";
            int position = 0;
            String tagname = "", tagid = "";

            public AddDefaultMenu(int position, String tagname, String tagid) {
                this.position = position;
                this.tagname = tagname;
                this.tagid = tagid;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Runs on the UI thread before doInBackground starts, so the dialog covers the
                // whole request.
                progressDialog.show();
            }

            @Override
            protected Void doInBackground(Void... arg0) {
                // Only the tag name is URL-encoded; the other values go into the form body as they
                // are. Example: a tag name "Pune Rains" is sent as NewsTagName=Pune%20Rains.
                String urlParameters = "Action=addprofilexdefaultmenu&WSParam=" + Constant.WsParam + "&DeviceId=" + Constant.device_id + "&LanguageId=" + Constant.LangaugeId + "&NewsTagId=" + tagid + "&" +
                        "NewsTagName=" + Uri.encode(tagname);
                System.out.println("urlParameters=" + urlParameters);
                HttpURLConnection con = null;
                try {
                    URL url = new URL(Constant.BASE_URL);
                    con = (HttpURLConnection) url.openConnection();
                    con.setRequestMethod("POST");
                    con.setDoOutput(true);
                    // writeBytes keeps only the low eight bits of each char, so the body must
                    // already be ASCII. Uri.encode output meets that for the tag name.
                    DataOutputStream wr = new DataOutputStream(
                            con.getOutputStream());
                    wr.writeBytes(urlParameters);
                    wr.flush();
                    wr.close();
                    // Only a 200 response reads the body; any other code leaves resultString
                    // empty.
                    if (con.getResponseCode() == 200) {
                        InputStream responseBody = con.getInputStream();
                        BufferedReader rd = new BufferedReader(new InputStreamReader(
                                responseBody));
                        StringBuilder sb = new StringBuilder();

                        String line;
                        // readLine drops line breaks, so a multi-line response is joined into one
                        // string. JSON parsing does not need them.
                        while ((line = rd.readLine()) != null) {
                            sb.append(line);

                        }
                        resultString = sb.toString();
                        System.out.println(" ===" + resultString);
                    }
                } catch (Exception e) {
                    // Errors are only logged here. onPostExecute reacts to the empty result
                    // instead.
                    Log.e("HTTP", "Error in http connection " + e.toString());
                } finally {
                    // disconnect runs whether the request succeeded or threw.
                    if (con != null)
                        con.disconnect();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                try {
                    // A status other than "true" changes nothing and shows no message; only the
                    // dialog is closed.
                    JSONObject jsonObject = new JSONObject(resultString);
                    String status = jsonObject.getString("status");
                    if (status.equals("true")) {
                        // Set only on success and before the local toggle, so ActivityFollow sees
                        // a change only when the server accepted it.
                        ActivityFollow.isChangesmade = true;
                        // Toggle: "0" becomes "1", and any other value becomes "0".
                        if (secArrayList.get(position).getIsDefault().equalsIgnoreCase("0")) {
                            secArrayList.get(position).setIsDefault("1");
                        } else {
                            secArrayList.get(position).setIsDefault("0");
                        }
                        // notifyDataSetChanged makes getView rebuild the rows so the heart matches
                        // the new flag. setSelection on the activity's list keeps the tapped row
                        // in view.
                        notifyDataSetChanged();
                        list_NewsSection.setSelection(position);
                    }

                } catch (JSONException e) {
                    Toast.makeText(con, "Something went wrong", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
                // Runs after success, after a status other than "true" and after a JSON error
                // alike.
                progressDialog.cancel();
                super.onPostExecute(result);
            }
        }
    }

    private class GetNewsSectionList extends AsyncTask<Void, Void, Void> {
        String resultString = "";

        public GetNewsSectionList() {
        }

        @Override
        protected void onPreExecute() {
            // No dialog is shown here; callers show progressDialog before calling execute.
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            // sort_by is read when the task runs, so the value onOptionsItemSelected set just
            // before calling getSectionList is the one sent.
            String urlParameters = "Action=trendingtagslist&" +
                    "WSParam=" + Constant.WsParam +
                    "&DeviceId=" + Constant.device_id +
                    "&SortBy=" + sort_by +
                    "&languageId=" + Constant.LangaugeId;

            System.out.println("urlparams= " + urlParameters);
            HttpURLConnection con = null;
            try {
                URL url = new URL(Constant.BASE_URL);
                con = (HttpURLConnection) url.openConnection();
                con.setRequestMethod("POST");
                con.setDoOutput(true);
                DataOutputStream wr = new DataOutputStream(
                        con.getOutputStream());
                wr.writeBytes(urlParameters);
                wr.flush();
                wr.close();
                // Only a 200 response fills resultString; any other code leaves it empty.
                if (con.getResponseCode() == 200) {
                    InputStream responseBody = con.getInputStream();
                    BufferedReader rd = new BufferedReader(new InputStreamReader(
                            responseBody));
                    StringBuilder sb = new StringBuilder();

                    String line;
                    while ((line = rd.readLine()) != null) {
                        sb.append(line);

                    }
                    resultString = sb.toString();
                    System.out.println(" ===" + resultString);
                }
            } catch (Exception e) {
                // Only logged. onPostExecute then finds resultString empty and takes its JSON
                // error path.
                Log.e("HTTP", "Error in http connection " + e.toString());
            } finally {
                if (con != null)
                    con.disconnect();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            try {
                // resultString stays empty when the request failed or returned non-200, and
                // JSONObject cannot parse that. The catch below then closes the dialog, says so,
                // and the list keeps whatever it already showed.
                JSONObject jsonObject = new JSONObject(resultString);
                // Expected shape: a status at the top level and the rows under dtData.dtData, each
                // row an object of string fields.
                String status = jsonObject.getString("status");
                if (status.equals("true")) {
                    JSONArray jsonArray = jsonObject.getJSONObject("dtData").getJSONArray("dtData");
                    // Rows from an earlier sort go only once new ones have come, and the adapter
                    // that shows them is replaced below.
                    arrayTrending.clear();
                    for (int i = 0; i < jsonArray.length(); i++) {

                        try {
                            // Each element is reparsed from its text. A row missing any of the
                            // seven keys throws here and is skipped, while later rows still load.
                            // The catch also closes the dialog before the loop ends.
                            JSONObject jsonObjectChild = new JSONObject(jsonArray.get(i).toString());
                            String newsTagId = jsonObjectChild.getString("NewsTagId");
                            String newsTagName = jsonObjectChild.getString("NewsTagName");
                            String newsTagVerified = jsonObjectChild.getString("NewsTagVerified");
                            String usedCount = jsonObjectChild.getString("UsedCount");
                            String followCount = jsonObjectChild.getString("FollowCount");
                            String isDefault = jsonObjectChild.getString("isDefault");
                            String newscount = jsonObjectChild.getString("NewsCount");

                            // Rows with an empty tag name are dropped, so list positions match
                            // arrayTrending indexes rather than the raw JSON indexes.
                            if (!newsTagName.equalsIgnoreCase("")) {
                                trending = new Trending(newsTagId, newsTagName, newsTagVerified, usedCount, followCount, isDefault, newscount);
                                arrayTrending.add(trending);
                            }
                        } catch (JSONException e) {
                            progressDialog.cancel();
                            e.printStackTrace();
                        }
                    }
                    // A new adapter per fetch rereads the login flag and points at arrayTrending.
                    adapterWriters = new AdapterWriters(ActivityTrending.this, arrayTrending);
                    list_NewsSection.setAdapter(adapterWriters);
                    // Scrolls back to the top after a re-sort, and is skipped when no row was
                    // kept.
                    if (arrayTrending.size() > 0) {
                        list_NewsSection.setSelection(0);
                    }
                    progressDialog.cancel();
                } else {
                    // A status other than "true" closes the dialog silently and leaves the old
                    // rows in place, because arrayTrending is cleared only on success.
                    progressDialog.cancel();
                }
            } catch (JSONException e) {
                progressDialog.cancel();
                Toast.makeText(ActivityTrending.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }

            super.onPostExecute(result);
        }
    }

    private boolean isNetworkAvailable() {
        // True only when an active network exists and reports itself connected. This does not test
        // whether the server can be reached.
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    @Override
    public void onDestroy() {
        // Closes the list dialog if the screen is destroyed while a fetch is still running.
        super.onDestroy();
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.cancel();
    }

    /**
     * Same fetch as in onCreate, reused after a sort change. Each call closes a dialog still
     * showing and replaces the progressDialog field with a new dialog.
     */
    void getSectionList() {
        // Without a network the current list stays as it is and only a toast is shown.
        if (isNetworkAvailable()) {
            if (progressDialog != null)
                progressDialog.cancel();
            progressDialog = new CustomProgress(ActivityTrending.this);
            progressDialog.show();
            try {
                new GetNewsSectionList().execute();
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            Toast.makeText(ActivityTrending.this, "Internet conncetion not available.", Toast.LENGTH_SHORT).show();
        }
    }
}
