/*
 * Shows the bookmarked news items stored in the local database as a list, in the reverse of the
 * order the database helper returns them. onCreate loads the list once and hands it to the inner
 * TitleAdapter. The adapter reads the activity's newsList and appSharedPref fields directly rather
 * than keeping its own copy. Tapping a row passes the item to NewsDetailHtmlCssActivity through
 * that class's static field and then starts it. onResume reloads only when the static
 * refresh_on_resume flag has been set, clearing the flag as it does so. Whenever the loaded list
 * is empty, a non-cancelable dialog appears whose OK button closes this screen.
 */
package com.calrovex.bytesofindia;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.calrovex.bytesofindia.classes.FontsSet;
import com.calrovex.bytesofindia.pojo.NewsItem;
import com.calrovex.bytesofindia.util.Constant;
import com.calrovex.bytesofindia.util.CustomProgress;
import com.calrovex.bytesofindia.util.CustomToast;
import com.calrovex.bytesofindia.util.DataBaseHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

public class ActivityMyFavFragment extends AppCompatActivity {

    /**
     * Same preference file as the rest of the app; the adapter reads the night-mode key from it.
     */
    private static String MY_PREFS_NAME = Constant.APP_PREF_NAME;
    Context mContext = null;
    ListView flipView;
    Button btn_Settings;
    TextView txt_NoFav;
    CustomProgress progress;
    CustomToast toast;
    SharedPreferences appSharedPref;
    /**
     * Public and static so other screens can raise it; onResume reloads the bookmarks only while
     * it is true and resets it first, so each raise causes one reload.
     */
    public static boolean refresh_on_resume = false;
    boolean networkFlag = false;
    /**
     * Shared with TitleAdapter and the click listener; each load replaces the whole list object,
     * so a new adapter is built after every load.
     */
    ArrayList<NewsItem> newsList = new ArrayList<NewsItem>();
    TitleAdapter adapter;
    String title = "";
    DataBaseHelper dbHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_fav_fragment);

        appSharedPref = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);

        txt_NoFav = (TextView) findViewById(R.id.txt_NoFav);
        flipView = (ListView) findViewById(R.id.flip_view);

        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(Html.fromHtml("<font color='#530964'>My Bookmarks</font>"));
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#CACACA")));
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.left_arrow);
        getSupportActionBar().show();

        // The database load below runs synchronously on the UI thread; the progress view is
        // cancelled at the end of onCreate whether the load succeeded or threw.
        progress = new CustomProgress(this);
        progress.show();

        toast = new CustomToast(this);

        // The position indexes newsList directly, which matches the adapter because getItem and
        // getCount read the same list. The item is handed over through a static field, so it must
        // be assigned before startActivity.
        flipView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NewsDetailHtmlCssActivity.newitemstatic = newsList.get(position);
                Intent intent = new Intent(ActivityMyFavFragment.this, NewsDetailHtmlCssActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.anim_nitin_right_in, R.anim.anim_nitin_right_out);
            }
        });

        try {
            // createDataBase is called before every query and may throw IOException, which skips
            // the rest of the load.
            dbHelper = new DataBaseHelper(ActivityMyFavFragment.this);
            dbHelper.createDataBase();
            newsList = dbHelper.getFavorateNews();
            // Reversed in place, so the last row returned by getFavorateNews is shown at the top.
            Collections.reverse(newsList);

            if (newsList != null && newsList.size() > 0) {
                flipView.setVisibility(View.VISIBLE);
                adapter = new TitleAdapter(ActivityMyFavFragment.this);
                flipView.setAdapter(adapter);
                txt_NoFav.setVisibility(View.GONE);

                adapter.notifyDataSetChanged();

            } else {

                // No adapter is attached in this branch; the empty-message view is shown alongside
                // the list.
                flipView.setVisibility(View.VISIBLE);
                txt_NoFav.setVisibility(View.VISIBLE);

                // Called from onCreate, which is already on the UI thread, so Android runs the
                // Runnable immediately. The isFinishing check skips the dialog if the activity is
                // already closing.
                runOnUiThread(new Runnable() {
                    public void run() {

                        if (!isFinishing()) {

                            // setCancelable(false) means only OK dismisses the dialog, and OK also
                            // finishes the activity with the back-slide animation.
                            new AlertDialog.Builder(ActivityMyFavFragment.this).setTitle("My Bookmarks")
                                    .setMessage("You have not added any bookmarks").setCancelable(false)
                                    .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                            finish();
                                            overridePendingTransition(R.anim.anim_nitin_left_in, R.anim.anim_nitin_left_out);
                                        }
                                    }).show();
                        }

                    }
                });
            }
        } catch (IOException ioe) {

            // The failure is only logged: no list, no empty message and no dialog are shown, and
            // the progress view is still cancelled below.
            ioe.printStackTrace();
        }

        progress.cancel();
    }

    /**
     * Inner, non-static adapter: it reads the outer activity's current newsList on every call, so
     * its count follows whatever list the activity holds at that moment.
     */
    private class TitleAdapter extends BaseAdapter {

        private LayoutInflater inflator = null;
        boolean isBlack = false;
        private Context mContext;
        private DisplayImageOptions options;
        private ImageLoader imageLoader;

        public TitleAdapter(Context c) {
            mContext = c;
            inflator = LayoutInflater.from(mContext);

            isBlack = appSharedPref.getBoolean(Constant.KEY_NightMode, false);

            initLoader();
        }

        /**
         * Images show a placeholder drawable while loading and are cached in memory and on disk.
         * RGB_565 stores 2 bytes per pixel instead of ARGB_8888's 4, so a 400x300 thumbnail takes
         * about 240 KB instead of 480 KB.
         */
        private void initLoader() {
            options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.gm_new_def).cacheInMemory(true)
                    .cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();
        }

        @Override
        public int getCount() {
            return newsList.size();
        }

        @Override
        public long getItemId(int arg0) {
            // The row id is simply the position, so ids are not stable across reloads.
            return arg0;
        }

        @Override
        public Object getItem(int arg0) {
            return newsList.get(arg0);
        }

        @RequiresApi(api = Build.VERSION_CODES.M)
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            ViewHolder holder = new ViewHolder();

            // A fresh row is inflated on every call and convertView is overwritten, so no state
            // carries over between rows; the holder only groups this call's view lookups.
            convertView = inflator.inflate(R.layout.child_news_item, null);

            holder.layoutParent = (LinearLayout) convertView.findViewById(R.id.cni_LinearParent);
            holder.tv_Heading = (TextView) convertView.findViewById(R.id.cni_tvHeading);
            holder.img_NewsImage = (ImageView) convertView.findViewById(R.id.cni_imgThumb);
            holder.tv_NewsText = (TextView) convertView.findViewById(R.id.cni_tvNewsDesc);
            holder.layoutVideo = (LinearLayout) convertView.findViewById(R.id.cni_layout_Video);
            holder.img_VideoView = (ImageView) convertView.findViewById(R.id.cni_imgVideo);

            // Language id "1" selects the Proxima Nova pair; any other id selects the Marathi font
            // pair.
            if (Constant.LangaugeId.equals("1")) {
                FontsSet.PROXIMANOVANORMAL.apply(mContext, holder.tv_Heading);
                FontsSet.PROXIMANOVANORMAL.apply(mContext, holder.tv_NewsText);

            } else {
                FontsSet.YASHOMUDRANORMALMARATHI.apply(mContext, holder.tv_Heading);
                FontsSet.YASHOMUDRANORMALMARATHI.apply(mContext, holder.tv_NewsText);

            }

            // Colours are fixed to white, black and dark gray for every row.
            holder.layoutParent.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            holder.tv_Heading.setTextColor(mContext.getResources().getColor(R.color.black));
            holder.tv_NewsText.setTextColor(mContext.getResources().getColor(R.color.dark_gray));

            // Title and description are trimmed, so both getters must return non-null strings.
            holder.tv_Heading.setText(newsList.get(position).getNews_title().trim());

            holder.tv_NewsText.setText(newsList.get(position).getNewsDescription().trim());

            // An empty thumb hides the image; otherwise the image source is chosen below.
            if (newsList.get(position).getThumb().equalsIgnoreCase("")) {
                holder.img_NewsImage.setVisibility(View.GONE);

            } else {

                String img_url;
                final ArrayList<String> newsimagepath = new ArrayList<String>();

                // When the thumb URL contains "nothumb", none of the branches run and the image
                // view keeps its visibility from the inflated layout.
                if (!newsList.get(position).getNews_thum_url().contains("nothumb")) {

                            // When the item has no image list, the image URL is built from the
                            // thumb instead.
                            ArrayList<String> alImages = (ArrayList<String>) newsList.get(position).getNews_images();
                                    if (alImages == null) {
                                        // The base URL is prepended before the filters, so the
                                        // empty-string test only matches an empty base plus an
                                        // empty thumb.
                                        img_url = Constant.IMG_URL+ newsList.get(position).getThumb();

                                        // Empty values, "nothumb" markers, inline data URIs,
                                        // YouTube links and Facebook video-plugin links are not
                                        // loaded as pictures, and the image is hidden instead.
                                        if (img_url.equals("") || img_url.contains("nothumb")
                                                || img_url.startsWith("data:")
                                                || img_url.startsWith("https://www.youtube.com")
                                                || img_url.contains("https://www.facebook.com/plugins/video.php?")) {
                                            holder.img_NewsImage.setVisibility(View.GONE);
                                        } else {
                                            // Requests the mid-size variant, for example
                                            // "img/aThumb.jpeg" becomes "img/aMid.jpeg"; the first
                                            // replace already rewrites every "Thumb".
                                            String img_URL2 = img_url.replace("Thumb", "Mid")
                                                    .replace("Thumb.jpeg", "Mid.jpeg").replace("Thumb.png", "Mid.png");
                                            Log.d("ImagePath@ 1:", img_URL2);
                                            holder.img_NewsImage.setVisibility(View.VISIBLE);
                                            imageLoader = ImageLoader.getInstance();
                                            imageLoader.displayImage(img_URL2, holder.img_NewsImage, options);

                                        }
                                    } else {
                                        // If the first image entry is blank but a thumb URL
                                        // exists, the list returned by getNews_images is cleared
                                        // and left holding only that thumb URL.
                                        if (alImages.size() > 0 && (alImages.get(0).equalsIgnoreCase(""))
                                                && (!newsList.get(position).getNews_thum_url().equalsIgnoreCase(""))) {
                                            alImages.clear();
                                            // Add Thumb Image
                                            alImages.add(0, newsList.get(position).getNews_thum_url());
                                        }

                                        if (alImages != null && alImages.size() > 0) {
                                            // Only the first image is shown in the row.
                                            img_url = alImages.get(0);

                                            // Here the filters test the raw entry before the base
                                            // URL is added, so a "data:" or YouTube entry is
                                            // caught.
                                            if (img_url.equals("") || img_url.contains("nothumb")
                                                    || img_url.startsWith("data:")
                                                    || img_url.startsWith("https://www.youtube.com")
                                                    || img_url.contains("https://www.facebook.com/plugins/video.php?")) {
                                                holder.img_NewsImage.setVisibility(View.GONE);
                                            } else {
                                                String img_URL2 = img_url.replace("Thumb", "Mid")
                                                        .replace("Thumb.jpeg", "Mid.jpeg").replace("Thumb.png", "Mid.png");
                                                // The base URL is added after the Thumb-to-Mid
                                                // rewrite, for example entry "x/bThumb.png" becomes
                                                // IMG_URL + "x/bMid.png".
                                                img_URL2 = Constant.IMG_URL + img_URL2;
                                                Log.d("ImagePath@ 2: ", img_URL2);
                                                holder.img_NewsImage.setVisibility(View.VISIBLE);
                                                imageLoader = ImageLoader.getInstance();
                                                imageLoader.displayImage(img_URL2, holder.img_NewsImage, options);

                                            }
                                        } else {
                                            // An empty image list hides the picture.
                                            holder.img_NewsImage.setVisibility(View.GONE);
                                        }
                                    }

                        }

            }

            return convertView;
        }

        private class ViewHolder {
            LinearLayout layoutParent, layoutVideo, ll_ads;
            ImageView img_NewsImage, img_VideoView;
            TextView tv_Heading, tv_NewsText;
        }

    }

    /**
     * Reloads only when another screen has raised refresh_on_resume; otherwise the list shown by
     * onCreate is kept as is.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (refresh_on_resume) {
            refresh_on_resume = false;
            // Clears the list the current adapter is reading before the fresh load replaces it.
            newsList.clear();
            try {
                progress.show();
                dbHelper = new DataBaseHelper(ActivityMyFavFragment.this);
                dbHelper.createDataBase();
                newsList = dbHelper.getFavorateNews();
                Collections.reverse(newsList);

                if (newsList != null && newsList.size() > 0) {
                    flipView.setVisibility(View.VISIBLE);
                    adapter = new TitleAdapter(ActivityMyFavFragment.this);
                    flipView.setAdapter(adapter);
                    txt_NoFav.setVisibility(View.GONE);

                    adapter.notifyDataSetChanged();

                } else {

                    // Unlike onCreate, the empty case attaches an adapter over the empty list, so
                    // rows removed since the last load disappear behind the dialog.
                    adapter = new TitleAdapter(ActivityMyFavFragment.this);
                    flipView.setAdapter(adapter);

                    flipView.setVisibility(View.VISIBLE);
                    txt_NoFav.setVisibility(View.VISIBLE);

                    runOnUiThread(new Runnable() {
                        public void run() {

                            if (!isFinishing()) {

                                new AlertDialog.Builder(ActivityMyFavFragment.this).setTitle("Bookmarks")
                                        .setMessage("You have not added any bookmarks").setCancelable(false)
                                        .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {

                                                finish();
                                                overridePendingTransition(R.anim.anim_nitin_left_in,
                                                        R.anim.anim_nitin_left_out);
                                            }
                                        }).show();
                            }

                        }
                    });

                }
            } catch (IOException ioe) {

                ioe.printStackTrace();
            }

            // Cancelled whether or not the reload threw.
            progress.cancel();
        }

    }

    /**
     * Up/home closes the screen with the back-slide animation and reports the item as handled; any
     * other item is left to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        switch (item.getItemId()) {
        case android.R.id.home:
            finish();
            overridePendingTransition(R.anim.anim_nitin_left_in, R.anim.anim_nitin_left_out);

            break;

        default:
            return super.onOptionsItemSelected(item);
        }

        return true;
    }
}
