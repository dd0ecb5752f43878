/*
 * Shows one multi-page item as a vertical stack of WebViews inside a scroll view. It fetches the
 * page texts from the server and appends them two at a time as the reader reaches the bottom.
 * onCreate reads the item id and title from the intent, adds a footer banner and starts
 * GetPageData. Its onPostExecute fills arr_pagedata and pagescount, then renders the first two
 * pages and one inline ad. onScrollChanged shares loadedpageposition with onPostExecute and uses
 * it to append the next pair of pages and another ad at each bottom hit. Every page goes through
 * loadPage, which fills a bundled HTML template and exposes WebAppInterface to its scripts.
 */
package com.calrovex.bytesofindia;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.calrovex.bytesofindia.classes.PageData;
import com.calrovex.bytesofindia.classes.ScrollViewExt;
import com.calrovex.bytesofindia.classes.ScrollViewListener;
import com.calrovex.bytesofindia.tagsearch.NavigationDrawerActivityTagSearch;
import com.calrovex.bytesofindia.util.Constant;
import com.calrovex.bytesofindia.util.CustomProgress;
import com.calrovex.bytesofindia.util.CustomToast;
import com.calrovex.bytesofindia.util.NetworkManager;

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

public class NewsDetailHtmlCssActivityEbookMagzn extends AppCompatActivity implements ScrollViewListener {
    CustomProgress progress;
    NetworkManager networkManager;
    CustomToast toast;

    ScrollViewExt scrollview;

    LinearLayout llp;

    /**
     * Pages in the order the server returned them, indexed by loadedpageposition. onPreExecute
     * empties it before each fetch.
     */
    ArrayList<PageData> arr_pagedata = new ArrayList<>();
    private SharedPreferences appSharedPref;
    private static String MY_PREFS_NAME = Constant.APP_PREF_NAME;
    /**
     * Night-mode flag, read once in onCreate. loadPage uses it to choose which stylesheet link
     * goes into the template.
     */
    boolean isBlack=false;

    String newsid="",newstitle="";
    LinearLayout ll_ads_;
    /**
     * Stays 0 until a fetch succeeds. With 0 pages, onScrollChanged tests loadedpageposition < -1,
     * which is false, so scrolling loads nothing.
     */
    int pagescount=0;
    int  currentpage=1;
            /**
             * Index of the last page appended to llp. It is 1 after the first fetch when at least
             * two pages exist, and it only ever moves forward.
             */
            int  loadedpageposition=0;

