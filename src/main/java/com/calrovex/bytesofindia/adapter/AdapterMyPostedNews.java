/*
 * Lists the user's own submitted news items, one row each with date, publish status, first image,
 * title and description, and wires four actions to each row: tag editing, an image slider, a
 * detail screen and deletion. Tapping a row fetches extra details with GetNewsDetails when online;
 * offline, it builds a NewsItem from the list entry alone. Either way the item goes to
 * NewsDetailHtmlCssActivity through its static newitemstatic field, set before the activity
 * starts. DeletePost posts a delete request and, when the server reports status "true", removes
 * the entry from the shared myNews list and redraws. Both tasks use the outer progressDialog
 * field, creating it in onPreExecute and cancelling it in onPostExecute.
 */
package com.calrovex.bytesofindia.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calrovex.bytesofindia.ActivityEditMyPostTags;
import com.calrovex.bytesofindia.ActivityImageSlider;
import com.calrovex.bytesofindia.NewsDetailHtmlCssActivity;
import com.calrovex.bytesofindia.R;
import com.calrovex.bytesofindia.classes.FontsSet;
import com.calrovex.bytesofindia.classes.MyNews;
import com.calrovex.bytesofindia.pojo.NewsItem;
import com.calrovex.bytesofindia.util.Constant;
import com.calrovex.bytesofindia.util.CustomProgress;
import com.calrovex.bytesofindia.util.CustomToast;
import com.calrovex.bytesofindia.util.NetworkManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.BufferedReader;
import java.io.DataOutputStream;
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

/**
 * Lint's ViewHolder warning is silenced because getView inflates a fresh row on every call instead
 * of reusing convertView.
 */
@SuppressLint("ViewHolder")
public class AdapterMyPostedNews extends BaseAdapter {
    /**
     * The caller's list is kept by reference, so a successful DeletePost removes the entry from
     * the caller's list as well.
     */
    ArrayList<MyNews> myNews;
    LayoutInflater inflater;
    private Context con;
    /**
     * Shared by DeletePost and GetNewsDetails; each task's onPreExecute replaces it with a new
     * dialog, and its onPostExecute cancels whichever dialog the field holds at that moment.
     */
    CustomProgress progressDialog;
    /**
     * Shows gm_new_def while an image loads, caches results in memory and on disk, honours EXIF
     * orientation, and decodes as RGB_565 (2 bytes per pixel instead of 4 for ARGB_8888).
     */
    private DisplayImageOptions options;
    NetworkManager networkManager;

