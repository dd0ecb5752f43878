/*
 * Loads the comments for one news id with a form-encoded POST to BASE_URL and shows them in a
 * two-line list; the add button posts a new comment through the same task. CommentsTask keeps the
 * action string and tells from its prefix whether it is adding. It sends the request on a
 * background thread and, on the main thread, turns the reply into Comments rows with Gson.
 * arrayComments is the same list the adapter holds, so the task changes it in place and then
 * notifies the adapter. Both requests need a connection; without one only a toast appears.
 */
package com.calrovex.bytesofindia;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.calrovex.bytesofindia.classes.FontsSet;
import com.calrovex.bytesofindia.classes.Validation;
import com.calrovex.bytesofindia.pojo.Comments;
import com.calrovex.bytesofindia.util.Constant;
import com.calrovex.bytesofindia.util.CustomProgress;
import com.calrovex.bytesofindia.util.CustomToast;
import com.calrovex.bytesofindia.util.NetworkManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * The comments on one news item (extras NewsID and NewsTitle from the news detail screen), newest
 * first, and a field to add one. Only signed-in users get here.
 */
public class ActivityCommentsList extends AppCompatActivity {

    /**
     * Both stay "" when the intent carries no extras at all.
     */
    String NewsID = "", NewsTitle = "";
    TextView txt_CommentsNewsTitle;
    ListView list_comments;
    EditText edt_AddComment;
    Button btn_AddComment;
    /**
     * The adapter wraps this very list, so it must be changed in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    ArrayList<Comments> arrayComments = new ArrayList<Comments>();
    ArrayAdapter<Comments> adapterComments;
    FontsSet font;
    private NetworkManager network;
    private CustomToast toast;
    private CustomProgress progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comments_list);

        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(Html.fromHtml("<font color='#530964'>Comments</font>"));
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#CACACA")));
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.left_arrow);
        getSupportActionBar().show();

        // When extras exist but a key is missing, getStringExtra returns null for that key.
        if (getIntent().getExtras() != null) {
            NewsID = getIntent().getStringExtra("NewsID");
            NewsTitle = getIntent().getStringExtra("NewsTitle");
        }

        txt_CommentsNewsTitle = (TextView) findViewById(R.id.txt_CommentsNewsTitle);
        list_comments = (ListView) findViewById(R.id.list_comments);
        edt_AddComment = (EditText) findViewById(R.id.edt_AddComment);
        btn_AddComment = (Button) findViewById(R.id.btn_AddComment);
        network = new NetworkManager(ActivityCommentsList.this);
        toast = new CustomToast(ActivityCommentsList.this);
        progressDialog = new CustomProgress(ActivityCommentsList.this);

        txt_CommentsNewsTitle.setText(NewsTitle);

        // Language id "1" uses the ProximaNova font. Every other value uses the Marathi font.
        font = Constant.LangaugeId.equals("1") ? FontsSet.PROXIMANOVANORMAL : FontsSet.YASHOMUDRANORMALMARATHI;
        font.apply(this, txt_CommentsNewsTitle);
        font.applyForEditText(this, edt_AddComment);
        font.applyForButton(this, btn_AddComment);

        // Each row shows the writer's name above the comment text.
        adapterComments = new ArrayAdapter<Comments>(this, android.R.layout.simple_list_item_2, android.R.id.text1, arrayComments) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = super.getView(position, convertView, parent);
                Comments comment = getItem(position);
                TextView name = (TextView) row.findViewById(android.R.id.text1);
                TextView text = (TextView) row.findViewById(android.R.id.text2);
                name.setText(comment.getFirstName() + " " + comment.getLastName());
                text.setText(comment.getCommentText());
                font.apply(ActivityCommentsList.this, name);
                font.apply(ActivityCommentsList.this, text);
                return row;
            }
        };
        list_comments.setAdapter(adapterComments);

        // The list loads once here; it is not reloaded when the screen resumes.
        if (network.isConnectedToInternet()) {
            new CommentsTask("Action=getcommentslist&WSParam=" + Constant.WsParam + "&DeviceId=" + Constant.device_id
                    + "&NewsId=" + NewsID).execute();
        } else {
            toast.show(getResources().getString(R.string.No_Network), Toast.LENGTH_LONG);
        }

        btn_AddComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A blank field stops before the network check, so nothing is sent.
                if (!Validation.hasText(edt_AddComment)) {
                    return;
                }
                if (network.isConnectedToInternet()) {
                    // The comment is encoded like the other free texts the app sends.
                    new CommentsTask("Action=addcomment&WSParam=" + Constant.WsParam + "&DeviceId=" + Constant.device_id
                            + "&NewsId=" + NewsID + "&Comment=" + Uri.encode(edt_AddComment.getText().toString().trim())).execute();
                } else {
                    toast.show(getResources().getString(R.string.No_Network), Toast.LENGTH_LONG);
                }
            }
        });
    }

    /**
     * Posts one request whose reply is a list of comment rows: getcommentslist replaces the list,
     * addcomment puts its new row on top and clears the field.
     */
    private class CommentsTask extends AsyncTask<Void, Void, Void> {
        /**
         * urlParameters is the whole form body; response stays null if the request throws or the
         * status code is not 200.
         */
        String urlParameters, response;
        boolean adding;

