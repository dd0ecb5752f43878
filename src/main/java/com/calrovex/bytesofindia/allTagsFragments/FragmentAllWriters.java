/*
 * Fetches a list of writers from a server with a POST request and shows each writer as a tappable
 * chip in a PredicateLayout, ordered by a sort key picked in the options menu. The sort key is a
 * static field that every instance shares. A menu choice stores the key, moves the check mark and
 * calls getSectionList, which shows a progress dialog and starts GetNewsSectionList. That task
 * reads the reply in the background, then on the main thread clears the old chips, parses the
 * JSON, fills arrayWriters and adds one chip per writer through addTagsLayout. The first load
 * happens in setUserVisibleHint, and only while the static flag isVisiblefirsttimewriter is true.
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

public class FragmentAllWriters extends Fragment {

    View view;
    /**
     * Holds the writers of the latest parsed reply in chip order, so a chip's position is its
     * index here. It is cleared before each parse, so it only ever reflects one reply.
     */
    private ArrayList<Writers> arrayWriters = new ArrayList<Writers>();
    private Writers writers;
    private PredicateLayout ll_p;
    private CustomProgress progressDialog;
    ScrollView scrollView;
    /**
     * Public and static, so it is shared by every instance. When true, the next call that makes
     * the fragment visible starts a load, and that call sets it back to false so later visibility
     * changes do not reload.
     */
    public static boolean isVisiblefirsttimewriter = false;
    /**
     * Sort key sent as SortBy: "1" by name, "2" by recent posts, "3" by post count, "4" by
     * follower count, going by the menu items that set each value. Being static, a new instance
     * would inherit the last choice, which is why onCreate and onCreateView reset it.
     */
    static String sort_by_writer = "2";
    /**
     * Set in onCreateOptionsMenu. onOptionsItemSelected dereferences the four sort items, so it
     * relies on the menu having been created first.
     */
    MenuItem action_search, menu_followercount, menu_name, menu_posts, menu_recentposts;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this the fragment's onCreateOptionsMenu and onOptionsItemSelected are not
        // called.
        setHasOptionsMenu(true);
        System.out.println(" innnnnnnnnnnnnnnnn On create     WRITERS");
        // Starts each new instance on recent posts, which also matches the default check state set
        // in onCreateOptionsMenu.
        sort_by_writer = "2";
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_all_tags, container, false);

        System.out.println(" innnnnnnnnnnnnnnnn On create view     WRITERS");
        // Reset again here as well, so a recreated view starts on recent posts even when onCreate
        // did not run again.
        sort_by_writer = "2";
        ll_p = (PredicateLayout) view.findViewById(R.id.layout_PredicateLayout);
        scrollView = (ScrollView) view.findViewById(R.id.scrollView);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        System.out.println(" innnnnnnnnnnnnnnnn On resumeeee offf     WRITERS");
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
        inflater.inflate(R.menu.sortby, menu);
        System.out.println(" innnnnnnnnnnnnnnnn On option menu     WRITERS");
        super.onCreateOptionsMenu(menu, inflater);
        menu_followercount = menu.findItem(R.id.menu_followercount);
        menu_name = menu.findItem(R.id.menu_name);
        menu_recentposts = menu.findItem(R.id.menu_recentposts);
        menu_posts = menu.findItem(R.id.menu_posts);

        // Marks recent posts first. The switch below then overrides this from sort_by_writer, so a
        // menu rebuilt after the user picked another order shows the matching check.
        menu_followercount.setChecked(false);
        menu_name.setChecked(false);
        menu_recentposts.setChecked(true);
        menu_posts.setChecked(false);

        menu.findItem(R.id.action_info).setVisible(true);
        // The first item of the inflated menu gets the title "Sort By", drawn in black through a
        // span covering the whole string.
        MenuItem item_sortby = menu.getItem(0);
        SpannableString titleSpanned = new SpannableString("Sort By");
        titleSpanned.setSpan(new ForegroundColorSpan(Color.BLACK), 0, titleSpanned.length(), 0);
        item_sortby.setTitle(titleSpanned);
        action_search = menu.findItem(R.id.action_search);
        action_search.setVisible(true);
        // Any value outside "1" to "4" falls to default, which checks recent posts like "2".
        switch (sort_by_writer) {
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
        // Super is called first and its result is ignored for the ids handled here. Only the
        // default branch returns what super gives.
        super.onOptionsItemSelected(item);

        switch (item.getItemId()) {
            case R.id.action_search:
                startActivity(new Intent(getActivity(), ActivitySearch.class));
                break;
            case R.id.action_info:
                startActivity(new Intent(getActivity(), ActivityAllTagsInfo.class));
                break;
            // Each sort branch checks exactly one of the four items, stores its key and refetches.
            // For example, choosing name sets "1", so the next request carries SortBy=1.
            case R.id.menu_followercount:
                menu_followercount.setChecked(true);
                menu_name.setChecked(false);
                menu_recentposts.setChecked(false);
                menu_posts.setChecked(false);
                sort_by_writer = "4";
                getSectionList();
                break;
            case R.id.menu_name:
                menu_followercount.setChecked(false);
                menu_name.setChecked(true);
                menu_recentposts.setChecked(false);
                menu_posts.setChecked(false);
                sort_by_writer = "1";
                getSectionList();
                break;
            case R.id.menu_recentposts:
                menu_followercount.setChecked(false);
                menu_name.setChecked(false);
                menu_recentposts.setChecked(true);
                menu_posts.setChecked(false);
                sort_by_writer = "2";
                getSectionList();
                break;
            case R.id.menu_posts:
                menu_followercount.setChecked(false);
                menu_name.setChecked(false);
                menu_recentposts.setChecked(false);
                menu_posts.setChecked(true);
                sort_by_writer = "3";
                getSectionList();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    private boolean isNetworkAvailable() {
        // Uses getActivity, so it is only valid while the fragment is attached.
        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
        // No active network gives null, and a network that is not connected gives false. Either
        // way the callers show a toast instead of starting a request.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Builds one chip. position must be the writer's index in arrayWriters, because the click
     * handler looks the writer up there when tapped rather than capturing the name now.
     */
    public void addTagsLayout(final int position, String name, String count, String favcount, String sortby_key) {
        LayoutInflater vi = (LayoutInflater) getActivity().getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View viewlayout = vi.inflate(R.layout.simple_txt, null);

        TextView tv_radiotxt = (TextView) viewlayout.findViewById(R.id.filter);
        ImageView img = (ImageView) viewlayout.findViewById(R.id.widget_title_icon);
        img.setVisibility(View.GONE);

        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        // The count is shown, in grey, only when sorting by post count ("3"). For example, name
        // "Asha" with count "12" gives "Asha (12)". Other sort orders show the bare name.
        if (sortby_key.equalsIgnoreCase("3")) {
            tv_radiotxt.setText(TextUtils.concat(name + " ", Html.fromHtml("<font color=\"#CACACA\">" + "(" + count + ")" + "</font>")));
        } else {
            tv_radiotxt.setText(name);
        }

        tv_radiotxt.setSingleLine(true);
        // The chip's view tag is its position in arrayWriters.
        tv_radiotxt.setTag(position);
        tv_radiotxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the tag search with the writer's provider name as both the search tag and
                // the action bar title, and passes "false" for append_loaction_data.
                Intent intent = new Intent(getActivity(), NavigationDrawerActivityTagSearch.class);
                intent.putExtra("tagNameTosearch",arrayWriters.get(position).getProviderName());
                intent.putExtra("tagNameToForActionbarTitle",arrayWriters.get(position).getProviderName());
                intent.putExtra("append_loaction_data","false");
                startActivity(intent);
            }
        });

        ll_p.addView(viewlayout, new ViewGroup.LayoutParams(2, 0));

    }

    /**
     * Each call starts a new task. The later reply clears what the earlier one drew, so the last
     * reply to arrive decides what is shown.
     */
    void getSectionList() {
        if (isNetworkAvailable()) {
            // A dialog still showing for an earlier sort is closed before the field takes the new one.
            if (progressDialog != null)
                progressDialog.cancel();
            // The field now points at this dialog, which is the one onPostExecute cancels.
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
     * Runs one writers-list request. resultString keeps "" unless a full 200 body was read.
     */
    private class GetNewsSectionList extends AsyncTask<Void, Void, Void> {
        String resultString = "";

        public GetNewsSectionList() {

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The scroll is posted so it runs on the view's message queue after the pending layout.
            scrollView.post(new Runnable() {

                public void run() {
                    scrollView.fullScroll(View.FOCUS_UP);
                }
            });

        }

        @Override
        protected Void doInBackground(Void... arg0) {
            StringBuilder sb = null;
            HttpURLConnection connection = null;
            DataOutputStream outputStream = null;
            // Form-style body, for example
            // "Action=writerslist&WSParam=...&SortBy=3&languageId=..." when sorting by post count.
            // sort_by_writer is read here on the background thread at the moment the task runs.
            String urlParams = "Action=writerslist" + "&WSParam="
                    + Constant.WsParam + "&DeviceId=" + Constant.device_id + "&SortBy="+sort_by_writer+
                    "&languageId="+Constant.LangaugeId;
            System.out.println("urlparams= " + urlParams);
            try {
                // Create connection
                connection = (HttpURLConnection) new URL(Constant.BASE_URL)
                        .openConnection();


                // POST together with setDoOutput(true) lets getOutputStream send urlParams as the
                // request body.
                connection.setRequestMethod("POST");

                connection.setDoOutput(true);


                outputStream = new DataOutputStream(connection.getOutputStream());
                outputStream.writeBytes(urlParams);
                outputStream.flush();
                // The body is flushed and closed before getResponseCode, which is the call that
                // waits for the server's reply.
                outputStream.close();

                String line;
                // Only a 200 reply is read. Other codes leave resultString as "", which
                // onPostExecute turns into the error toast.
                if (connection.getResponseCode() == 200) {
                    InputStream is = connection.getInputStream();

                    BufferedReader rd = new BufferedReader(
                            new InputStreamReader(is));

                    sb = new StringBuilder();

                    // Lines are joined without separators, which loses nothing for JSON.
                    while ((line = rd.readLine()) != null) {
                        sb.append(line);
                    }
                    // Assigned only after the whole body has been read, so an exception while
                    // reading also leaves resultString as "".
                    resultString = sb.toString();

                    System.out.println(" ===" + resultString);


                }
            } catch (Exception e) {

                // Errors are logged and swallowed here. onPostExecute finds the empty result and
                // reports it.
                Log.e("HTTP", "Error in http connection " + e.toString());

            } finally {
                // Runs whether or not the request succeeded, releasing the connection.
                if (connection != null)
                    connection.disconnect();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // A fragment left while the request ran has no activity to build chips in.
            if (!isAdded()) return;

            // Old chips and entries are removed before parsing, so any failure below leaves the
            // layout empty rather than showing the previous sort, and a second fetch's reply
            // replaces the first's instead of adding to it.
            ll_p.removeAllViews();
            arrayWriters.clear();
            // passing server data
            try {
                // resultString stays "" when the response code is not 200 or the request threw.
                // Parsing "" then throws JSONException, which is caught below. That cancels the
                // dialog, says so and leaves the layout empty, because its views were already
                // removed.
                JSONObject jo = new JSONObject(resultString);

                // status must be the string "true". Any other value cancels the dialog with no
                // message and leaves the layout empty. A missing status throws JSONException and
                // falls to the outer catch.
                if (jo.getString("status").equals("true")) {

                    // The list is nested: an object under "dtData" holds an array that is also
                    // named "dtData".
                    JSONObject object = jo.getJSONObject("dtData");
                    JSONArray array = object.getJSONArray("dtData");

                    for (int i = 0; i < array.length(); i++) {

                        // This inner catch covers one writer. An entry missing any of the eight
                        // fields is skipped, the dialog is cancelled, and the remaining entries
                        // are still added.
                        try {
                            object = new JSONObject(array.get(i).toString());
                            String providerName = object.getString("providername");
                            String mobileNo = object.getString("MobileNo");
                            String newsCount = object.getString("NewsCount");
                            String profileImage = object.getString("profileImage");
                            String newsTagId = object.getString("NewsTagId");
                            String isDefault = object.getString("isDefault");
                            String favCount = object.getString("FavCount");
                            String providerProfileId = object.getString("ProviderProfileId");

                            writers = new Writers("0", providerName, mobileNo, newsCount, profileImage, newsTagId, isDefault, favCount, providerProfileId);
                            arrayWriters.add(writers);
                            // The writer's index in arrayWriters becomes the chip's position, and
                            // the click handler uses it to index arrayWriters.
                            addTagsLayout(arrayWriters.size() - 1, providerName, newsCount, favCount, sort_by_writer);

                        } catch (JSONException e) {
                            progressDialog.cancel();
                            e.printStackTrace();
                        }
                    }
                    // Cancelled after the loop so it stays up until every chip has been added.
                    progressDialog.cancel();
                } else {
                    progressDialog.cancel();
                }
            } catch (JSONException e) {
                progressDialog.cancel();
                // getActivity is still valid here because the isAdded check above returned early
                // otherwise.
                Toast.makeText(getActivity(), "Something went wrong", Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
            super.onPostExecute(result);

        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Loads only when the page becomes visible and the shared flag is set. The flag is cleared
        // before any other check, so a detached fragment or missing network still uses up that one
        // load.
        if (isVisibleToUser && isVisiblefirsttimewriter) {
            isVisiblefirsttimewriter = false;
            // This hint can arrive before the fragment is attached, when getActivity would be
            // null. In that case nothing is fetched.
            if (isAdded()) {
                if (isNetworkAvailable()) {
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
        }
    }
}
