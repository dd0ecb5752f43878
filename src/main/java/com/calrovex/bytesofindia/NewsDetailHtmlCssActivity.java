/*
 * Renders one news article in a WebView by filling the ##...## tokens of the details.htm asset,
 * and offers like, bookmark, follow, report, night mode, share, comments and eBook actions from
 * the action bar. The caller must place the article in the static newitemstatic field before
 * launch. onCreate copies it and sets up the banner ad, init posts a view count, and
 * onCreateOptionsMenu wires the menu's action views before calling loadPage, which writes into
 * those views. Liked, bookmarked and viewed ids are kept in SharedPreferences as comma-terminated
 * strings such as "3,12,", and are matched with a leading comma so "12," cannot match inside
 * "112,". Server calls are AsyncTask subclasses that POST form fields to Constant.BASE_URL and act
 * on the JSON "status" field in onPostExecute, on the main thread.
 */
package com.calrovex.bytesofindia;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.calrovex.bytesofindia.pojo.NewsItem;
import com.calrovex.bytesofindia.tagsearch.NavigationDrawerActivityTagSearch;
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
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsDetailHtmlCssActivity extends AppCompatActivity
{

    WebView webView;
    /**
     * Replaced by loadPage with the article's comma-separated tags; one link is rendered per
     * entry.
     */
    List<String> TagList = new ArrayList<String>();
    /**
     * Copied from newitemstatic in onCreate. Nearly every method dereferences it, so it must be
     * non-null by then.
     */
    NewsItem newsItem = null;
    private String strTitle = "";
    private String strNewsDesc = "";
    private String strViewCount = "";
    /**
     * Bookmarked ids as a comma-terminated list such as "3,12,", read from the "Favorate" key and
     * rewritten by add_remove_favprites.
     */
    private String favorateData = "";
    /**
     * Ids whose view was already reported, read once in onCreate from "ViewedNewsIds". init skips
     * the view-count request when the current id is in this list.
     */
    private String viewedNewsData = "";
    private static String MY_PREFS_NAME = Constant.APP_PREF_NAME;
    /**
     * Article id used in every request and every id list. onCreate takes getNewsId and falls back
     * to getNews_id when that is empty.
     */
    String newsid = "";
    private DataBaseHelper dbHelper = null;
    NetworkManager networkManager;
    CustomToast toast;
    CustomProgress progress;

    ImageView img_Like;
    private AdView adView;
    boolean show_follow = false;
    /**
     * Night-mode flag seen by the most recent loadPage. onResume compares it with the stored
     * preference to decide whether to redraw.
     */
    boolean isBlack = false;
    LinearLayout ll_ads;
    CustomProgress progressDialog;

    TextView tvLikeCount;
    ImageView imgComment;
    TextView tvCommentCount;
    private String strLikeData = "";
    MenuItem menuItem_like;
    MenuItem menuItem_favorite;
    MenuItem menuItem_follow;
    MenuItem menu_reportabuse;
    MenuItem menuItem_nightmode;
    MenuItem menu_comment;
    MenuItem menu_read;
    /**
     * True while the current article counts as liked on this device. The like button sends a
     * dislike request when it is true and a like request otherwise.
     */
    boolean isLikeDisLikeClick = false;
    /**
     * Separate preferences file that holds only the viewed-id list. viewCounteditor is created
     * once in onCreate and reused by AddNewsViewCount.
     */
    SharedPreferences viewCountSharedPref;
    SharedPreferences.Editor viewCounteditor;
    private SharedPreferences appSharedPref;
    /**
     * Last parsed thumbs-up count, used as the base when the like label is redrawn.
     */
    int likeCount = 0;

    /**
     * Taken from the "show_optionsmenu" intent extra and true by default. When false, no menu is
     * inflated, the menu fields stay null and loadPage skips every step that touches them.
     */
    boolean show_optionsmenu = true;
    /**
     * Hand-off slot for the article: the launching code sets it and onCreate reads it. It is not
     * cleared here, so a later launch that does not reset it shows the same article.
     */
    public static NewsItem newitemstatic;

    /**
     * Title shown in red on the report item once the article is reported.
     */
    String str_reported_abused = "Reported";
    /**
     * "1" when the article is already reported. It is set from the article in onCreateOptionsMenu
     * and by ReportAbuse, and the report item does nothing unless it is "0".
     */
    String isAbused = "0";
    /**
     * String flag from the article; "true" in any case makes the Read eBook item visible.
     */
    String hasPages="false";

    @RequiresApi(api = Build.VERSION_CODES.M)
    @SuppressLint("JavascriptInterface")
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);


        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The title colour comes from an HTML font tag that Html.fromHtml turns into a span.
        getSupportActionBar().setTitle(Html.fromHtml("<font color='#530964'>News Details</font>"));
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#CACACA")));

        getSupportActionBar().setHomeAsUpIndicator(R.drawable.left_arrow);
        getSupportActionBar().show();


        setContentView(R.layout.activity_html_test);
        viewCountSharedPref = this.getSharedPreferences(Constant.View_Count_PREF_NAME, Context.MODE_PRIVATE);
        viewCounteditor = viewCountSharedPref.edit();
        viewedNewsData = viewCountSharedPref.getString("ViewedNewsIds", "");
        // Must run before getNewsTitle below. If the caller left newitemstatic null, that first
        // dereference throws.
        newsItem = newitemstatic;
        appSharedPref = getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE);
        favorateData = appSharedPref.getString("Favorate", "");
        strLikeData = appSharedPref.getString("strLikeData", "");
        // The extra is read only when its key exists, so callers that do not pass it keep the
        // default of true.
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("show_optionsmenu"))
            show_optionsmenu = getIntent().getBooleanExtra("show_optionsmenu", true);

        try
        {
            // dbHelper is assigned before openDataBase runs, so later bookmark code still has a
            // helper if opening fails. Only a constructor failure leaves it null, and the
            // exception is only printed.
            dbHelper = new DataBaseHelper(this);
            dbHelper.openDataBase();
            dbHelper.close();
        } catch (Exception ex)
        {
            ex.printStackTrace();
        }


        ll_ads = (LinearLayout) findViewById(R.id.ll_ads);
        // Starts the Mobile Ads SDK. The completion callback is empty, so the banner request below
        // is issued without waiting for it.
        MobileAds.initialize(this, new OnInitializationCompleteListener()
        {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });
        // The banner is built in code, added to ll_ads and kept in adView so that onPause,
        // onResume and onDestroy can pause, resume and destroy it.
        AdView mAdView = new AdView(this);
        adView = mAdView;
        mAdView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mAdView.setAdUnitId(getString(R.string.banner_home_footer));
        mAdView.setForegroundGravity(Gravity.CENTER);
        // Fixed 320 by 50 banner size.
        mAdView.setAdSize(new AdSize(320,50));
        ll_ads.addView(mAdView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        strTitle = newsItem.getNewsTitle();
        newsid = newsItem.getNewsId();

        hasPages = newsItem.getHasPages();
        // When getNewsId is empty the id falls back to getNews_id, so either field can carry it.
        if(newsid.equalsIgnoreCase(""))
            newsid = newsItem.getNews_id();

        System.out.println("getSubmittedNews  SDSD dETAILS " + strNewsDesc);
        progressDialog = new CustomProgress(this);

        // init only starts the view-count request. The page itself is drawn later, from
        // onCreateOptionsMenu.
        init();

    }

    public void init()
    {
        webView = (WebView) findViewById(R.id.htmlWebView);
        networkManager = new NetworkManager(this);
        toast = new CustomToast(this);
        progress = new CustomProgress(this);
        // Offline, nothing is sent, and the view stays unreported until a later visit made online.
        if (networkManager.isConnectedToInternet())
        {
            if (viewedNewsData != null && viewedNewsData.length() > 0)
            {
                // Matching ",<id>," against a comma plus the list finds whole ids only. With the
                // list "7,12," id 12 matches ",12," but id 2 does not, since ",2," is not in
                // ",7,12,".
                String currentIDviewd = newsid + ",";

                System.out.println("currentIDviewd= " + currentIDviewd + "  @@viewdData=" + viewedNewsData);

                if (!("," + viewedNewsData).contains("," + currentIDviewd))
                    new AddNewsViewCount().execute();
            } else
                new AddNewsViewCount().execute();
        }
    }

    /**
     * Builds the page: the template is read, each token is replaced with escaped article data, and
     * the result is loaded with JavaScript and the Android bridge enabled. It is called from
     * onCreateOptionsMenu, from the night-mode menu item and from onResume. Any exception in these
     * steps, including a non-numeric thumbs-up count in news_like_ui, ends the build with a
     * "Something went wrong" toast.
     */
    private void loadPage()
    {
        String newStr = "";
        try
        {
            isBlack = appSharedPref.getBoolean(Constant.KEY_NightMode, false);

            // The template is read with one read call into a buffer sized by available(), then
            // decoded with the platform default charset.
            InputStream inputStream = getAssets().open("details.htm");
            int size = inputStream.available();
            byte[] buffer = new byte[size];
            inputStream.read(buffer);
            inputStream.close();
            String str = new String(buffer);

            strTitle = newsItem.getNewsTitle();
            strNewsDesc = newsItem.getNewsText();
            strViewCount = newsItem.getViewCount();
            // With the menu hidden, the night-mode preference is ignored and the day stylesheet is
            // always used.
            if (show_optionsmenu)
            {
                if (isBlack)
                {
                    // The stored value is written back unchanged, and the menu title is set to
                    // offer the opposite mode.
                    SharedPreferences.Editor editor = appSharedPref.edit();
                    editor.putBoolean(Constant.KEY_NightMode, true);
                    editor.commit();

                    menuItem_nightmode.setTitle("Turn nightmode off");
                    newStr = str.replace("##CheckNightMode##", " <link rel=\"stylesheet\" " +
                            "href=\"file:///android_asset/includes/siteNightMode.css\" type=\"text/css\"/>");
                } else
                {
                    SharedPreferences.Editor editor = appSharedPref.edit();
                    editor.putBoolean(Constant.KEY_NightMode, false);
                    editor.commit();
                    menuItem_nightmode.setTitle("Turn nightmode on");

                    newStr = str.replace("##CheckNightMode##", " <link rel=\"stylesheet\" " +
                            "href=\"file:///android_asset/includes/site.css\" type=\"text/css\"/>");
                }
                // Needs img_Like and tvLikeCount, which onCreateOptionsMenu sets under the same
                // show_optionsmenu flag.
                news_like_ui();

                // String.valueOf(null) gives "null", which passes the first test, so the null
                // check on the right is what keeps a missing count hidden. Only a non-null count
                // other than "0" shows the badge.
                if (!String.valueOf(newsItem.getComment_count()).equalsIgnoreCase("0") && newsItem.getComment_count() != null)
                {
                    tvCommentCount.setText(String.valueOf(newsItem.getComment_count()));
                    tvCommentCount.setVisibility(View.VISIBLE);
                } else
                {
                    tvCommentCount.setText(String.valueOf(newsItem.getComment_count()));
                    tvCommentCount.setVisibility(View.INVISIBLE);
                }
            } else
            {
                newStr = str.replace("##CheckNightMode##", " <link rel=\"stylesheet\" href=\"file:///android_asset/includes/site.css\" type=\"text/css\"/>");
            }
            if (strTitle != null && !strTitle.equalsIgnoreCase(""))
            {
                // The title is HTML-escaped, so any markup in it shows as text. A null or empty
                // title blanks the heading.
                newStr = newStr.replace("##NewsHeading##", htmlText(strTitle));
            } else
            {
                newStr = newStr.replace("##NewsHeading##", "");
            }


            // A null count is treated as empty so the comparisons below cannot throw.
            if (strViewCount == null)
                strViewCount = "";

            // Empty, "0" and "1" all render as "1 View". Any other value is shown as is, so "25"
            // becomes "25 Views".
            if (!strViewCount.equalsIgnoreCase("") && !strViewCount.equalsIgnoreCase("1") && !strViewCount.equalsIgnoreCase("0"))
            {
                newStr = newStr.replace("##NewsViewCount##", strViewCount + " Views");
            } else
            {
                newStr = newStr.replace("##NewsViewCount##", "1 View");
            }
            if (newsItem != null)
            {
                // The date goes through convertDateWithTime, which returns the raw string when it
                // cannot parse it.
                newStr = newStr.replace("##NewsDateTime##", convertDateWithTime(newsItem.getNews_date()));
                String strnewprovider = newsItem.getNewsProvider();
                newStr = newStr.replace("##NewsProvider##", "<a class=\"NewsProvider\" href=\"javascript:Android.OpenTagsPage(\'" + jsText(strnewprovider) + "\');void(0);\">" + "" + htmlText(newsItem.getNewsProvider()) + "</a>");
            }
            if (strNewsDesc != null && !strNewsDesc.equalsIgnoreCase(""))
            {
                // The description is inserted as raw, unescaped HTML. When it is null or empty,
                // the ##NewsDetailsText## token is left in the page as text.
                newStr = newStr.replace("##NewsDetailsText##", strNewsDesc);
            }

            // A null tag string is normalised on the article itself, so later reads also see "".
            if (newsItem.getNewsDataTags() == null)
                newsItem.setNewsDataTags("");

            if (!newsItem.getNewsDataTags().equalsIgnoreCase(""))
            {
                // "Sports,Tech" gives two links. split keeps surrounding spaces and drops trailing
                // empty entries, so "Sports,Tech," still gives two.
                String[] StrList = newsItem.getNewsDataTags().split(",");
                TagList = new ArrayList<String>(Arrays.asList(StrList));
                if (TagList != null && TagList.size() > 0)
                {
                    StringBuilder contentBuilder = new StringBuilder();
                    for (int i = 0; i < TagList.size(); i++)
                    {
                        // Each tag gets the same double escaping as the provider link, and tapping
                        // it calls WebAppInterface.OpenTagsPage with the tag text.
                        contentBuilder.append("<a class=\"TagsLinkClass\" href=\"javascript:Android.OpenTagsPage(\'" + jsText(TagList.get(i)) + "\');void(0);\">" + htmlText(TagList.get(i)) + "</a>");
                    }
                    String contents = contentBuilder.toString();
                    newStr = newStr.replace("##NewsTags##", contents);
                }

            } else
            {
                newStr = newStr.replace("##NewsTags##", "");
            }
            // JavaScript must be on for the javascript: links to run, and "Android" is the object
            // name those links call.
            webView.getSettings().setJavaScriptEnabled(true);
            webView.addJavascriptInterface(new WebAppInterface(this), "Android");
            System.out.println("str= " + newStr);

            webView.loadDataWithBaseURL("", newStr, "text/html", "UTF-8", "");


        } catch (Exception e)
        {
            toast.show("Something went wrong", Toast.LENGTH_LONG);
            e.printStackTrace();
        }


    }

    /**
     * Escapes a value for HTML text and attributes with TextUtils.htmlEncode. A null value becomes
     * the literal text "null" through String.valueOf.
     */
    private static String htmlText(String value)
    {
        return TextUtils.htmlEncode(String.valueOf(value));
    }

    private static String jsText(String value)
    {
        String text = String.valueOf(value);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length(); i++)
        {
            char c = text.charAt(i);
            if (Character.isLetterOrDigit(c) || c == ' ')
                sb.append(c);
            else
                sb.append(String.format(Locale.ROOT, "\\u%04x", (int) c));
        }
        return sb.toString();
    }

    /**
     * Reformats a timestamp in the pattern yyyy-MM-dd HH:mm:ss.SSSS into a day-name form with
     * 12-hour time, so 14:05 becomes 02:05 PM. Both formats use the device's default zone, so the
     * clock time is not shifted. On a ParseException the input string is returned unchanged.
     */
    public String convertDateWithTime(String inputDateTime)
    {
        System.out.println("inputDateTime= " + inputDateTime);
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSSS");
        // The output uses the device locale for day and month names.
        SimpleDateFormat newFormat = new SimpleDateFormat("EEEE, dd MMM yyyy | hh:mm a", Locale.getDefault());

        newFormat.setTimeZone(TimeZone.getDefault());
        try
        {
            return newFormat.format(inputFormat.parse(inputDateTime));
        } catch (ParseException e)
        {
            e.printStackTrace();
            return inputDateTime;
        }
    }

    /**
     * Inflates and wires the menu, then starts the provider check and draws the page. loadPage
     * runs here rather than in onCreate because it writes into the menu's action views. Whenever
     * the system recreates the menu, the page is rebuilt and the provider check repeated.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        if (show_optionsmenu)
        {
            MenuInflater inflater = getMenuInflater();
            inflater.inflate(R.menu.newsdetailmenu, menu);

            // Favorites are re-read so a change made on another screen shows in the bookmark
            // title.
            favorateData = appSharedPref.getString("Favorate", "");
            System.out.println("favorateData in oncreate options menu= " + favorateData);
            menuItem_favorite = menu.findItem(R.id.menu_favorite);
            menuItem_follow = menu.findItem(R.id.menu_follow);
            menu_read = menu.findItem(R.id.menu_read);
            menuItem_nightmode = menu.findItem(R.id.menu_nightmode);
            menu_reportabuse = menu.findItem(R.id.menu_reportabuse);
            menu_comment = menu.findItem(R.id.menu_comment);
            // The comment and like items use custom action views. Their image and count views are
            // looked up inside those views, and the click listeners go on the images.
            View itemComment = menu_comment.getActionView();
            imgComment = (ImageView) itemComment.findViewById(R.id.imgComment);
            tvCommentCount = (TextView) itemComment.findViewById(R.id.tvCommentCount);

            isAbused = newsItem.getReportedAbuse();
            // Colour and size come from spans; AbsoluteSizeSpan(30) measures 30 pixels.
            SpannableString s = new SpannableString("Read eBook");
            s.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this,R.color.actinBarColor)), 0,  s.length(), 0);
            s.setSpan(new AbsoluteSizeSpan(30), 0, s.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            menu_read.setTitle(s);

            if(hasPages.equalsIgnoreCase("true"))
            {
                menu_read.setVisible(true);
                // An eBook article also gets an empty action-bar title, replacing the "News
                // Details" text set in onCreate.
                getSupportActionBar().setTitle(Html.fromHtml("<font color='#530964'></font>"));

            }
            else
            {
                menu_read.setVisible(false);
            }
            // A null flag is treated as not reported.
            if(isAbused==null)
                isAbused = "0";
            if (isAbused.equals("1")) {
                SpannableString s1 = new SpannableString(str_reported_abused);
                s1.setSpan(new ForegroundColorSpan(Color.RED), 0, s1.length(), 0);
                menu_reportabuse.setTitle(s1);
            }

            // Opening comments requires the "Login" value in the "verification" preferences to
            // equal "Yes". An empty or any other value opens mobile-number verification instead.
            // The same gate guards like, follow and report.
            imgComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SharedPreferences aSharedPreferences = getSharedPreferences("verification", Context.MODE_PRIVATE);
                    String  Verify = aSharedPreferences.getString("Login", "");
                    if (Verify != null && !Verify.equalsIgnoreCase(""))
                    {
                        if(Verify.equals("Yes"))
                        {
                            Intent intent = new Intent(NewsDetailHtmlCssActivity.this,ActivityCommentsList.class);
                            intent.putExtra("NewsID",newsid);
                            intent.putExtra("NewsTitle",newsItem.getNews_title());
                            startActivity(intent);
                        }
                        else
                        {
                            Intent intent = new Intent(NewsDetailHtmlCssActivity.this,ActivityVerifyMobileNumber.class);
                            startActivity(intent);
                        }

                    }
                    else
                    {
                        Intent intent = new Intent(NewsDetailHtmlCssActivity.this,ActivityVerifyMobileNumber.class);
                        startActivity(intent);
                    }

                }
            });

            menuItem_like = menu.findItem(R.id.menu_like);
            View item = menuItem_like.getActionView();
            img_Like = (ImageView) item.findViewById(R.id.img_Like);
            tvLikeCount = (TextView) item.findViewById(R.id.tvLikeCount);
            // Sends dislike with vote "0" when the article is liked, otherwise like with vote "1".
            // AddNewsRating changes the icon, the count and the stored list only after the server
            // answers with status true.
            img_Like.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SharedPreferences aSharedPreferences = getSharedPreferences("verification", Context.MODE_PRIVATE);
                    String  Verify = aSharedPreferences.getString("Login", "");
                    if (Verify != null && !Verify.equalsIgnoreCase(""))
                    {
                        if(Verify.equals("Yes"))
                        {
                            if (networkManager.isConnectedToInternet()) {
                                if (isLikeDisLikeClick) {
                                    new AddNewsRating("dislikenewsorcomment", newsid, "0").execute();
                                } else
                                    new AddNewsRating("likenewsorcomment", newsid, "1").execute();
                            } else
                                Toast.makeText(NewsDetailHtmlCssActivity.this, getString(R.string.No_Network), Toast.LENGTH_SHORT).show();
                        }
                        else
                        {
                            Intent intent = new Intent(NewsDetailHtmlCssActivity.this,ActivityVerifyMobileNumber.class);
                            startActivity(intent);
                        }

                    }
                    else
                    {
                        Intent intent = new Intent(NewsDetailHtmlCssActivity.this,ActivityVerifyMobileNumber.class);
                        startActivity(intent);
                    }


                }
            });

            menuItem_like.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
            if (favorateData != null && favorateData.length() > 0)
            {
                System.out.println("@@ fav-- 1");
                String currentID = newsid + ",";

                System.out.println("currentID= " + currentID + "  @@favorateData=" + favorateData);

                // The same whole-id match as in init decides between "Remove bookmark" and
                // "Bookmark".
                if (("," + favorateData).contains("," + currentID))
                {
                    System.out.println("@@ fav-- 2");
                    menuItem_favorite.setTitle("Remove bookmark");
                } else
                {
                    System.out.println("@@ fav-- 3");
                    menuItem_favorite.setTitle("Bookmark");
                }
            } else
            {
                System.out.println("@@ fav-- 4");
                menuItem_favorite.setTitle("Bookmark");
            }
        }


        // Runs whether or not the menu was inflated; the task checks menuItem_follow for null
        // before hiding it.
        if (networkManager.isConnectedToInternet()) {
            new GetNewsSectionList().execute();
        }

        // The page is drawn only after the menu fields above are set.
        loadPage();
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // The result of this super call is ignored. Handled items return true below, and unknown
        // ones fall through to super again.
        super.onOptionsItemSelected(item);

        switch (item.getItemId())
        {
            case android.R.id.home:
                System.out.println("isblack on back pressed :" + isBlack);
                // Up navigation finishes the activity with a custom slide animation.
                finish();
                overridePendingTransition(R.anim.anim_nitin_left_in, R.anim.anim_nitin_left_out);
                break;

            case R.id.menu_favorite:
                add_remove_favprites();
                break;

            // Follow sends a request only when online. Offline, it does nothing and shows no
            // message.
            case R.id.menu_follow:
                SharedPreferences aSharedPreferences = getSharedPreferences("verification", Context.MODE_PRIVATE);
                String  Verify = aSharedPreferences.getString("Login", "");
                if (Verify != null && !Verify.equalsIgnoreCase(""))
                {
                    if(Verify.equals("Yes"))
                    {
                        if (networkManager.isConnectedToInternet())
                            new AddDefaultMenu().execute();
                    }
                    else
                    {
                        Intent intent = new Intent(NewsDetailHtmlCssActivity.this,ActivityVerifyMobileNumber.class);
                        startActivity(intent);
                    }

                }
                else
                {
                    Intent intent = new Intent(NewsDetailHtmlCssActivity.this,ActivityVerifyMobileNumber.class);
                    startActivity(intent);
                }
                break;

            case R.id.menu_nightmode:


                // The current title decides the direction. The preference is written first because
                // loadPage reads it back to choose the stylesheet.
                if (menuItem_nightmode.getTitle().toString().equalsIgnoreCase("Turn nightmode on"))
                {
                    SharedPreferences.Editor editor = appSharedPref.edit();
                    editor.putBoolean(Constant.KEY_NightMode, true);
                    editor.commit();
                    menuItem_nightmode.setTitle("Turn nightmode off");
                    loadPage();
                } else
                {
                    SharedPreferences.Editor editor = appSharedPref.edit();
                    editor.putBoolean(Constant.KEY_NightMode, false);
                    editor.commit();
                    menuItem_nightmode.setTitle("Turn nightmode on");
                    loadPage();
                }

                break;
            case R.id.menu_read:
                // Opens the eBook reader with the title and id. This item is visible only when
                // hasPages is "true".
                Intent intent = new Intent(NewsDetailHtmlCssActivity.this,NewsDetailHtmlCssActivityEbookMagzn.class);
                intent.putExtra("newstitle",newsItem.getNewsTitle());
                intent.putExtra("newsid",newsid);
                startActivity(intent);
                break;
            case R.id.menu_reportabuse:
                // Once the article is reported ("1"), the item does nothing.
                if (isAbused.equals("0"))
                {
                    SharedPreferences aSharedPreferences1 = getSharedPreferences("verification", Context.MODE_PRIVATE);
                    String  Verify1 = aSharedPreferences1.getString("Login", "");
                    if (Verify1 != null && !Verify1.equalsIgnoreCase(""))
                    {
                        if(Verify1.equals("Yes"))
                        {
                            final Dialog dialog = new Dialog(this);
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog.setContentView(R.layout.dialog_somethingwrong);
                            final Button btn_Report = (Button) dialog.findViewById(R.id.btn_ContinueShopping);
                            final EditText ed_comment = (EditText) dialog.findViewById(R.id.ed_comment);
                            dialog.setCancelable(true);
                            dialog.show();
                            btn_Report.setOnClickListener(new View.OnClickListener()
                            {
                                @Override
                                public void onClick(View v)
                                {
                                    // An empty reason marks the field as mandatory and keeps the
                                    // dialog open. Otherwise the dialog closes before the request
                                    // starts.
                                    if (ed_comment.getText().toString().equals(""))
                                    {
                                        ed_comment.setError("Mandatory");
                                    } else
                                    {
                                        dialog.cancel();
                                        if (networkManager.isConnectedToInternet())
                                        {
                                            new ReportAbuse(ed_comment.getText().toString()).execute();
                                        } else
                                        {
                                            Toast.makeText(NewsDetailHtmlCssActivity.this, getString(R.string.No_Network), Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                }
                            });
                        }
                        else
                        {
                            Intent intent1 = new Intent(NewsDetailHtmlCssActivity.this,ActivityVerifyMobileNumber.class);
                            startActivity(intent1);
                        }

                    }
                    else
                    {
                        Intent intent1 = new Intent(NewsDetailHtmlCssActivity.this,ActivityVerifyMobileNumber.class);
                        startActivity(intent1);
                    }

                }
                break;

            case R.id.menu_share:
                // The share text is the title, a dash and a line break, then
                // Constant.URL_SHARE_NEWS followed by the article serial number.
                String shareBodyText = newsItem.getNews_title()+"- \n"+Constant.URL_SHARE_NEWS+newsItem.getArticleSerialNumber();
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBodyText);
                startActivity(Intent.createChooser(sharingIntent, "Share with"));
                break;

            default:
                return super.onOptionsItemSelected(item);
        }

        return true;
    }

    //advertise
    @Override
    public void onPause() {
        // The ad is paused before the activity pauses; onResume resumes it after the activity
        // resumes.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    //advertise
    @Override
    public void onResume() {
        super.onResume();
        if (adView != null)
            adView.resume();
        // The page is reloaded only when the stored night mode differs from the one last drawn,
        // for example after another screen toggled it.
        boolean isNightMode = appSharedPref.getBoolean(Constant.KEY_NightMode, false);

        if (isBlack != isNightMode)
            loadPage();
    }
    //advertise
    @Override
    public void onDestroy() {
        if (adView != null) {
            // Releases the banner before the activity goes away.
            adView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Toggles the bookmark. The database list of favorite ids decides the direction, and the
     * database, the "Favorate" string and the menu title are updated together. The server task
     * runs only when online, and the local change is applied either way and is not undone if the
     * server call fails.
     */
    void add_remove_favprites()
    {
        // Tells the favorites screen to reload on its next resume.
        ActivityMyFavFragment.refresh_on_resume = true;

        List<String> myList = dbHelper.getFavorateNewsIds();
        if (myList != null && myList.size() > 0)
        {
            System.out.println("@@ fav-- 6");
            // The database is checked with getNews_id, while the preference string uses newsid,
            // which may come from getNewsId.
            if (!myList.contains(newsItem.getNews_id()))
            {
                System.out.println("@@ fav-- 7");
                if (networkManager.isConnectedToInternet())
                    new AddBookmarkTask().execute();

                dbHelper.addFavorate(newsItem);
                menuItem_favorite.setTitle("Remove bookmark");
                toast.show(getResources().getString(R.string.saved_favorate), Toast.LENGTH_LONG);
                // Appends the id, so "3,7," becomes "3,7,12,".
                String newFavorateData = favorateData + newsid + ",";
                System.out.println("newFavorateData= " + newFavorateData);
                SharedPreferences.Editor editor = appSharedPref.edit();
                editor.putString("Favorate", newFavorateData);
                editor.commit();

            } else
            {
                System.out.println("@@ fav-- 8");
                if (networkManager.isConnectedToInternet())
                    new RemoveBookmarkTask().execute();

                // Removes a whole id: "3,12,7," gets a leading comma, ",12," is replaced with ",",
                // and the first char is cut, giving "3,7,".
                String newFavorateData = ("," + favorateData).replace("," + newsid + ",", ",").substring(1);
                System.out.println("newFavorateData= " + newFavorateData);
                SharedPreferences.Editor editor = appSharedPref.edit();
                editor.putString("Favorate", newFavorateData);
                editor.commit();

                dbHelper.deleteFavorateNews(newsItem.getNews_id());
                menuItem_favorite.setTitle("Bookmark");
                toast.show(getResources().getString(R.string.delete_favorate), Toast.LENGTH_LONG);
            }
        } else
        {

            // With an empty database list, the string is overwritten with just this id rather than
            // appended to.
            System.out.println("@@ fav-- 9");
            String newFavorateData = newsid + ",";
            System.out.println("newFavorateData= " + newFavorateData);
            SharedPreferences.Editor editor = appSharedPref.edit();
            editor.putString("Favorate", newFavorateData);
            editor.commit();
            dbHelper.addFavorate(newsItem);
            menuItem_favorite.setTitle("Remove bookmark");
            if (networkManager.isConnectedToInternet())
                new AddBookmarkTask().execute();
            toast.show(getResources().getString(R.string.saved_favorate), Toast.LENGTH_LONG);
        }

    }

    /**
     * Sets the like icon and count from strLikeData. If the id is in the list, the pressed icon is
     * shown with the article count plus one and no 999+ cap. Otherwise the plain icon is shown
     * with the count, as "999+" above 999. Integer.parseInt throws on a null or non-numeric count,
     * and loadPage's catch turns that into the error toast.
     */
    void news_like_ui()
    {
        System.out.println("newsid==" + newsid + "SavedLikeIDs: " + strLikeData);

        if (!strLikeData.equalsIgnoreCase(""))
        {
            if (("," + strLikeData).contains("," + newsid + ","))
            {
                isLikeDisLikeClick = true;
                img_Like.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.thumbs_up_pressed_orange, null));
                int myCount = Integer.parseInt(newsItem.getThumbsUpCount());
                System.out.println("Count== " + myCount);
                myCount = (myCount + 1);
                tvLikeCount.setText("" + myCount);

            } else
            {
                // In this branch isLikeDisLikeClick is left as it was rather than reset.
                img_Like.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.thumbs_up, null));
                likeCount = Integer.parseInt(newsItem.getThumbsUpCount());
                if (likeCount > 999) {
                    tvLikeCount.setText("999+");
                } else {
                    tvLikeCount.setText(likeCount + "");
                }

            }
        } else
        {
            isLikeDisLikeClick = false;
            img_Like.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.thumbs_up, null));

            likeCount = Integer.parseInt(newsItem.getThumbsUpCount());
            if (likeCount > 999) {
                tvLikeCount.setText("999+");
            } else {
                tvLikeCount.setText(likeCount + "");
            }

        }
    }

    /**
     * Fetches the default menu's tag list and hides the Follow item when any tag name equals the
     * article's provider, ignoring case.
     */
    private class GetNewsSectionList extends AsyncTask<Void, Void, Void>
    {

        private String resultString = "";

        public GetNewsSectionList()
        {

        }

        protected void onPreExecute()
        {

            super.onPreExecute();
        }

        protected Void doInBackground(Void... arg0)
        {
            String urlParameters = "Action=getdefaultmenu&WSParam=" + Constant.WsParam + "&DeviceId="
                    + Constant.device_id + "&languageId=" + Constant.LangaugeId;
            System.out.println("urlparams= " + urlParameters);
            try
            {
                // The fields are POSTed as the request body. DataOutputStream.writeBytes writes
                // only the low eight bits of each char.
                URL url = new URL(Constant.BASE_URL);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                DataOutputStream dataOutputStream = new DataOutputStream(connection.getOutputStream());
                dataOutputStream.writeBytes(urlParameters);
                dataOutputStream.flush();
                dataOutputStream.close();
                int responseCode = connection.getResponseCode();
                // Only a 200 response is read. Any other code or an exception leaves resultString
                // empty.
                if (responseCode == 200)
                {
                    InputStream in = connection.getInputStream();
                    BufferedReader rd = new BufferedReader(new InputStreamReader(in));
                    StringBuilder result = new StringBuilder();
                    String line = "";
                    while ((line = rd.readLine()) != null)
                    {
                        result.append(line);
                    }
                    rd.close();
                    connection.disconnect();
                    resultString = result.toString();
                    System.out.println(" ===" + resultString);

                }

            } catch (Exception e)
            {
                Log.e("HTTP", "Error in http connection " + e.toString());
            }

            return null;
        }

        protected void onPostExecute(Void result)
        {

            try
            {
                {
                    // An empty or non-JSON result makes this constructor throw, and the catch
                    // below handles it.
                    JSONObject jsonObject = new JSONObject(resultString);
                    String str = jsonObject.getString("status");
                    if (str.equals("true"))
                    {
                        JSONObject dtData = jsonObject.getJSONObject("dtData");
                        // The array sits under "dtData" inside an object that is also named
                        // "dtData".
                        JSONArray jsonArray = dtData.getJSONArray("dtData");


                        for (int i = 0; i < jsonArray.length(); i++)
                        {

                            try
                            {
                                JSONObject jsonObject1 = new JSONObject(jsonArray.get(i).toString());
                                String NewsTagId = jsonObject1.getString("NewsTagId");
                                String NewsTagName = jsonObject1.getString("NewsTagName");
                                String DisplaySequence = jsonObject1.getString("DisplaySequence");
                                String isProfileTag = jsonObject1.getString("isProfileTag");


                                // Only the tag name decides whether Follow is hidden.
                                if (NewsTagName.equalsIgnoreCase(newsItem.getNewsProvider()))
                                {
                                    show_follow = false;
                                    if (menuItem_follow != null)
                                        menuItem_follow.setVisible(false);
                                }

                            } catch (JSONException e)
                            {
                                progressDialog.cancel();
                                e.printStackTrace();
                            }


                        }

                    }
                }
            } catch (JSONException e)
            {
                progressDialog.cancel();
                e.printStackTrace();
            }
            super.onPostExecute(result);
        }
    }


    /**
     * Posts a like or dislike for one entity. On status true it updates the icon, the count label
     * and the "strLikeData" list.
     */
    private class AddNewsRating extends AsyncTask<Void, Void, Void> {
        JSONObject data = null;
        JSONArray jsonArray = null;
        JSONObject jsonObj;
        private String resultString = "";
        String getStatus;
        private String newsID = "";
        private String vote = "";
        String action;

        /**
         * action is the server action name, ID the news id, and vote "1" for like or "0" for
         * dislike.
         */
        public AddNewsRating(String action, String ID, String vote) {
            this.action = action;
            newsID = ID;
            this.vote = vote;
        }

        protected void onPreExecute() {
            // progress is shown here and cancelled first thing in onPostExecute.
            progress.show();
            super.onPreExecute();
        }

        protected Void doInBackground(Void... arg0) {
            String url = Constant.BASE_URL;
            String urlParameters = "Action=" + action + "&WSParam=" + Constant.WsParam + "&DeviceId=" + Constant.device_id +
                    "&EntityId=" + newsID + "&ThumbsUpType=" + vote;
            System.out.println("Action=Like or dislike news  urlParameters== " + urlParameters);
            try {
                URL obj = new URL(url);
                HttpURLConnection con = (HttpURLConnection) obj.openConnection();
                con.setRequestMethod("POST");
                con.setDoOutput(true);
                DataOutputStream dataOutputStream = new DataOutputStream(con.getOutputStream());
                dataOutputStream.writeBytes(urlParameters);
                dataOutputStream.flush();
                dataOutputStream.close();
                int responseCode = con.getResponseCode();
                if (responseCode == 200) {
                    InputStream in = con.getInputStream();
                    BufferedReader rd = new BufferedReader(new InputStreamReader(in));
                    StringBuilder result = new StringBuilder();
                    String line = "";
                    while ((line = rd.readLine()) != null) {
                        result.append(line);
                    }
                    rd.close();
                    con.disconnect();
                    resultString = result.toString();
                    System.out.println("Action=Like or dislike news Response== " + resultString);
                    // The status is parsed on the background thread. A network or parse failure
                    // leaves getStatus null, so onPostExecute changes nothing but the progress
                    // view.
                    jsonObj = new JSONObject(resultString);
                    getStatus = jsonObj.getString("status");

                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return null;
        }

        protected void onPostExecute(Void result) {
            progress.cancel();
            if ("true".equalsIgnoreCase(getStatus)) {
                // Base count taken from the article, which this class does not change.
                likeCount = Integer.parseInt(newsItem.getThumbsUpCount());
                if (vote.equalsIgnoreCase("0")) {
                    isLikeDisLikeClick = false;
                    img_Like.setImageDrawable(ResourcesCompat.getDrawable(getResources(),
                            R.drawable.thumbs_up, null));

                    if (likeCount > 999) {
                        tvLikeCount.setText("999+");
                    } else {
                        // For a dislike the displayed label becomes the base, so label "8" turns
                        // into "7", while a label of "0" stays "0".
                        if (!tvLikeCount.getText().toString().equalsIgnoreCase(""))
                            likeCount = Integer.parseInt(tvLikeCount.getText().toString());

                        if (likeCount == 0) {
                            tvLikeCount.setText("" + likeCount);
                        } else {
                            tvLikeCount.setText("" + (likeCount - 1));
                        }
                    }
                    // Removes the id with the same leading-comma replace used for bookmarks, so
                    // "4,9," minus 9 gives "4,".
                    strLikeData = ("," + strLikeData).replace("," + newsid + ",", ",").substring(1);
                    SharedPreferences.Editor editor = appSharedPref.edit();
                    editor.putString("strLikeData", strLikeData);
                    editor.commit();
                } else {
                    isLikeDisLikeClick = true;
                    img_Like.setImageDrawable(ResourcesCompat.getDrawable(getResources(),
                            R.drawable.thumbs_up_pressed_orange, null));
                    System.out.println("LikeID " + strLikeData);
                    strLikeData = strLikeData + newsid + ",";
                    SharedPreferences.Editor editor = appSharedPref.edit();
                    editor.putString("strLikeData", strLikeData);
                    editor.commit();


                    if (likeCount > 999) {
                        tvLikeCount.setText("999+");
                    } else {
                        // A like always shows the article count plus one, so 41 becomes "42",
                        // whatever the current label says.
                        tvLikeCount.setText("" + (likeCount + 1));
                    }
                }

            }
            super.onPostExecute(result);
        }


    }


    /**
     * Follows the article's provider by sending its name with NewsTagId "0", and hides the Follow
     * item once the server returns status true.
     */
    private class AddDefaultMenu extends AsyncTask<Void, Void, Void>
    {

        private String resultString = "";
        int position = 0;
        String tagname = "";
        String tagid = "";

        public AddDefaultMenu()
        {
            tagname = newsItem.getNewsProvider();
            tagid = "0";
        }

        protected void onPreExecute()
        {

            super.onPreExecute();
            progressDialog.show();
        }

        protected Void doInBackground(Void... arg0)
        {

            // Uri.encode percent-encodes the name as UTF-8, so writeBytes loses no bits and chars
            // such as & cannot split the form fields.
            String urlParameters = "Action=addprofilexdefaultmenu&WSParam=" + Constant.WsParam + "&DeviceId="
                    + Constant.device_id + "&LanguageId=" + Constant.LangaugeId + "&NewsTagId=" + tagid +
                    "&NewsTagName=" + Uri.encode(tagname);
            System.out.println("urlParameters addprofilexdefaultmenu=" + urlParameters);
            try
            {
                URL url = new URL(Constant.BASE_URL);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                DataOutputStream dataOutputStream = new DataOutputStream(connection.getOutputStream());
                dataOutputStream.writeBytes(urlParameters);
                dataOutputStream.flush();
                dataOutputStream.close();
                int responseCode = connection.getResponseCode();
                if (responseCode == 200)
                {
                    InputStream in = connection.getInputStream();
                    BufferedReader rd = new BufferedReader(new InputStreamReader(in));
                    StringBuilder result = new StringBuilder();
                    String line = "";
                    while ((line = rd.readLine()) != null)
                    {
                        result.append(line);
                    }
                    rd.close();
                    connection.disconnect();
                    resultString = result.toString();
                    System.out.println(" ===" + resultString);

                }

            } catch (Exception e)
            {
                Log.e("HTTP", "Error in http connection " + e.toString());
            }

            return null;
        }

        protected void onPostExecute(Void result)
        {
            try
            {
                JSONObject jsonObject = new JSONObject(resultString);
                String str = jsonObject.getString("status");
                if (str.equals("true"))
                {
                    menuItem_follow.setVisible(false);
                    toast.show("You started following " + newsItem.getNewsProvider(), Toast.LENGTH_LONG);

                }
            } catch (JSONException e)
            {
                e.printStackTrace();
            }
            // Dismissed whether or not parsing succeeded.
            progressDialog.cancel();
            super.onPostExecute(result);
        }
    }

    /**
     * Reports one view of the article. On status true the id is appended to the stored viewed
     * list, so init does not report it again.
     */
    private class AddNewsViewCount extends AsyncTask<Void, Void, Void>
    {

        private String resultString = "";

        public AddNewsViewCount()
        {

        }

        protected void onPreExecute()
        {

            super.onPreExecute();
        }

        protected Void doInBackground(Void... arg0)
        {

            String urlParameters = "Action=addnewsviewcount&WSParam=" + Constant.WsParam + "&DeviceId="
                    + Constant.device_id + "&NewsId=" + "" + newsid;
            System.out.println("urlParameters reportabusenews=" + urlParameters);
            try
            {
                URL url = new URL(Constant.BASE_URL);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                DataOutputStream dataOutputStream = new DataOutputStream(connection.getOutputStream());
                dataOutputStream.writeBytes(urlParameters);
                dataOutputStream.flush();
                dataOutputStream.close();
                int responseCode = connection.getResponseCode();
                if (responseCode == 200)
                {
                    InputStream in = connection.getInputStream();
                    BufferedReader rd = new BufferedReader(new InputStreamReader(in));
                    StringBuilder result = new StringBuilder();
                    String line = "";
                    while ((line = rd.readLine()) != null)
                    {
                        result.append(line);
                    }
                    rd.close();
                    connection.disconnect();
                    resultString = result.toString();
                    System.out.println(" ===" + resultString);

                }

            } catch (Exception e)
            {
                Log.e("HTTP", "Error in http connection " + e.toString());
            }

            return null;
        }

        protected void onPostExecute(Void result)
        {
            try
            {
                JSONObject jsonObject = new JSONObject(resultString);
                String str = jsonObject.getString("status");
                if (str.equals("true"))
                {

                    // Appends to the snapshot read in onCreate, so "7," becomes "7,12,".
                    String viewedID = viewedNewsData + newsid + ",";
                    System.out.println("ViewedNewsIds= " + viewedID);
                    viewCounteditor.putString("ViewedNewsIds", viewedID);
                    viewCounteditor.commit();
                }
            } catch (JSONException e)
            {
                e.printStackTrace();
            }
            super.onPostExecute(result);
        }
    }

    /**
     * Asks the server to drop this bookmark. add_remove_favprites has already changed the local
     * state, and the response status is read without changing anything.
     */
    private class RemoveBookmarkTask extends AsyncTask<Void, Void, Void>
    {

        private String resultString = "";

        public RemoveBookmarkTask()
        {

        }

        protected void onPreExecute()
        {

            super.onPreExecute();
        }

        protected Void doInBackground(Void... arg0)
        {

            String urlParameters = "Action=deleteprofilebookmark" +
                    "&WSParam=" + Constant.WsParam + "&DeviceId="
                    + Constant.device_id + "&LanguageId=" + Constant.LangaugeId +
                    "&NewsId=" + newsid;
            System.out.println("urlParameters addprofilexdefaultmenu=" + urlParameters);
            try
            {
                URL url = new URL(Constant.BASE_URL);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                DataOutputStream dataOutputStream = new DataOutputStream(connection.getOutputStream());
                dataOutputStream.writeBytes(urlParameters);
                dataOutputStream.flush();
                dataOutputStream.close();
                int responseCode = connection.getResponseCode();
                if (responseCode == 200)
                {
                    InputStream in = connection.getInputStream();
                    BufferedReader rd = new BufferedReader(new InputStreamReader(in));
                    StringBuilder result = new StringBuilder();
                    String line = "";
                    while ((line = rd.readLine()) != null)
                    {
                        result.append(line);
                    }
                    rd.close();
                    connection.disconnect();
                    resultString = result.toString();
                    System.out.println(" addbokmark ===" + resultString);

                }

            } catch (Exception e)
            {
                Log.e("HTTP", "Error in http connection " + e.toString());
            }

            return null;
        }

        protected void onPostExecute(Void result)
        {
            try
            {
                JSONObject jsonObject = new JSONObject(resultString);
                jsonObject.getString("status");
            } catch (JSONException e)
            {
                e.printStackTrace();
            }
            super.onPostExecute(result);
        }
    }

    /**
     * Asks the server to add this bookmark. As with removal, the local state is already set, and
     * the status only gets parsed.
     */
    private class AddBookmarkTask extends AsyncTask<Void, Void, Void>
    {

        private String resultString = "";

        public AddBookmarkTask()
        {

        }

        protected void onPreExecute()
        {

            super.onPreExecute();
        }

        protected Void doInBackground(Void... arg0)
        {

            String urlParameters = "Action=addprofilebookmark" +
                    "&WSParam=" + Constant.WsParam + "&DeviceId="
                    + Constant.device_id + "&LanguageId=" + Constant.LangaugeId +
                    "&NewsId=" + newsid;
            System.out.println("urlParameters addprofilexdefaultmenu=" + urlParameters);
            try
            {
                URL url = new URL(Constant.BASE_URL);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                DataOutputStream dataOutputStream = new DataOutputStream(connection.getOutputStream());
                dataOutputStream.writeBytes(urlParameters);
                dataOutputStream.flush();
                dataOutputStream.close();
                int responseCode = connection.getResponseCode();
                if (responseCode == 200)
                {
                    InputStream in = connection.getInputStream();
                    BufferedReader rd = new BufferedReader(new InputStreamReader(in));
                    StringBuilder result = new StringBuilder();
                    String line = "";
                    while ((line = rd.readLine()) != null)
                    {
                        result.append(line);
                    }
                    rd.close();
                    connection.disconnect();
                    resultString = result.toString();
                    System.out.println(" addbokmark ===" + resultString);

                }

            } catch (Exception e)
            {
                Log.e("HTTP", "Error in http connection " + e.toString());
            }

            return null;
        }

        protected void onPostExecute(Void result)
        {
            try
            {
                JSONObject jsonObject = new JSONObject(resultString);
                jsonObject.getString("status");
            } catch (JSONException e)
            {
                e.printStackTrace();
            }
            super.onPostExecute(result);
        }
    }

    /**
     * Sends the user's reason for reporting the article. On status true, isAbused becomes "1" and
     * the item shows the red "Reported" title, after which taps on it are ignored.
     */
    private class ReportAbuse extends AsyncTask<Void, Void, Void>
    {

        private String resultString = "";
        String msg = "";

        public ReportAbuse(String comment)
        {
            msg = comment;
        }

        protected void onPreExecute()
        {

            super.onPreExecute();
            progressDialog.show();
        }

        protected Void doInBackground(Void... arg0)
        {

            // The comment is passed through Uri.encode, so newlines, & and non-ASCII text survive
            // both the form body and writeBytes.
            String urlParameters = "Action=reportabusenews&WSParam=" + Constant.WsParam + "&DeviceId="
                    + Constant.device_id + "&Comment=" + Uri.encode(msg) + "&NewsId=" + "" + newsid;
            System.out.println("urlParameters reportabusenews=" + urlParameters);
            try
            {
                URL url = new URL(Constant.BASE_URL);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                DataOutputStream dataOutputStream = new DataOutputStream(connection.getOutputStream());
                dataOutputStream.writeBytes(urlParameters);
                dataOutputStream.flush();
                dataOutputStream.close();
                int responseCode = connection.getResponseCode();
                if (responseCode == 200)
                {
                    InputStream in = connection.getInputStream();
                    BufferedReader rd = new BufferedReader(new InputStreamReader(in));
                    StringBuilder result = new StringBuilder();
                    String line = "";
                    while ((line = rd.readLine()) != null)
                    {
                        result.append(line);
                    }
                    rd.close();
                    connection.disconnect();
                    resultString = result.toString();
                    System.out.println(" ===" + resultString);

                }

            } catch (Exception e)
            {
                Log.e("HTTP", "Error in http connection " + e.toString());
            }

            return null;
        }

        protected void onPostExecute(Void result)
        {
            try
            {
                JSONObject jsonObject = new JSONObject(resultString);
                String str = jsonObject.getString("status");
                if (str.equals("true"))
                {
                    isAbused = "1";
                    SpannableString s1 = new SpannableString(str_reported_abused);
                    s1.setSpan(new ForegroundColorSpan(Color.RED), 0, s1.length(), 0);
                    menu_reportabuse.setTitle(s1);

                }
            } catch (JSONException e)
            {
                e.printStackTrace();
            }
            // Dismissed after every response, whether or not it parsed.
            progressDialog.cancel();
            super.onPostExecute(result);
        }
    }


    public class WebAppInterface
    {
        Context mContext;

        /**
         * Instantiate the interface and set the context
         */
        WebAppInterface(Context c)
        {
            mContext = c;
        }

        @JavascriptInterface
        public void OpenExternalLink(String Url)
        {
            System.out.println("Url = " + Url);
            Intent browserIntent = new Intent(Intent.ACTION_VIEW);
            browserIntent.setData(Uri.parse(Url));
            Intent chooser = Intent.createChooser(browserIntent, "Open with");
            startActivity(chooser);
        }

        @JavascriptInterface
        public void OpenTagsPage(String TagName)
        {
            // Offline, a network toast is shown instead of opening the search.
            if (networkManager.isConnectedToInternet())
            {
                System.out.println("TagName = " + TagName);
                Intent intent1 = new Intent(NewsDetailHtmlCssActivity.this, NavigationDrawerActivityTagSearch.class);
                // The tag name arrives with JavaScript's u-escapes already decoded. It is used
                // both as the search term and as the search screen's title.
                intent1.putExtra("tagNameTosearch", TagName);
                intent1.putExtra("tagNameToForActionbarTitle", TagName);
                intent1.putExtra("append_loaction_data", "false");
                startActivity(intent1);
            } else
            {
                toast.show(getResources().getString(R.string.No_Network), Toast.LENGTH_LONG);
            }
        }
    }
}
