/*
 * Fetches the followed names with the getdefaultmenu action and lists them by NewsTagName. A tap
 * passes the chosen name to NavigationDrawerActivityTagSearch as both the search term and the bar
 * title. The static isChangesmade flag drives reloading: onCreate sets it, and onResume clears it
 * and starts GetDefaultMenu. The list therefore loads on the first resume and again only after
 * another screen sets the flag. GetDefaultMenu reads the reply on a background thread. On the main
 * thread it refills followedNames, sets a new adapter, switches the empty-state text and closes
 * the dialog that onResume opened.
 */
package com.calrovex.bytesofindia;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.calrovex.bytesofindia.classes.FontsSet;
import com.calrovex.bytesofindia.tagsearch.NavigationDrawerActivityTagSearch;
import com.calrovex.bytesofindia.util.Constant;
import com.calrovex.bytesofindia.util.CustomProgress;
import com.calrovex.bytesofindia.util.NetworkManager;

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
 * The tags and writers this device follows. A tap opens their news; the menu opens Trending and
 * Writers, where follows are changed.
 */
public class ActivityFollow extends AppCompatActivity {
    /**
     * Set by ActivityTrending and ActivityWriters when a follow changes: the list reloads on resume
     * and the flag is cleared.
     */
    public static boolean isChangesmade = false;
    ListView list_Follow;
    TextView txt_NoFollow;
    FontsSet font;
    private CustomProgress progressDialog;
    /**
     * Names in the order shown; the click listener reads it by position, so it must stay the list
     * the current adapter wraps.
     */
    private ArrayList<String> followedNames = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(Html.fromHtml("<font color='#530964'>Follow</font>"));
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#CACACA")));
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.left_arrow);
        setContentView(R.layout.activity_follow);
        getSupportActionBar().show();
        list_Follow = (ListView) findViewById(R.id.list_Follow);
        txt_NoFollow = (TextView) findViewById(R.id.txt_NoFollow);
        font = Constant.LangaugeId.equals("1") ? FontsSet.PROXIMANOVANORMAL : FontsSet.YASHOMUDRANORMALMARATHI;
        font.apply(this, txt_NoFollow);
        list_Follow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Intent intent = new Intent(ActivityFollow.this, NavigationDrawerActivityTagSearch.class);
                // The row position indexes followedNames directly; for example, tapping the third
                // row searches for followedNames.get(2).
                intent.putExtra("tagNameTosearch", followedNames.get(position));
                intent.putExtra("tagNameToForActionbarTitle", followedNames.get(position));
                // Sent as the string "false", not as a boolean extra.
                intent.putExtra("append_loaction_data", "false");
                startActivity(intent);
            }
        });
        // The first onResume loads the list.
        isChangesmade = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isChangesmade) {
            // Cleared before the connection check, so a resume with no connection does not retry
            // until the flag is set again.
            isChangesmade = false;
            if (new NetworkManager(this).isConnectedToInternet()) {
                // A new dialog for each load; onPostExecute and onDestroy close the most recent
                // one.
                progressDialog = new CustomProgress(this);
                progressDialog.show();
                new GetDefaultMenu().execute();
            } else {
                Toast.makeText(this, "Internet conncetion not available.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_activityfollow, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                overridePendingTransition(R.anim.anim_nitin_left_in, R.anim.anim_nitin_left_out);
                return true;
            // Trending and Writers open on top of this screen without finishing it, so coming back
            // runs onResume and reloads if they set the flag.
            case R.id.action_trending:
                startActivity(new Intent(this, ActivityTrending.class));
                return true;
            case R.id.action_writers:
                startActivity(new Intent(this, ActivityWriters.class));
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes a dialog still showing when the screen is destroyed during a load, so it is not
        // left on a window that is gone.
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.cancel();
    }

    private class GetDefaultMenu extends AsyncTask<Void, Void, Void> {
        /**
         * Starts as "", so a failed request fails the JSON parse and ends with an empty list.
         */
        String resultString = "";

        @Override
        protected Void doInBackground(Void... arg0) {
            // Built when the task runs, from the Constant values current at that moment.
            String urlParameters = "Action=getdefaultmenu&WSParam=" + Constant.WsParam + "&DeviceId="
                    + Constant.device_id + "&languageId=" + Constant.LangaugeId;
            System.out.println("urlparams= " + urlParameters);
            try {
                HttpURLConnection con = (HttpURLConnection) new URL(Constant.BASE_URL).openConnection();
                con.setRequestMethod("POST");
                con.setDoOutput(true);
                DataOutputStream wr = new DataOutputStream(con.getOutputStream());
                wr.writeBytes(urlParameters);
                wr.flush();
                wr.close();
                // Any other status code leaves resultString as "".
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
                Log.e("HTTP", "Error in http connection " + e.toString());
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Cleared before parsing, so any failure leaves the list empty and the no-follow text
            // showing.
            followedNames.clear();
            try {
                JSONObject jsonObject = new JSONObject(resultString);
                if (jsonObject.getString("status").equals("true")) {
                    JSONArray jsonArray = jsonObject.getJSONObject("dtData").getJSONArray("dtData");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // A row without NewsTagName throws and ends the loop; the names already
                        // read are kept.
                        followedNames.add(jsonArray.getJSONObject(i).getString("NewsTagName"));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A layout_news_section_view row per followed name.
            list_Follow.setAdapter(new ArrayAdapter<String>(ActivityFollow.this, R.layout.layout_news_section_view, R.id.txt_NewsSectionName, followedNames) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    View row = super.getView(position, convertView, parent);
                    font.apply(ActivityFollow.this, (TextView) row.findViewById(R.id.txt_NewsSectionName));
                    return row;
                }
            });
            // For example, zero names shows txt_NoFollow, and one or more hides it.
            txt_NoFollow.setVisibility(followedNames.size() > 0 ? View.GONE : View.VISIBLE);
            // onResume creates and shows this dialog before starting the task, so it is set when
            // this runs.
            progressDialog.cancel();
        }
    }
}
