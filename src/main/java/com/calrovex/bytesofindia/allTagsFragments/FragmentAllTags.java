/*
 * Shows the server's list of news tags as clickable rows in a PredicateLayout, with an options
 * menu that changes the sort order and fetches again. onCreateView and getSectionList each show a
 * progress dialog and start GetNewsSectionList. That task posts form parameters, including the
 * static sort_by_tags, to Constant.BASE_URL on a background thread. Its onPostExecute then clears
 * the layout and the list, parses the JSON reply and calls addTagsLayout once per entry. Entries
 * in arrayWriters and rows in ll_p are added and cleared together, so a row's position is also its
 * index in the list.
 */
package com.calrovex.bytesofindia.allTagsFragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.calrovex.bytesofindia.ActivityAllTagsInfo;
import com.calrovex.bytesofindia.ActivitySearch;
import com.calrovex.bytesofindia.R;
import com.calrovex.bytesofindia.classes.PredicateLayout;
import com.calrovex.bytesofindia.classes.Writers;
import com.calrovex.bytesofindia.tagsearch.NavigationDrawerActivityTagSearch;
import com.calrovex.bytesofindia.util.Constant;
import com.calrovex.bytesofindia.util.CustomProgress;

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

public class FragmentAllTags extends Fragment {

    View view;
    /**
     * Holds the most recently parsed entry; onPostExecute overwrites it on each loop pass before
     * adding it to arrayWriters.
     */
    private Writers writers;
    /**
     * Parsed tags in display order. Each row's click handler indexes into this list by the
     * position it was built with, so the list must be cleared and refilled in step with ll_p.
     */
    private ArrayList<Writers> arrayWriters = new ArrayList<Writers>();
    /**
     * At most one dialog is held here; each fetch replaces it, and onPostExecute cancels whichever
     * one is current.
     */
    private CustomProgress progressDialog;
    /**
     * Container that receives one inflated row per tag from addTagsLayout.
     */
    private PredicateLayout ll_p;
    /**
     * Static, so every instance shares one value. Codes follow the menu: "1" name, "2" recent
     * posts, "3" post count, "4" follower count. doInBackground sends it as SortBy, and
     * onPostExecute passes it to addTagsLayout to decide whether counts are shown.
     */
    static String sort_by_tags="2";
    /**
     * The menu fields are set in onCreateOptionsMenu and stay null until the menu has been built;
     * onOptionsItemSelected relies on them being set.
     */
    MenuItem menu_followercount;
    MenuItem menu_name;
    MenuItem menu_recentposts;
    MenuItem action_search;
    MenuItem menu_posts;
    /**
     * Scrolled back to the top in onPreExecute so that a newly sorted list is seen from its start.
     */
    ScrollView scrollView;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // setHasOptionsMenu makes the host call onCreateOptionsMenu. The sort is reset to "2" so a
        // new instance starts on recent posts, whatever an earlier instance left in the static
        // field.
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        System.out.println(" innnnnnnnnnnnnnnnn On create     WRITERS"   );
        sort_by_tags="2";
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_all_tags,container,false);
        System.out.println(" innnnnnnnnnnnnnnnn On create view     WRITERS");
        // Reset again because the view can be rebuilt without a new onCreate; the first fetch
        // below then always uses recent posts.
        sort_by_tags="2";
        ll_p=(PredicateLayout)view.findViewById(R.id.layout_PredicateLayout);
        scrollView = (ScrollView )view.findViewById(R.id.scrollView);

        // The first load starts as soon as the view is built, but only while the fragment is
        // attached, since isNetworkAvailable and the dialog both need getActivity().
        if (isAdded()){
            if (isNetworkAvailable()) {
                // The dialog is shown before the task starts, and onPostExecute is what closes it.
                progressDialog = new CustomProgress(getActivity());
                progressDialog.show();
                try {
                    new GetNewsSectionList().execute();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // With no connection, no dialog or task starts and the layout stays empty until a
                // sort item is chosen with a network.
                Toast.makeText(getActivity(), "Internet conncetion not available.", Toast.LENGTH_SHORT).show();
            }
        }

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
            System.out.println("On resumeeee offf     TAGSSSS");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes a dialog still showing when the screen goes away, so its window is not left
        // attached.
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.cancel();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflates the sortby menu, hides the follower-count item, and shows the search and info
        // items. The checks set on the next lines are then overwritten by the switch below.
        inflater.inflate(R.menu.sortby, menu);
        System.out.println(" innnnnnnnnnnnnnnnn On option menu     WRITERS");
        super.onCreateOptionsMenu(menu, inflater);
        menu_followercount=menu.findItem(R.id.menu_followercount);
        menu_followercount.setVisible(false);
        menu_name=menu.findItem(R.id.menu_name);
        menu_recentposts=menu.findItem(R.id.menu_recentposts);
        menu_posts=menu.findItem(R.id.menu_posts);
        action_search=menu.findItem(R.id.action_search);
        menu.findItem(R.id.action_info).setVisible(true);
        action_search.setVisible(true);
        menu_followercount.setChecked(false);
        menu_name.setChecked(false);
        menu_recentposts.setChecked(true);
        menu_posts.setChecked(false);

        /*Black title for the Sort By item*/
        MenuItem item=  menu.getItem(0);
        SpannableString s = new SpannableString("Sort By");
        s.setSpan(new ForegroundColorSpan(Color.BLACK), 0, s.length(), 0);
        item.setTitle(s);

        // Re-checks the item that matches the stored sort code whenever the menu is rebuilt. An
        // unknown code falls to default and shows recent posts, the same as "2".
        switch (sort_by_tags){
            case "1":
                menu_followercount.setChecked(false);
                menu_name.setChecked(true);
                menu_recentposts.setChecked(false);
                menu_posts.setChecked(false);
                break;
            case "2":
                menu_followercount.setChecked(false);
                menu_name.setChecked(false);
                menu_recentposts.setChecked(true);
                menu_posts.setChecked(false);
                break;
            case "3":
                menu_followercount.setChecked(false);
                menu_name.setChecked(false);
                menu_recentposts.setChecked(false);
                menu_posts.setChecked(true);
                break;
            case "4":
                menu_followercount.setChecked(true);
                menu_name.setChecked(false);
                menu_recentposts.setChecked(false);
                menu_posts.setChecked(false);
                break;
            default:
                menu_followercount.setChecked(false);
                menu_name.setChecked(false);
                menu_recentposts.setChecked(true);
                menu_posts.setChecked(false);
                break;
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        // Each sort item checks itself, unchecks the other three, stores its code in sort_by_tags
        // and refetches. Handled items return true, and anything else goes to super.
        switch (item.getItemId()) {
            case R.id.action_search:
                startActivity(new Intent(getActivity(), ActivitySearch.class));
                break;
            case R.id.menu_followercount:
                menu_followercount.setChecked(true);
                menu_name.setChecked(false);
                menu_recentposts.setChecked(false);
                menu_posts.setChecked(false);
                sort_by_tags = "4";
                getSectionList();
                break;
            case R.id.menu_name:
                menu_followercount.setChecked(false);
                menu_name.setChecked(true);
                menu_recentposts.setChecked(false);
                menu_posts.setChecked(false);
                sort_by_tags = "1";
                getSectionList();
                break;
            case R.id.menu_posts:
                menu_followercount.setChecked(false);
                menu_name.setChecked(false);
                menu_recentposts.setChecked(false);
                menu_posts.setChecked(true);
                sort_by_tags = "3";
                getSectionList();
                break;
            case R.id.menu_recentposts:
                menu_followercount.setChecked(false);
                menu_name.setChecked(false);
                menu_recentposts.setChecked(true);
                menu_posts.setChecked(false);
                sort_by_tags = "2";
                getSectionList();
                break;
            case R.id.action_info:
                startActivity(new Intent(getActivity(), ActivityAllTagsInfo.class));
                break;

            default:
                return super.onOptionsItemSelected(item);
        }

        return true;

    }


    /**
     * True only when an active network exists and reports itself connected. It calls
     * getActivity(), so callers use it only while attached.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Inflates one simple_txt row for a tag, hides its icon, sets its text and click handler, and
     * appends it to ll_p. The position must be the tag's index in arrayWriters.
     */
    public void addTagsLayout(final int position, String tagName, String newsCount, String followCount, String sort_by) {
        LayoutInflater inflater = (LayoutInflater) getActivity().getApplicationContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View ll_items = inflater.inflate(R.layout.simple_txt, null);
        TextView txtw = (TextView) ll_items.findViewById(R.id.filter);
        ImageView txtIcon = (ImageView) ll_items.findViewById(R.id.widget_title_icon);
        txtIcon.setVisibility(View.GONE);
        txtIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // Only the post-count sort shows counts, in grey. For example, tag "news" with count "12"
        // shows as "# news (12)".
        if (sort_by.equalsIgnoreCase("3")) {
            String newsCount1 = "(" + newsCount + ")";
            newsCount1 = "<font color=\"#CACACA\">" + newsCount1 + "</font>";
            txtw.setText(TextUtils.concat("# " + tagName + " ", Html.fromHtml(newsCount1)));
        } else {
            txtw.setText("# " + tagName);
        }
        // Keeps each row on one line so a long tag name cannot wrap inside the flowing layout.
        txtw.setSingleLine(true);
        // Stores the index on the view; the click handler below uses the captured position instead
        // of this tag.
        txtw.setTag(position);
        txtw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens the tag search screen, passing the entry's provider name both as the
                // search term and as the action bar title, with append_loaction_data set to
                // "false".
                Intent tagNews = new Intent(getActivity(), NavigationDrawerActivityTagSearch.class);
                tagNews.putExtra("tagNameTosearch", arrayWriters.get(position).getProviderName());
                tagNews.putExtra("tagNameToForActionbarTitle", arrayWriters.get(position).getProviderName());
                tagNews.putExtra("append_loaction_data", "false");
                startActivity(tagNews);
            }
        });
        ll_p.addView(ll_items, new ViewGroup.LayoutParams(2, 0));
    }


    /**
     * Used by the sort menu items. If two fetches overlap, each reply clears and rebuilds the
     * list, so the reply that finishes last decides what is shown.
     */
    void getSectionList(){

        if (isNetworkAvailable()) {
            // Each fetch closes a dialog still showing and puts a new one in the field, and
            // onPostExecute cancels whichever one is current.
            if (progressDialog != null)
                progressDialog.cancel();
            progressDialog = new CustomProgress(getActivity());
            progressDialog.show();
            try {
                new GetNewsSectionList().execute();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(getActivity(), "Internet conncetion not available.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * resultString belongs to one task: doInBackground writes it on a worker thread, and
     * onPostExecute reads it on the main thread after that.
     */
    private class GetNewsSectionList extends AsyncTask<Void, Void, Void> {
        String resultString = "";
        public GetNewsSectionList (){ }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Posted so the scroll runs after any pending layout pass of the scroll view.
            scrollView.post(new Runnable() {
                public void run() {
                    scrollView.fullScroll(ScrollView.FOCUS_UP);
                }
            });
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            // Builds a form body from the action name, Constant values and the current sort; with
            // sort_by_tags "3" it includes "&SortBy=3". The static field is read here, on the
            // worker thread, so it is the value at the time the task runs.
            String urlParameters  = "Action="+"alltagslisting"+"&WSParam="+ Constant.WsParam+"&DeviceId="+Constant.device_id+"&SortBy="+sort_by_tags+"&languageId="+ Constant.LangaugeId;
            System.out.println("urlparams= " + urlParameters);
            HttpURLConnection connection = null;
            try {
                URL url = new URL(Constant.BASE_URL);
                connection = (HttpURLConnection) url.openConnection();
                // setDoOutput is needed for getOutputStream to send the body in the POST.
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                DataOutputStream wr = new DataOutputStream(connection.getOutputStream());
                wr.writeBytes(urlParameters);
                wr.flush();
                wr.close();
                // Get and store the response from the request
                if (connection.getResponseCode() == 200) {
                    InputStream responseStream = connection.getInputStream();
                    BufferedReader responseStreamReader = new BufferedReader(new InputStreamReader(responseStream));
                    StringBuilder responseBuilder = new StringBuilder();
                    String line;
                    // readLine drops line breaks, so the lines are joined with no separator, which
                    // is enough for JSON.
                    while ((line = responseStreamReader.readLine()) != null) {
                        responseBuilder.append(line);
                    }
                    resultString=responseBuilder.toString();
                    System.out.println(" ==="+resultString);
                }
            } catch (Exception e) {
                // Failures are only logged; resultString stays empty and onPostExecute reports the
                // error through its JSON catch.
                Log.e("HTTP", "Error in http connection " + e.toString());
            } finally {
                // Disconnects in finally so the connection is released on success and on
                // exceptions alike.
                if (connection != null)
                    connection.disconnect();
            }
            return null;
        }
        protected void onPostExecute(Void result) {
            // A fragment left while the request ran has no activity to build tag views in.
            if (!isAdded()) return;
            // Old tag views and entries are dropped before parsing, so a failed or non-"true"
            // response leaves the list empty, and a second fetch's reply replaces the first's.
            ll_p.removeAllViews();
            arrayWriters.clear();
            try {
                // resultString stays empty when the status is not 200 or the request throws.
                // Parsing the empty string throws JSONException, which lands in the outer catch,
                // closes the progress dialog and says so.
                JSONObject jo = new JSONObject(resultString);
                // A missing status key throws here and also ends in the outer catch with its
                // toast.
                String status = jo.getString("status");
                // Only the exact string "true" leads to parsing; any other status closes the
                // dialog without a message.
                if(status.equals("true")) {
                    // The array sits under a dtData key inside an object that is itself stored
                    // under dtData.
                    JSONArray jsonArray = jo.getJSONObject("dtData").getJSONArray("dtData");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        try {
                            // Each element is read again from its string form as its own object
                            // before its fields are read.
                            JSONObject jsonObject = new JSONObject(jsonArray.get(i).toString());
                            String str_NewsTagName = jsonObject.getString("NewsTagName");
                            String str_NewsCount = jsonObject.getString("NewsCount");
                            String str_NewsTagId = jsonObject.getString("NewsTagId");
                            String str_isDefault = jsonObject.getString("isDefault");
                            String str_FollowCount = jsonObject.getString("FollowCount");
                            // Only the fields read above come from the reply; the remaining
                            // constructor arguments are fixed strings.
                            writers = new Writers("0", str_NewsTagName, "MobileNo", str_NewsCount, "profileImage", str_NewsTagId, str_isDefault, str_FollowCount,"");
                            arrayWriters.add(writers);

                            // size() - 1 is the index of the entry just added, which keeps this
                            // row's click handler pointing at that entry.
                            addTagsLayout(arrayWriters.size() - 1, str_NewsTagName, str_NewsCount, str_FollowCount, sort_by_tags);
                        } catch (JSONException e) {
                            // An element missing any of the five fields is skipped, and the loop
                            // goes on with the next one. The dialog is cancelled early here and
                            // again after the loop.
                            progressDialog.cancel();
                            e.printStackTrace();
                        }
                    } // main for loop end
                    // Closes the dialog after every element has been tried, whether or not some of
                    // them were skipped.
                    progressDialog.cancel();
                } else {
                    progressDialog.cancel();
                }
            } catch (JSONException e) {
                progressDialog.cancel();
                // Shown for an empty or unparsable reply and for a missing status, dtData or array
                // key, after the dialog has been closed.
                Toast.makeText(getActivity(), "Something went wrong", Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
            super.onPostExecute(result);
        }
    }


}
