/*
 * Loads the tags stored for one news item, lets the user edit them as removable chips, and posts
 * the full list back to the server. On start GetAllTags requests getnewstags for the NewsId passed
 * in the intent and fills arr_selectedtags, which addTagsLayout draws into the PredicateLayout.
 * Each change to ed_searchtag cancels the last GetAutocompleteSearch and starts a new one, whose
 * suggestions fill the list behind MasterAutocompleteAdapter_New. A tag is added by tapping a
 * suggestion, pressing the search key or tapping the plus icon, and removed through its chip's
 * cancel icon. The save button runs SaveNewsTags, which sends the comma-joined list and closes the
 * screen when the JSON "status" field is the string "true".
 */
package com.calrovex.bytesofindia;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.calrovex.bytesofindia.classes.FontsSet;
import com.calrovex.bytesofindia.classes.PredicateLayout;
import com.calrovex.bytesofindia.util.Constant;
import com.calrovex.bytesofindia.util.CustomProgress;
import com.calrovex.bytesofindia.util.CustomToast;
import com.calrovex.bytesofindia.util.NetworkManager;
import com.calrovex.bytesofindia.view.NonScrollListView;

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

public class ActivityEditMyPostTags extends AppCompatActivity {

    TextView txt_title,txt_FontTitleTags;
    PredicateLayout layout_PredicateLayout;
    EditText ed_searchtag;
    Button btn_save;
    /**
     * Filled from the launching intent; they keep their "" defaults only when the intent carries
     * no extras bundle at all. NewsId goes into both the load and the save request.
     */
    String NewsId = "",NewsTitle = "";
    NonScrollListView list_tags;
    /**
     * Suggestion rows for the current search text. The adapter holds this same list object, so it
     * is only cleared and refilled in place, never reassigned, and notifyDataSetChanged then shows
     * its contents.
     */
    ArrayList<String> arr_search_autocomplete_result = new ArrayList<>();
    /**
     * Tags in display order, used both to draw the chips and to build the Tags parameter on save;
     * nothing stops the same text from being added twice.
     */
    ArrayList<String> arr_selectedtags = new ArrayList<>();
    MasterAutocompleteAdapter_New adapter_tags;
    private NetworkManager network;
    private CustomToast toast;
    /**
     * Set when non-empty text shows the plus icon and reset when the text becomes empty, so while
     * it is true the field has text and a right compound drawable.
     */
    boolean plus_drawable_visible=false;
    CustomProgress progressDialog;
    /**
     * The latest suggestion request, kept so the next text change can cancel it before starting
     * another.
     */
    GetAutocompleteSearch call;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(Html.fromHtml("<font color='#530964'>News Tags</font>"));
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#CACACA")));
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.left_arrow);
        setContentView(R.layout.activity_editmyposttags);

        if(getIntent().getExtras()!=null)
        {
            NewsId = getIntent().getStringExtra("NewsId");
            NewsTitle = getIntent().getStringExtra("NewsTitle");
        }

        txt_title = (TextView) findViewById(R.id.txt_title);
        txt_FontTitleTags = (TextView) findViewById(R.id.txt_FontTitleTags);
        ed_searchtag = (EditText) findViewById(R.id.ed_searchtag);
        btn_save = (Button) findViewById(R.id.btn_save);
        layout_PredicateLayout = (PredicateLayout) findViewById(R.id.layout_PredicateLayout);
        list_tags = (NonScrollListView)findViewById(R.id.list_tags);
        network = new NetworkManager(ActivityEditMyPostTags.this);
        toast = new CustomToast(ActivityEditMyPostTags.this);

        progressDialog = new CustomProgress(ActivityEditMyPostTags.this);

        txt_title.setText(NewsTitle);

        // The adapter gets the same list object that the search task later fills, which is why a
        // notifyDataSetChanged call is enough to show new suggestions.
        adapter_tags = new MasterAutocompleteAdapter_New(ActivityEditMyPostTags.this,arr_search_autocomplete_result);
        list_tags.setAdapter(adapter_tags);

        // Created but not executed, so the first text change always has a non-null task to cancel
        // before it starts its own.
        call = new GetAutocompleteSearch();

        //add font css
        if(Constant.LangaugeId.equals("1")) {
            // A LangaugeId of "1" selects one font set and any other value the other;
            // addTagsLayout and the adapter repeat this same choice for the views they create.
            FontsSet.PROXIMANOVANORMAL.apply(ActivityEditMyPostTags.this, txt_title);
            FontsSet.PROXIMANOVANORMAL.apply(ActivityEditMyPostTags.this, txt_FontTitleTags);
            FontsSet.PROXIMANOVANORMAL.apply(ActivityEditMyPostTags.this, btn_save);
            FontsSet.PROXIMANOVANORMAL.applyForEditText(ActivityEditMyPostTags.this, ed_searchtag);
        }else
        {
            FontsSet.YASHOMUDRANORMALMARATHI.apply(ActivityEditMyPostTags.this, txt_title);
            FontsSet.YASHOMUDRANORMALMARATHI.apply(ActivityEditMyPostTags.this, txt_FontTitleTags);
            FontsSet.YASHOMUDRANORMALMARATHI.apply(ActivityEditMyPostTags.this, btn_save);
            FontsSet.YASHOMUDRANORMALMARATHI.applyForEditText(ActivityEditMyPostTags.this, ed_searchtag);
        }

        ed_searchtag.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only shows the icon; hiding it and clearing the flag for empty text is left to
                // afterTextChanged.
                if(!s.toString().equals(""))
                {
                    plus_drawable_visible=true;
                    ed_searchtag.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.plus_icon_small,0);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                System.out.println("afterTextChanged");
                // Empty text clears the suggestions and the plus icon. plus_drawable_visible is
                // reset, which disables the tap handling in the touch listener.
                if(ed_searchtag.getText().toString().equals(""))
                {
                    System.out.println("ed_searchtag is blank");
                    if(call!=null)
                        call.cancel(true);

                    arr_search_autocomplete_result.clear();
                    adapter_tags.notifyDataSetChanged();
                    plus_drawable_visible=false;
                    ed_searchtag.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);

                }else {
                    System.out.println("b4 call");
                    if(call!=null)
                        call.cancel(true);

                    System.out.println("b4 call 1");
                    // A task cancelled here gets onCancelled instead of onPostExecute, so a slower
                    // earlier search that has not yet delivered its results cannot fill the list
                    // after a newer one.
                    call = new GetAutocompleteSearch();
                    call.execute();
                    System.out.println("b4 call 2");
                }
            }
        });

        ed_searchtag.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is handled; other actions return false and keep their
                // default behaviour.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideKeyboard();

                    // Non-empty text is appended as typed, with no check for duplicate values.
                    if(!ed_searchtag.getText().toString().equals(""))
                        arr_selectedtags.add(ed_searchtag.getText().toString());
                    addTagsLayout();
                    // Clearing the field fires afterTextChanged with empty text, which cancels any
                    // pending search, empties the suggestions and removes the plus icon.
                    ed_searchtag.setText("");
                    // The list is made visible again only when a later search finishes.
                    list_tags.setVisibility(View.GONE);

                    return true;
                }
                return false;
            }
        });

        ed_searchtag.setOnTouchListener(new View.OnTouchListener() {
            // Indices into getCompoundDrawables(), which returns the left, top, right and bottom
            // drawables in that order.
            final int DRAWABLE_LEFT = 0;
            final int DRAWABLE_TOP = 1;
            final int DRAWABLE_RIGHT = 2;
            final int DRAWABLE_BOTTOM = 3;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_UP) {
                    // The flag guarantees the right drawable is set, so the bounds lookup below
                    // does not hit a null. The hit test compares the touch x, measured from the
                    // view's left edge, with the width minus the icon width: with a 600 px field
                    // and a 48 px icon, a release at x 552 or more counts as an icon tap.
                    if(plus_drawable_visible)
                    {
                        // tap on the plus icon adds the typed text as a tag
                        if(event.getX() >= (ed_searchtag.getWidth() - ed_searchtag.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width()))
                        {
                            hideKeyboard();
                            // No empty check is needed here, since the flag is only true while the
                            // field has text.
                            arr_selectedtags.add(ed_searchtag.getText().toString());
                            addTagsLayout();
                            ed_searchtag.setText("");
                            list_tags.setVisibility(View.GONE);

                            // Consuming the release stops the EditText from handling it as an
                            // ordinary tap on the text.
                            return true;
                        }
                    }

                }
                // Every other touch falls through so the field still gets focus and cursor
                // placement.
                return false;
            }
        });

        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Connectivity is only checked before starting; a failure during the request is
                // reported by the task's onPostExecute.
                if(network.isConnectedToInternet()){
                    new SaveNewsTags().execute();
                } else {
                    toast.show("No internet connection", Toast.LENGTH_LONG);
                }
            }
        });

        //get tags
        if(network.isConnectedToInternet()){
            // The stored tags must be loaded before editing starts, so without a connection the
            // screen closes instead of opening with an empty list.
            new GetAllTags().execute();
        } else {
            toast.show("No intenet connection", Toast.LENGTH_LONG);
            finish();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // Called right after finish so the slide animation applies to this exit.
            finish();
            overridePendingTransition(R.anim.anim_nitin_left_in, R.anim.anim_nitin_left_out);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Rebuilds every chip from arr_selectedtags, so it has to run after each change to that list
     * for the chips to match it.
     */
    public void addTagsLayout() {
        layout_PredicateLayout.removeAllViews();

        for(int i=0;i<arr_selectedtags.size();i++)
        {
            View view = ((LayoutInflater) this
                    .getApplicationContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.simple_txt, null);
            TextView t = (TextView)view.findViewById(R.id.filter);
            if(Constant.LangaugeId.equals("1")) {
                FontsSet.PROXIMANOVANORMAL.apply(this, t);
            }else
            {
                FontsSet.YASHOMUDRANORMALMARATHI.apply(this, t);
            }
            ImageView iv_cancel = (ImageView)view.findViewById(R.id.widget_title_icon);
            iv_cancel.setVisibility(View.VISIBLE);
            // The chip keeps the position it had when it was built. This stays correct because
            // each removal rebuilds all chips: with [a, b, c], removing index 1 leaves [a, c], and
            // the rebuild gives c index 1.
            final int finalI = i;
            iv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    arr_selectedtags.remove(finalI);
                    addTagsLayout();
                }
            });
            t.setText(arr_selectedtags.get(i));
            t.setSingleLine(true);
            t.setTag(i);
            layout_PredicateLayout.addView(view, new ViewGroup.LayoutParams(2, 0));
        }
    }

    /**
     * onPreExecute clears the old suggestions and captures the search text on the UI thread,
     * doInBackground posts getnewstagsearch, and onPostExecute parses the reply into
     * arr_search_autocomplete_result and shows the list.
     */
    private class GetAutocompleteSearch extends AsyncTask<Void, Void, Void> {

        String resultString = "",searchtext = "";

        public GetAutocompleteSearch() {

        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            arr_search_autocomplete_result.clear();
            adapter_tags.notifyDataSetChanged();

            // The text is read here on the UI thread because doInBackground runs off it, and this
            // also ties the results to the text as it was when the request started.
            searchtext = ed_searchtag.getText().toString();

        }

        @Override
        protected Void doInBackground(Void... params) {

            String urlParameters =
                    "Action=getnewstagsearch&WSParam="+ Constant.WsParam+
                            "&DeviceId="+ Constant.device_id +
                            "&SearchText="+ Uri.encode(searchtext) +
                            "&languageId="+ Constant.LangaugeId;

            System.out.println("urlparams= "+ urlParameters);
            try {
                URL url = new URL(Constant.BASE_URL);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                DataOutputStream wr = new DataOutputStream(conn.getOutputStream());
                wr.writeBytes(urlParameters);
                wr.flush();
                wr.close();

                int responseCode = conn.getResponseCode();
                // Any other code leaves resultString empty, which makes the JSONObject parse in
                // onPostExecute throw; that is caught, and no suggestions are shown.
                if (responseCode == 200) {
                    InputStream in = conn.getInputStream();

                    BufferedReader reader =
                            new BufferedReader(new InputStreamReader(in));
                    StringBuilder str = new StringBuilder();
                    String line = null;
                    while ((line = reader.readLine()) != null) {
                        str.append(line);
                    }
                    reader.close();
                    resultString = str.toString();

                    System.out.println(" ==="+ resultString);
                }
                conn.disconnect();
            } catch (Exception e) {
                Log.e("HTTP", "Error in http connection " + e.toString());
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

            try{
                JSONObject jo1 = new JSONObject(resultString);
                String str_status = jo1.getString("status");

                // The reply is expected as
                // {"status":"true","dtData":{"dtData":[{"NewsTagId":…,"NewsTagName":…}]}}, and
                // only the names are kept.
                if(str_status.equals("true")) {

                    JSONObject j1 = jo1.getJSONObject("dtData");
                    JSONArray ja = j1.getJSONArray("dtData");

                    for (int i = 0; i < ja.length(); i++) {
                        try {

                            // An entry missing either field throws inside the inner try, so only
                            // that entry is skipped and the rest still load.
                            JSONObject json = new JSONObject(ja.get(i).toString());

                            String NewsTagId = json.getString("NewsTagId");
                            String NewsTagName = json.getString("NewsTagName");

                            arr_search_autocomplete_result.add(NewsTagName);

                        } catch (JSONException e) {
                            progressDialog.cancel();
                            e.printStackTrace();
                        }
                    }

                    //show list here
                    System.out.println(" === show list" + arr_search_autocomplete_result.size());
                    adapter_tags.notifyDataSetChanged();
                    // The list is shown even when no entries were added; this is the only place it
                    // is made visible.
                    list_tags.setVisibility(View.VISIBLE);
                }

            } catch (JSONException e) {
                progressDialog.cancel();
                e.printStackTrace();
            }


            super.onPostExecute(result);
        }

    }

    /**
     * Shows the shared suggestion list, one title per row; tapping a title adds it to
     * arr_selectedtags in the same way the search key does.
     */
    class MasterAutocompleteAdapter_New extends BaseAdapter {
        Context context;
        LayoutInflater inflater;
        ArrayList<String> arr_search;

        public MasterAutocompleteAdapter_New(Context context,
                                             ArrayList<String> arr_search) {
            this.context = context;
            this.arr_search = arr_search;
            inflater = LayoutInflater.from(context);

            System.out.println("innnnnnnnnnnn constructore"+arr_search.size());

        }

        @Override
        public int getCount() {
            System.out.println("innnnnnnnnnnn getcount"+arr_search.size());
            return arr_search.size();
        }

        @Override
        public Object getItem(int i) {
            return arr_search.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            System.out.println("innnnnnnnnnnn getview");

            ViewHolder holder;
            View view;
            holder = new ViewHolder();
            // convertView is ignored, so every call inflates a new row.
            view = inflater.inflate(R.layout.item_masterautocomplete, null);

            holder.itemTitle = (TextView) view.findViewById(R.id.itemTitle);

            holder.itemTitle.setText(arr_search.get(position));

            if(Constant.LangaugeId.equals("1")) {
                FontsSet.PROXIMANOVANORMAL.apply(context, holder.itemTitle);
            }else {
                FontsSet.YASHOMUDRANORMALMARATHI.apply(context, holder.itemTitle);
            }

            // position is captured per row. The steps match the search key: add the tag, rebuild
            // the chips, clear the field (which also clears the suggestions through
            // afterTextChanged), then hide the list.
            holder.itemTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideKeyboard();

                    arr_selectedtags.add(arr_search.get(position));
                    addTagsLayout();
                    ed_searchtag.setText("");
                    list_tags.setVisibility(View.GONE);
                }
            });

            return view;
        }

        class ViewHolder {
            TextView itemTitle;
        }
    }

    /**
     * Uses the search field's window token to close the soft keyboard, and does nothing if the
     * field has not been looked up yet.
     */
    private void hideKeyboard() {
        if (ed_searchtag != null) {
            InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(ed_searchtag.getWindowToken(), 0);
        }

    }

    /**
     * Shows the progress dialog, posts getnewstags for NewsId, and in onPostExecute appends the
     * stored tag names to arr_selectedtags and draws them as chips.
     */
    public class GetAllTags extends
            AsyncTask<Void, Void, Void> {
        String getStatus = "";
        JSONObject jsonObject, data = null;
        JSONArray jsonArray;

        @Override
        protected void onPreExecute() {
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            String Url = Constant.BASE_URL;

            String UrlParamaters = "Action=getnewstags"+
                    "&WSParam="+ Constant.WsParam +
                    "&DeviceId="+ Constant.device_id +
                    "&NewsId="+ NewsId +
                    "&languageId="+ Constant.LangaugeId;

            System.out.println("Action=getnewstags urlParameters== "+UrlParamaters);

            try {
                // Create connection
                URL url = new URL(Url);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("POST");

                connection.setDoOutput(true);
                DataOutputStream wr = new DataOutputStream(
                        connection.getOutputStream());
                wr.writeBytes(UrlParamaters);
                wr.flush();
                wr.close();

                // Get Response
                int responseCode = connection.getResponseCode();
                if (responseCode == 200) {
                    InputStream is = connection.getInputStream();
                    BufferedReader rd = new BufferedReader(new InputStreamReader(is));
                    String line;
                    StringBuilder response = new StringBuilder();
                    while ((line = rd.readLine()) != null) {
                        response.append(line);

                    }
                    rd.close();
                    String Response = response.toString();
                    System.out.println("Action=fillAreas Response== "+Response);
                    // getStatus keeps its initial "" if the code is not 200 or parsing fails, so
                    // onPostExecute adds no tags and closes the screen.
                    jsonObject = new JSONObject(Response);
                    // Non-200 replies and I/O or parse errors all leave getStatus as "".
                    getStatus  = jsonObject.getString("status");
                }
                connection.disconnect();
            } catch (IOException e) {

                e.printStackTrace();
            }catch(JSONException e){
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

            // Cancelled first so the dialog goes away on every path, including the one that closes
            // the screen.
            progressDialog.cancel();

            // Nothing was read, so the stored tags are unknown and a save would replace them.
            if(getStatus.equals("")){
                toast.show("Something went wrong", Toast.LENGTH_LONG);
                finish();
            }

            // finish() does not return from this method, but the "" status fails the "true" check
            // below, so nothing else runs.
            if(getStatus != null){

                if(getStatus.equals("true")){
                    try{

                        if(getStatus.equals("true")){

                            // The reply is expected as
                            // {"status":"true","dtData":{"dtTags":[{"TagId":…,"TagName":…}]}}.
                            // Names are appended in server order after anything already in the
                            // list, and an entry missing a field is skipped by the inner catch.
                            data = jsonObject.getJSONObject("dtData");

                            jsonArray = data.getJSONArray("dtTags");

                            for (int i = 0; i < jsonArray.length(); i++)
                            {
                                try {
                                    JSONObject json = new JSONObject(jsonArray.get(i).toString());

                                    String TagId = json.getString("TagId");
                                    String TagName = json.getString("TagName");

                                    arr_selectedtags.add(TagName);

                                }catch(JSONException e){
                                    e.printStackTrace();
                                }
                            }
                            // The chips are drawn once, after all loaded tags have been added.
                            addTagsLayout();
                        }

                    }catch (JSONException e){
                        e.printStackTrace();
                    }
                }
            }

        }
    }

    /**
     * Sends the whole current tag list with updatenewstags and closes the screen on success; on
     * failure it stays open so the user can press save again.
     */
    private class SaveNewsTags extends
            AsyncTask<Void, Void, Void> {
        String getStatus;
        JSONObject jsonObject, data = null;
        JSONArray jsonArray;

        String tags = "";

        public SaveNewsTags() {

        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            System.out.println("arr_selectedtags size = "+arr_selectedtags);

            // Text still in the field counts as a tag even though it was never confirmed. It is
            // moved to arr_selectedtags and the chips here, before the request, whatever the
            // result, so a second attempt does not add it again.
            if(!ed_searchtag.getText().toString().equalsIgnoreCase("")) {
                arr_selectedtags.add(ed_searchtag.getText().toString());
                addTagsLayout();
                ed_searchtag.setText("");
            }

            // With an empty list tags stays "", so the request carries an empty Tags value. For
            // ["cricket", "world cup"] the join gives "cricket,world cup", which Uri.encode turns
            // into "cricket%2Cworld%20cup".
            if(arr_selectedtags.size()>0) {
                tags = TextUtils.join(",", arr_selectedtags);
                tags = Uri.encode(tags);
            }
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            String Url = Constant.BASE_URL;
            String UrlParamaters = "Action=updatenewstags"+
                    "&WSParam="+ Constant.WsParam+
                    "&DeviceId="+ Constant.device_id+
                    "&Promocode="+""+
                    "&Tags="+tags+
                    "&NewsId="+NewsId;
            System.out.println("Action=updatenewstags  urlParameters== "+UrlParamaters);
            try {
                // Create connection
                URL url = new URL(Url);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("POST");

                connection.setDoOutput(true);
                DataOutputStream wr = new DataOutputStream(
                        connection.getOutputStream());
                wr.writeBytes(UrlParamaters);
                wr.flush();
                wr.close();

                // Get Response
                int responseCode = connection.getResponseCode();
                if (responseCode == 200) {
                    InputStream is = connection.getInputStream();
                    BufferedReader rd = new BufferedReader(new InputStreamReader(is));
                    String line;
                    StringBuilder response = new StringBuilder();
                    while ((line = rd.readLine()) != null) {
                        response.append(line);

                    }
                    rd.close();
                    String Response = response.toString();
                    System.out.println("Action=Post news Response== "+Response);
                    jsonObject = new JSONObject(Response);
                    // getStatus stays null unless a 200 reply parses and has a status field.
                    getStatus  = jsonObject.getString("status");
                }
                connection.disconnect();
            } catch (IOException e) {

                e.printStackTrace();

            }catch(JSONException e){
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            // Putting the literal first makes a null getStatus (non-200 reply or any caught
            // exception) go to the failure branch instead of throwing.
            if("true".equals(getStatus)){
                progressDialog.cancel();

                toast.show("Tags updated successfully", Toast.LENGTH_LONG);
                finish();
            }else{
                toast.show("Something went wrong", Toast.LENGTH_LONG);
                progressDialog.cancel();
            }

        }
    }

}