        CommentsTask(String urlParameters) {
            this.urlParameters = urlParameters;
            // The prefix picks the branch in onPostExecute: "Action=addcomment&..." sets adding to
            // true, and "Action=getcommentslist&..." leaves it false.
            adding = urlParameters.startsWith("Action=addcomment");
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // onPreExecute runs on the main thread, so the dialog can be shown here;
            // doInBackground must not touch views.
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                // Every action goes to the same BASE_URL; the Action field in the body picks what
                // the server does.
                HttpURLConnection connection = (HttpURLConnection) new URL(Constant.BASE_URL).openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                DataOutputStream wr = new DataOutputStream(connection.getOutputStream());
                // writeBytes keeps only the low byte of each char, which is why free text is
                // Uri-encoded before it reaches the body.
                wr.writeBytes(urlParameters);
                wr.flush();
                wr.close();
                if (connection.getResponseCode() == 200) {
                    BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                    StringBuilder stringBuilder = new StringBuilder();
                    String inputLine;
                    // readLine drops line breaks, so the lines are joined without them; this does
                    // not affect the JSON parse.
                    while ((inputLine = reader.readLine()) != null)
                        stringBuilder.append(inputLine);
                    reader.close();
                    connection.disconnect();
                    response = stringBuilder.toString();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Cancelled first so the dialog closes on every outcome, including parse failures.
            progressDialog.cancel();
            try {
                // {"status":"true","dtData":{"dtData":[comment rows with the Comments field names]}}
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.getString("status").equals("true")) {
                    // The inner dtData array is turned back into a string so Gson can map each row
                    // to Comments by field name; the TypeToken keeps the element type that erasure
                    // would lose.
                    ArrayList<Comments> rows = new Gson().fromJson(jsonObject.getJSONObject("dtData").getJSONArray("dtData").toString(),
                            new TypeToken<ArrayList<Comments>>() {}.getType());
                    if (adding) {
                        // The reply rows go in at index 0, so the list stays newest first without
                        // a reload; the field is cleared only on success.
                        arrayComments.addAll(0, rows);
                        edt_AddComment.setText("");
                    } else {
                        // A reload replaces the rows, so loading twice never duplicates them.
                        arrayComments.clear();
                        arrayComments.addAll(rows);
                    }
                    adapterComments.notifyDataSetChanged();
                    // Returning here skips the failure toast below.
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A failed load stays silent and leaves the list as it was; only a failed add shows a
            // message, and the typed comment stays in the field.
            if (adding) {
                toast.show("Your comment could not be added", Toast.LENGTH_LONG);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up closes the screen with the slide animation.
        if (item.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.anim_nitin_left_in, R.anim.anim_nitin_left_out);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