    @SuppressLint("JavascriptInterface")
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#CACACA")));
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.left_arrow);
        getSupportActionBar().show();

        setContentView(R.layout.activity_read_book_magazine);

        if (getIntent().getExtras() != null) {
            newsid = getIntent().getStringExtra("newsid");
            newstitle = getIntent().getStringExtra("newstitle");

            // The title is wrapped in a font tag so Html.fromHtml colours it. A missing
            // "newstitle" extra is concatenated as the text "null".
            getSupportActionBar().setTitle(Html.fromHtml("<font color='#530964'>" + newstitle + "</font>"));
        }

        appSharedPref = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);
        isBlack=appSharedPref.getBoolean(Constant.KEY_NightMode,false);
        DisplayMetrics displayMetrics =new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        height= displayMetrics.heightPixels;
        int width = displayMetrics.widthPixels;
        scrollview = findViewById(R.id.scrollview);
        scrollview.setScrollViewListener(this);

        llp=findViewById(R.id.llp);
        ll_ads_=findViewById(R.id.ll_ads);

        // The initialization result is not used. The ad requests below are issued without waiting
        // for it.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });

        AdView mAdView = new AdView(this);
        mAdView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mAdView.setAdUnitId(getString(R.string.banner_home_footer));
        mAdView.setForegroundGravity(Gravity.CENTER);
        // The fixed 320x50 banner sits in the footer container ll_ads, outside the scrolling page
        // list.
        mAdView.setAdSize(new AdSize(320, 50));

        ll_ads_.addView(mAdView);

        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        networkManager = new NetworkManager(this);
        progress = new CustomProgress(this);
        toast = new CustomToast(this);
        // The fetch runs only when connected. Otherwise a toast is shown and the page list stays
        // empty for the life of this screen.
        if (networkManager.isConnectedToInternet()) {

            GetPageData task = new GetPageData();
            task.execute();

        } else {
            toast.show(getResources().getString(R.string.No_Network), Toast.LENGTH_LONG);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                overridePendingTransition(R.anim.anim_nitin_left_in, R.anim.anim_nitin_left_out);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }



     /**
      * Screen height in pixels, set in onCreate. loadPage uses it as each WebView's minimum
      * height, so every page fills at least one screen.
      */
     int height=0;

    /**
     * diff is the distance from the bottom of the visible area to the bottom of the scroll view's
     * last child, so 0 means the reader is at the very end. Example with 5 pages: after the fetch,
     * pages 0 and 1 are shown. The first bottom hit appends pages 2 and 3 and an ad. The next
     * appends page 4, and since 4+1 < 5 fails, no second page and no ad follow.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onScrollChanged(ScrollViewExt scrollView, int x, int y, int oldx, int oldy) {

        // grab the last child placed in the ScrollView, we need it to determinate the bottom position.
            int diff = (scrollView.getChildAt(scrollView.getChildCount() - 1).getBottom()-(scrollView.getHeight() + scrollView.getScrollY()));
            System.out.println("difffffffffffff=  "+diff);
            // calculate the difference between the last child position, and the current observed Y position
            if (diff == 0) {
                // Only pages not yet appended may be loaded. This keeps the get() index inside
                // arr_pagedata.
                if(loadedpageposition<(pagescount-1))
                {
                    loadedpageposition=loadedpageposition+1;
                    loadPage(arr_pagedata.get(loadedpageposition).getPageText());

                    // The second page of the pair, and the ad after it, are added only when
                    // another page remains. An odd last page therefore gets no trailing ad.
                    if(loadedpageposition+1<pagescount)
                    {
                        loadedpageposition=loadedpageposition+1;
                        loadPage(arr_pagedata.get(loadedpageposition).getPageText());
                        loadAd();
                    }
                }

            }
    }

    /**
     * Builds a new WebView for each page. It reads the template asset again on every call,
     * substitutes the stylesheet and page text, enables JavaScript with the "Android" bridge and
     * appends the view to llp. Any exception is printed and that page is simply not added.
     */
    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    private void loadPage(String  pageText) {
        try {
            WebView wv=    new WebView(this);
            wv.setScrollContainer(false);
            LinearLayout.LayoutParams param=    new LinearLayout.LayoutParams (LinearLayout.LayoutParams .WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            wv.setLayoutParams(param);
            // Keeps a short page at least one screen tall. The scroll bottom therefore moves by a
            // full screen or more per page.
            wv.setMinimumHeight(height);
            // Returning true for ACTION_MOVE keeps drag moves from reaching the WebView's own
            // touch handling. Down and up events still reach it, so taps on links and script
            // handlers work.
            wv.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {


                    if (event.getAction() == MotionEvent.ACTION_MOVE) {
                        return true;
                    }

                    return false;
                }
            });

            AssetManager am = getAssets();
            InputStream inputStream = am.open("pagedetails.html");
            byte[] buffer = new byte[inputStream.available()];
            inputStream.read(buffer);
            inputStream.close();

            String data =new String(buffer);
            // The template's night-mode placeholder becomes a link to either the dark or the light
            // stylesheet in the app's assets.
            data = data.replace("##CheckNightMode##", (isBlack) ? " <link rel=\"stylesheet\" href=\"file:///android_asset/includes/pagesiteblack.css\" type=\"text/css\"/>" : " <link rel=\"stylesheet\" href=\"file:///android_asset/includes/pagesite.css\" type=\"text/css\"/>");
            // A null or empty page text clears the placeholder, giving an empty page that still
            // has the minimum height.
            if (pageText != null && !pageText.equalsIgnoreCase("")) {
                data = data.replace("##NewsProvider##",pageText);

            } else {
                data = data.replace("##NewsProvider##","");
            }
            // These exact inline declarations are removed from the whole filled document, page
            // text included. Text that carried them then takes its size from the rest of the
            // page's styles.
            data = data.replace("font-size: 15px;", "");
            data = data.replace("font-size: 16px;", "");

            wv.getSettings().setJavaScriptEnabled(true);
            // Page scripts reach WebAppInterface through the global object "Android", for example
            // Android.OpenTagsPage(name).
            wv.addJavascriptInterface(new WebAppInterface(this), "Android");
            System.out.println("str= "+data);

            wv.loadDataWithBaseURL("", data, "text/html", "UTF-8", "");
            // Views are appended in call order. Pages and ads appear in exactly the order that
            // loadPage and loadAd are called.
            llp.addView(wv,param);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public class WebAppInterface {
        Context mContext;

        /**
         * Instantiate the interface and set the context
         */
        WebAppInterface(Context c) {
            mContext = c;
        }


        @JavascriptInterface
        public void OpenExternalLink(String url) {
            System.out.println("Url = " + url);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            Intent chooser = Intent.createChooser(intent, "Open with");
            startActivity(chooser);

        }

        @JavascriptInterface
        public void OpenTagsPage(String TagName) {
            if (networkManager.isConnectedToInternet()) {
                System.out.println("TagName = " + TagName);
                Intent tagSearchIntent = new Intent(NewsDetailHtmlCssActivityEbookMagzn.this, NavigationDrawerActivityTagSearch.class);
                tagSearchIntent.putExtra("tagNameTosearch", TagName);
                tagSearchIntent.putExtra("tagNameToForActionbarTitle", TagName);
                tagSearchIntent.putExtra("append_loaction_data","false");
                startActivity(tagSearchIntent);
            } else {
                toast.show(getResources().getString(R.string.No_Network), Toast.LENGTH_LONG);
            }
        }


    }


    /**
     * Posts a form-encoded request off the main thread. It keeps the parsed reply and its status
     * in fields that onPostExecute reads on the main thread.
     */
    private class GetPageData extends AsyncTask<Void, Void, Void> {

        String getStatus;
        JSONObject jsonObject= null;
        JSONObject data = null;
        JSONArray jsonArray = null;
        @Override
        protected void onPreExecute() {
            // Clearing first keeps a repeat fetch from appending a second copy of every page.
            arr_pagedata.clear();
            progress.show();
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            String urlParameters = "Action=getpagesdata&WSParam=" + Constant.WsParam + "&DeviceId=" + Constant.device_id+"&NewsId="+newsid+"&LanguageId="+Constant.LangaugeId;
            System.out.println("Action=getpagesdata=" + " " + urlParameters);
            HttpURLConnection connection = null;
            try {
                //Create connection
                URL url = new URL(Constant.BASE_URL);
                connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                DataOutputStream os = new DataOutputStream(connection.getOutputStream());
                os.writeBytes(urlParameters);
                os.flush();
                os.close();
                // Any non-200 reply skips parsing and leaves getStatus null. onPostExecute then
                // shows the generic error toast.
                int status = connection.getResponseCode();
                if (status == HttpURLConnection.HTTP_OK) {
                    String line;
                    InputStream inputStream = connection
                            .getInputStream();
                    BufferedReader reader = new BufferedReader(
                            new InputStreamReader(inputStream));
                    StringBuilder sb = new StringBuilder();
                    while ((line = reader.readLine()) != null) {
                        sb.append(line);
                    }
                    String response = sb.toString();
                    System.out
                            .println("Action=Like or dislike news Response== " + response);

                    // Unparsable JSON, or a reply without "status", throws before getStatus is
                    // set. Both cases end in the same null-status toast.
                    jsonObject = new JSONObject(response);
                    getStatus = jsonObject.getString("status");

                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                if (connection != null)
                    connection.disconnect();
            }
            return null;
        }

        @SuppressLint("WrongConstant")
        @RequiresApi(api = Build.VERSION_CODES.M)
        @Override
        protected void onPostExecute(Void result) {
            // Only a status of "true", in any letter case, renders pages. Any other non-null
            // status just dismisses the progress dialog without a message.
            if ("true".equalsIgnoreCase(getStatus)) {

                try {
                    // The page list is an array named "dtData" nested inside an object that is
                    // also named "dtData".
                    data = jsonObject.getJSONObject("dtData");

                    jsonArray=data.getJSONArray("dtData");

                    pagescount=jsonArray.length();

                    SpannableString str = new SpannableString("Page 1/"+pagescount);
                    str.setSpan(new ForegroundColorSpan(ContextCompat.getColor(NewsDetailHtmlCssActivityEbookMagzn.this, R.color.black)), 0, str.length(), 0);

                    for (int i = 0; i < jsonArray.length(); i++) {

                        // Each element is re-parsed from its string form. A missing key in any
                        // element throws, which skips the rendering below, so no page is shown.
                        JSONObject jsonOBJ = new JSONObject(jsonArray.get(i).toString());

                        String PageId=jsonOBJ.getString("PageId");
                        String NewsId=jsonOBJ.getString("NewsId");
                        String PageText=jsonOBJ.getString("PageText");
                        String Sequence=jsonOBJ.getString("Sequence");
                        String AddedBy=jsonOBJ.getString("AddedBy");
                        String AddedDate=jsonOBJ.getString("AddedDate");
                        String LastModifiedDate=jsonOBJ.getString("LastModifiedDate");
                        String UpdatedBy=jsonOBJ.getString("UpdatedBy");
                        String Tags=jsonOBJ.getString("Tags");
                        arr_pagedata.add(new PageData(PageId,NewsId,PageText,Sequence,AddedBy,AddedDate,LastModifiedDate,UpdatedBy,Tags));

                    }

                    // The first page is shown, and the second if there is one. One ad follows
                    // either way. loadedpageposition is left at 1, or at 0 for a single page.
                    if (arr_pagedata.size() > 0) {
                        loadPage(arr_pagedata.get(0).getPageText());
                        if(arr_pagedata.size()>1)
                        {
                            loadedpageposition=loadedpageposition+1;
                            loadPage(arr_pagedata.get(loadedpageposition).getPageText());
                        }

                                loadAd();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }


            } else if (getStatus == null) {
                // The request failed or its reply could not be read.
                toast.show("Something went wrong", Toast.LENGTH_LONG);
            }
            // Runs on every outcome, so the dialog shown in onPreExecute never stays up.
            progress.cancel();
            super.onPostExecute(result);
        }

    }

    /**
     * Appends a 300x250 ad, centred in a 650-pixel-tall full-width container, to the end of the
     * page list.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    void loadAd()
    {
        LinearLayout mydynamiclayout = new LinearLayout(this);

        LinearLayout.LayoutParams param=    new LinearLayout.LayoutParams (LinearLayout.LayoutParams .MATCH_PARENT, 650);
        mydynamiclayout.setLayoutParams(param);
        mydynamiclayout.setGravity(Gravity.CENTER);
        mydynamiclayout.setOrientation(LinearLayout.VERTICAL);


        AdView mAdView = new AdView(this);
        mAdView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mAdView.setAdUnitId(getString(R.string.banner_home_footer));
        mAdView.setForegroundGravity(Gravity.CENTER);
        mAdView.setAdSize(new AdSize(300, 250));

        mydynamiclayout.addView(mAdView);
        llp.addView(mydynamiclayout);


        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }


}