    public AdapterMyPostedNews(Context context,
                               ArrayList<MyNews> myNewsList) {
        this.con = context;
        this.myNews = myNewsList;
        inflater = LayoutInflater.from(context);
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.gm_new_def)
                .cacheInMemory(true).cacheOnDisk(true)
                .considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        // Checked on each row tap to choose between the online detail fetch and the offline
        // NewsItem built from list data.
        networkManager=new NetworkManager(con);
    }

    @Override
    public int getCount() {
        return myNews.size();
    }

    @Override
    public Object getItem(int position) {
        return myNews.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the index, so after a deletion every later row's id drops by one.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Each call builds a new holder and inflates a new view; convertView is overwritten, and
        // the holder is never stored as the view's tag.
        ViewHolder holder = new ViewHolder();
        convertView = inflater
                .inflate(R.layout.layout_myposted_news_view, null);
        holder.txt_NewsDescription = (TextView) convertView
                .findViewById(R.id.txt_NewsDescription);
        holder.ll_parent = (LinearLayout) convertView
                .findViewById(R.id.ll_parent);
        holder.txt_NewsTitle = (TextView) convertView
                .findViewById(R.id.txt_NewsTitle);
        holder.txt_NewsDate = (TextView) convertView
                .findViewById(R.id.txt_NewsDate);
        holder.txt_NewsStatus = (TextView) convertView
                .findViewById(R.id.txt_NewsStatus);
        holder.img_DeleMyNews = (ImageView) convertView
                .findViewById(R.id.img_DeleMyNews);
        holder.img_MyNews = (ImageView) convertView
                .findViewById(R.id.img_MyNews);
        holder.tv_tagas = (TextView) convertView
                .findViewById(R.id.tv_tagas);
        holder.tv_delete = (TextView) convertView
                .findViewById(R.id.tv_delete);
        // Shows empty text when the timestamp does not match the expected pattern, because
        // convertDateWithTime returns "" on a parse failure.
        holder.txt_NewsDate
                .setText(convertDateWithTime(myNews.get(position).getAddedOn()));
        // "0" shows Pending in the layout's default colour, "1" shows Published in green, and any
        // other value shows Rejected in red. Because each row is freshly inflated, no colour
        // carries over from an earlier row.
        if (myNews.get(position).getPublishStatus().equals("0")) {
            holder.txt_NewsStatus.setText("Pending");
        } else if (myNews.get(position).getPublishStatus().equals("1")) {
            holder.txt_NewsStatus.setText("Published");
            holder.txt_NewsStatus.setTextColor(Color.parseColor("#008000"));
        } else {
            holder.txt_NewsStatus.setText("Rejected");
            holder.txt_NewsStatus.setTextColor(Color.parseColor("#FF0000"));
        }

        // news_images is a comma-separated list, and only its first entry becomes the thumbnail:
        // "a.jpg,b.jpg" loads a.jpg. An empty string skips loading, so the image view keeps
        // whatever the layout gives it.
        if (!myNews.get(position).getNews_images().equals("")) {
            ImageLoader imageLoader = ImageLoader.getInstance();
            String[] images = myNews.get(position).getNews_images().split(",");
            imageLoader.displayImage(images[0], holder.img_MyNews, options);
        }

        // An empty title hides the view entirely instead of leaving a blank line.
        if (myNews.get(position).getNewsTitle().equalsIgnoreCase("")) {
            holder.txt_NewsTitle.setVisibility(View.GONE);
        } else {
            holder.txt_NewsTitle.setText(myNews.get(position).getNewsTitle());
            holder.txt_NewsTitle.setVisibility(View.VISIBLE);
        }

        // position is captured as final, and the listener reads myNews only when tapped, so it
        // acts on whatever entry sits at that index at tap time.
        holder.tv_tagas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(con,
                        ActivityEditMyPostTags.class);
                intent.putExtra("NewsId", myNews.get(position).getSubmittedNewsId());
                intent.putExtra("NewsTitle", myNews.get(position).getNewsTitle());
                con.startActivity(intent);

            }
        });

        holder.txt_NewsDescription.setText(myNews.get(position)
                .getNews_detais());
        // Language "1" puts ProximaNova on all six text views. Any other language puts the Marathi
        // face on the title, description and both buttons, while status and date stay ProximaNova.
        if (Constant.LangaugeId.equals("1")) {
            FontsSet.PROXIMANOVANORMAL.apply(con, holder.txt_NewsTitle);
            FontsSet.PROXIMANOVANORMAL.apply(con, holder.txt_NewsDescription);
            FontsSet.PROXIMANOVANORMAL.apply(con, holder.tv_delete);
            FontsSet.PROXIMANOVANORMAL.apply(con, holder.tv_tagas);
            FontsSet.PROXIMANOVANORMAL.apply(con, holder.txt_NewsStatus);
            FontsSet.PROXIMANOVANORMAL.apply(con, holder.txt_NewsDate);
        } else {
            FontsSet.YASHOMUDRANORMALMARATHI.apply(con, holder.txt_NewsTitle);
            FontsSet.YASHOMUDRANORMALMARATHI.apply(con,
                    holder.txt_NewsDescription);
            FontsSet.YASHOMUDRANORMALMARATHI.apply(con,
                    holder.tv_delete);
            FontsSet.YASHOMUDRANORMALMARATHI.apply(con,
                    holder.tv_tagas);
            FontsSet.PROXIMANOVANORMAL.apply(con, holder.txt_NewsStatus);
            FontsSet.PROXIMANOVANORMAL.apply(con, holder.txt_NewsDate);
        }

        holder.img_MyNews.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // The whole comma-separated list is passed on, not just the first image shown in
                // the thumbnail.
                String newsImages = myNews.get(position).getNews_images();
                System.out.println("String Path " + newsImages);
                // The copy into a real ArrayList matters: Arrays.asList returns a fixed-size list
                // that is not a java.util.ArrayList, so the cast for putStringArrayListExtra below
                // would fail without it.
                List<String> images = new ArrayList<String>(
                        Arrays.asList(newsImages.split(",")));
                System.out.println("Image Path Seprate Array List "
                        + images.size());

                Intent intent = new Intent(con, ActivityImageSlider.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP);
                intent.putStringArrayListExtra("imagesArray", (ArrayList<String>) images);
                // The slider opens at the first image, and it receives the id from
                // getPostedNewsId, not the submitted-news id used by the other actions.
                intent.putExtra("imgPos", 0);
                intent.putExtra("PostedNewsId", myNews.get(position).getPostedNewsId());
                // The cast requires the adapter's context to be an Activity; any other Context
                // throws ClassCastException here after the slider has already started.
                con.startActivity(intent);
                ((Activity) con).overridePendingTransition(R.anim.push_up, R.anim.swipe_out);
            }
        });

        holder.ll_parent.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The online path also picks up tags and an article serial number from the server.
                // The offline path leaves tags and provider empty.
                if (networkManager.isConnectedToInternet()) {
                    new GetNewsDetails(myNews.get(position).getSubmittedNewsId(), position).execute();
                } else {
                    System.out.println("getSubmittedNewsId" + myNews.get(position).getSubmittedNewsId());
                    System.out.println("getSubmittedNews dETAILS " + myNews.get(position).getNews_detais());
                    NewsItem item = new NewsItem();
                    item.setNewsTitle(myNews.get(position).getNewsTitle());
                    item.setNews_id(myNews.get(position).getSubmittedNewsId());
                    item.setNewsText(myNews.get(position).getNews_detais());
                    item.setNewsDataTags("");
                    item.setNews_date(convertDateWithTime(myNews.get(position)
                            .getAddedOn()));
                    item.setNewsProvider("");
                    item.setHasPages(myNews.get(position)
                            .getHasPages());
                    item.setNews_short_description(myNews.get(position)
                            .getNews_detais());

                    // The detail activity takes its data from this static field, not from intent
                    // extras, so the field must be assigned before startActivity.
                    NewsDetailHtmlCssActivity.newitemstatic = item;

                    Intent intent = new Intent(con, NewsDetailHtmlCssActivity.class);
                    con.startActivity(intent);

                }
            }
        });
        holder.tv_delete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Nothing is deleted until the user confirms. Only "Yes" starts DeletePost, and it
                // uses the delete-specific id from getSubmittedNewsId_DeletePost.
                AlertDialog.Builder builder = new AlertDialog.Builder(con);
                builder.setMessage("Are you sure you want to delete this post?");
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        new DeletePost(myNews.get(position).getSubmittedNewsId_DeletePost(), position).execute();
                    }
                });
                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // User cancelled the dialog
                        dialog.dismiss();
                    }
                });

                // Create the AlertDialog
                AlertDialog dialog = builder.create();
                dialog.show();
            }
        });

        return convertView;

    }

    public class ViewHolder {
        TextView txt_NewsTitle;
        TextView txt_NewsDescription;
        TextView txt_NewsDate;
        TextView txt_NewsStatus;
        ImageView img_DeleMyNews;
        ImageView img_MyNews;
        LinearLayout ll_parent;
        TextView tv_tagas;
        TextView tv_delete;
    }

    /**
     * Reads a UTC timestamp in the form "yyyy-MM-dd HH:mm:ss.SSSS" and formats it as "dd MMM yyyy
     * hh:mm a" in the device's zone. If parsing fails, it returns "".
     */
    public String convertDateWithTime(String inputDate) {
        String date = "";
        try {
            SimpleDateFormat simpl = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss.SSSS");
            simpl.setTimeZone(TimeZone.getTimeZone("UTC"));
            SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy hh:mm a", Locale.getDefault());
            // Parsing happens in UTC and formatting in the device zone: an input time of
            // 18:00:00.0000 shows as 11:30 PM on a device set to UTC+05:30.
            sdf.setTimeZone(TimeZone.getDefault());
            date = sdf.format(simpl.parse(inputDate));

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Sends one delete request for SubmittedNewsId; pos is the list index removed when the server
     * confirms.
     */
    private class DeletePost extends AsyncTask<Void, Void, Void> {
        String resultString = "";
        String SubmittedNewsId = "";
        int pos = 0;

        public DeletePost(String submittedNewsId, int pos) {
            this.SubmittedNewsId = submittedNewsId;
            this.pos = pos;
        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new CustomProgress(con);
            progressDialog.show();

        }

        @Override
        protected Void doInBackground(Void... params) {

            // Form-style POST body. writeBytes sends only the low byte of each char, so the values
            // must be single-byte text to arrive intact.
            String urlParameters = "Action=deletesubmittednews&"
                    + "WSParam=" + Constant.WsParam + "&DeviceId="
                    + Constant.device_id + "&SubmittedNewsId=" + SubmittedNewsId;

            System.out.println("urlParameters deletesubmittednews="
                    + urlParameters);
            try {
                URL url = new URL(Constant.BASE_URL);
                HttpURLConnection conn = (HttpURLConnection) url
                        .openConnection();
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);

                DataOutputStream wr = new DataOutputStream(
                        conn.getOutputStream());
                wr.writeBytes(urlParameters);
                wr.flush();
                wr.close();

                // if response code is 200 / OK then read Inputstream
                // HttpURLConnection.HTTP_OK is equal to 200
                int status = conn.getResponseCode();

                // A non-200 response or any exception leaves resultString as "". Parsing "" in
                // onPostExecute then throws JSONException, which shows the error toast.
                if (status == HttpURLConnection.HTTP_OK) {
                    InputStream is = conn.getInputStream();

                    BufferedReader in = new BufferedReader(
                            new InputStreamReader(is));
                    String line;
                    StringBuffer response = new StringBuffer();

                    while ((line = in.readLine()) != null) {
                        response.append(line);
                    }
                    in.close();
                    resultString = response.toString();
                    System.out.println(" ===" + resultString);
                }
                conn.disconnect();

            } catch (Exception ex) {
                Log.e("HTTP", "Error in http connection " + ex.toString());
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // The dialog is cancelled before parsing so that it closes on failure as well.
            progressDialog.cancel();
            try {
                JSONObject jsonObject = new JSONObject(resultString);
                // Only a status of "true", in any letter case, removes the row. Any other status
                // value closes the dialog silently, and a missing "status" key falls into the
                // toast branch.
                if (jsonObject.getString("status").equalsIgnoreCase("true")) {
                    // Removes by the index captured at tap time. notifyDataSetChanged then
                    // rebuilds every visible row, so later rows shift up by one.
                    myNews.remove(pos);
                    notifyDataSetChanged();
                }
            } catch (JSONException e) {
                new CustomToast(con).show("Something went wrong", Toast.LENGTH_LONG);
                e.printStackTrace();
            }

            super.onPostExecute(result);
        }
    }

    /**
     * *****************************Get News Details
     * Service*****************************
     */

    private class GetNewsDetails extends AsyncTask<Void, Void, Void> {
        String resultString = "";
        String SubmittedNewsId = "";
        JSONObject data = null;
        JSONArray jsonArray = null;
        JSONObject jsonObject;
        int position = 0;
        /**
         * Both start empty and are left empty when dtNews has no entries.
         */
        String tags="",ArticleSerialNumber="";

        public GetNewsDetails(String submittedNewsId, int position) {
            this.SubmittedNewsId = submittedNewsId;
            this.position = position;
        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new CustomProgress(con);
            progressDialog.show();

        }

        @Override
        protected Void doInBackground(Void... params) {

            // The submitted-news id is sent as NewsId.
            String urlParameters = "Action=getNewsDetails&"
                    + "WSParam=" + Constant.WsParam + "&DeviceId="
                    + Constant.device_id + "&NewsId=" + SubmittedNewsId;

            System.out.println("urlParameters getNewsDetails="
                    + urlParameters);
            try {
                URL url = new URL(Constant.BASE_URL);
                HttpURLConnection conn = (HttpURLConnection) url
                        .openConnection();
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);

                DataOutputStream wr = new DataOutputStream(
                        conn.getOutputStream());
                wr.writeBytes(urlParameters);
                wr.flush();
                wr.close();

                // if response code is 200 / OK then read Inputstream
                // HttpURLConnection.HTTP_OK is equal to 200
                int status = conn.getResponseCode();

                if (status == HttpURLConnection.HTTP_OK) {
                    InputStream is = conn.getInputStream();

                    BufferedReader in = new BufferedReader(
                            new InputStreamReader(is));
                    String line;
                    StringBuffer response = new StringBuffer();

                    while ((line = in.readLine()) != null) {
                        response.append(line);
                    }
                    in.close();
                    resultString = response.toString();
                    System.out.println("getNewsDetails ===" + resultString);
                }
                conn.disconnect();

            } catch (Exception ex) {
                Log.e("HTTP", "Error in http connection " + ex.toString());
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // The dialog is cancelled first so that it closes whatever the response holds.
            progressDialog.cancel();
            try {
                JSONObject jsonObject = new JSONObject(resultString);
                // When status is not "true", nothing opens and only the dialog closes. A missing
                // dtData or dtNews throws JSONException and shows the toast.
                if (jsonObject.getString("status").equalsIgnoreCase("true")) {
                    data = jsonObject.getJSONObject("dtData");
                    JSONArray jsonArry = data.getJSONArray("dtNews");
                    // Each entry overwrites tags and ArticleSerialNumber, so with several entries
                    // the last one wins. An entry that has NewsDataTags but no ArticleSerialNumber
                    // still updates tags before its getString throws, while the serial keeps the
                    // previous entry's value.
                    for (int j = 0; j < jsonArry.length(); j++) {
                        try {


                            // Each element is re-parsed from its string form; a failure in one
                            // entry is logged and the loop moves on.
                            JSONObject job = new JSONObject(jsonArry.get(j).toString());
                            tags = job.getString("NewsDataTags");
                            ArticleSerialNumber = job.getString("ArticleSerialNumber");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }
                    System.out.println("getSubmittedNewsId" + myNews.get(position).getSubmittedNewsId());
                    System.out.println("getSubmittedNews dETAILS " + myNews.get(position).getNews_detais());
                    // Apart from the two values read from the response, every field comes from the
                    // local list entry at the captured position, as on the offline path.
                    NewsItem item = new NewsItem();
                    item.setNewsTitle(myNews.get(position).getNewsTitle());
                    item.setNews_id(myNews.get(position).getSubmittedNewsId());
                    item.setNewsText(myNews.get(position).getNews_detais());
                    item.setNewsDataTags("");
                    item.setNews_date(convertDateWithTime(myNews.get(position)
                            .getAddedOn()));
                    item.setNewsProvider("");
                    item.setHasPages(myNews.get(position)
                            .getHasPages());
                    item.setNews_short_description(myNews.get(position)
                            .getNews_detais());

                    // The response tags replace the empty tags set above, so the server's tags
                    // always win on this path.
                    item.setNewsDataTags(tags);
                    item.setArticleSerialNumber(ArticleSerialNumber);




                    // Same static hand-off as the offline path; it must be set before
                    // startActivity.
                    NewsDetailHtmlCssActivity.newitemstatic = item;

                    Intent intent = new Intent(con, NewsDetailHtmlCssActivity.class);
                    con.startActivity(intent);

                }
            } catch (JSONException e) {
                // Reached when the body is empty, is not JSON, or lacks status, dtData or dtNews.
                new CustomToast(con).show("Something went wrong", Toast.LENGTH_LONG);
                e.printStackTrace();
            }

            super.onPostExecute(result);
        }
    }
}
