/*
 * Loads a list of writers from the server, shows them sorted by the option chosen in the menu, and
 * lets the user open a tag search for a writer, open a profile, or toggle following. onCreate
 * builds the views and starts GetNewsSectionList if a network is up. A menu choice sets sort_by
 * and calls getSectionList, which starts the same fetch again. The task posts form parameters that
 * include sort_by, parses the JSON reply into arrayWriters and installs a new AdapterWriters over
 * that list. The adapter reads sort_by again when it draws each row, and its AddDefaultMenu task
 * flips a writer's isDefault flag.
 */
package com.calrovex.bytesofindia;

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
import com.calrovex.bytesofindia.classes.Writers;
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

public class ActivityWriters extends AppCompatActivity {

	LinearLayout ll_parent, ll_parent1, ll_parent2;
	NonScrollListView List_RecentlyUsed, list_NewsSection;
	TextView txt_RecentlyUsed, txt_LABELNewsSection;
	AdapterFrequentlyNewsSection adapterFrequentlyNewsSection;
	MenuItem menu_followercount, menu_name, menu_recentposts, menu_posts;
	/**
	 * Sort code sent to the server and read by the adapter when it draws rows. The default "2"
	 * matches the recent-posts item that onCreateOptionsMenu checks first.
	 */
	String sort_by = "2";
	/**
	 * The click listener, the fetch task and the adapter all share this list, and the adapter
	 * keeps the same reference. A row position therefore indexes this list directly.
	 */
	private ArrayList<Writers> arrayWriters = new ArrayList<Writers>();
	/**
	 * Replaced on each fetch. onPostExecute cancels it and onDestroy dismisses it if it is still
	 * showing.
	 */
	private CustomProgress progressDialog;
	private Writers writers;
	private AdapterWriters adapterWriters;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle(Html.fromHtml("<font color='#530964'>Writers Club</font>"));
		getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#CACACA")));
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.left_arrow);

		setContentView(R.layout.fragment_news_section_list);
		getSupportActionBar().show();

		list_NewsSection = (NonScrollListView) findViewById(R.id.list_NewsSection);

		ll_parent = (LinearLayout) findViewById(R.id.ll_parent);
		ll_parent.setBackgroundColor(getResources().getColor(android.R.color.transparent));

		ll_parent1 = (LinearLayout) findViewById(R.id.ll_parent1);
		ll_parent1.setBackgroundColor(getResources().getColor(android.R.color.transparent));

		ll_parent2 = (LinearLayout) findViewById(R.id.ll_parent2);
		ll_parent2.setBackgroundColor(getResources().getColor(android.R.color.transparent));

		List_RecentlyUsed = (NonScrollListView) findViewById(R.id.List_RecentlyUsed);
		// The layout's recently-used list and both labels are hidden, so list_NewsSection is the
		// only visible content.
		List_RecentlyUsed.setVisibility(View.GONE);

		txt_RecentlyUsed = (TextView) findViewById(R.id.txt_RecentlyUsed);
		txt_RecentlyUsed.setVisibility(View.GONE);

		txt_LABELNewsSection = (TextView) findViewById(R.id.txt_LABELNewsSection);
		txt_LABELNewsSection.setVisibility(View.GONE);


		// Language id "1" selects the Proxima Nova font. Any other value uses the Yashomudra
		// Marathi font, and the same rule is applied to each row in getView.
		if (Constant.LangaugeId.equals("1")) {
			FontsSet.PROXIMANOVANORMAL.apply(ActivityWriters.this, txt_RecentlyUsed);
			FontsSet.PROXIMANOVANORMAL.apply(ActivityWriters.this, txt_LABELNewsSection);

		} else {
			FontsSet.YASHOMUDRANORMALMARATHI.apply(ActivityWriters.this, txt_RecentlyUsed);
			FontsSet.YASHOMUDRANORMALMARATHI.apply(ActivityWriters.this, txt_LABELNewsSection);
		}

		// The position indexes arrayWriters because the adapter is backed by that list. The
		// provider name is sent both as the tag to search and as the title, and the location flag
		// is passed as the string "false".
		list_NewsSection.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(ActivityWriters.this, NavigationDrawerActivityTagSearch.class);
				intent.putExtra("tagNameTosearch", arrayWriters.get(position).getProviderName());
				intent.putExtra("tagNameToForActionbarTitle", arrayWriters.get(position).getProviderName());
				intent.putExtra("append_loaction_data", "false");
				startActivity(intent);

			}
		});

		// The dialog is shown before the task starts. onPostExecute cancels it on the success,
		// non-true-status and JSON-error branches.
		if (isNetworkAvailable())
		{
			progressDialog = new CustomProgress(this);
			progressDialog.show();
			try {
				new GetNewsSectionList().execute();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			// When offline, no request is made and no dialog appears, so the list stays empty
			// until a menu choice finds a network.
			Toast.makeText(this, "Internet conncetion not available.", Toast.LENGTH_SHORT).show();
		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.sortby, menu);
		menu_followercount = menu.findItem(R.id.menu_followercount);
		menu_name = menu.findItem(R.id.menu_name);
		menu_recentposts = menu.findItem(R.id.menu_recentposts);
		menu_posts = menu.findItem(R.id.menu_posts);

		// The check marks start to match the default sort_by "2", with only recent posts checked.
		menu_followercount.setChecked(false);
		menu_name.setChecked(false);
		menu_recentposts.setChecked(true);
		menu_posts.setChecked(false);

		// The first item of the inflated menu gets the title "Sort By", coloured black across its
		// full length by a span.
		MenuItem item = menu.getItem(0);
		SpannableString spanString = new SpannableString("Sort By");
		spanString.setSpan(new ForegroundColorSpan(Color.BLACK), 0, spanString.length(), 0);
		item.setTitle(spanString);

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// super is called before the switch and its result is ignored. Unmatched ids fall to the
		// default branch, which calls super a second time and returns its result.
		super.onOptionsItemSelected(item);
		switch (item.getItemId()) {

			case android.R.id.home:
				// Closes the screen with a left-slide transition instead of the default one.
				finish();
				overridePendingTransition(R.anim.anim_nitin_left_in, R.anim.anim_nitin_left_out);
				break;

			// Each sort item checks itself, clears the other three and sets its code before
			// calling getSectionList, so the request and the redrawn rows both see the new code.
			// The codes are follower count "4", name "1", posts "3" and recent posts "2".
			case R.id.menu_followercount:

				menu_followercount.setChecked(true);
				menu_name.setChecked(false);
				menu_recentposts.setChecked(false);
				menu_posts.setChecked(false);

				sort_by = "4";
				getSectionList();
				break;

			case R.id.menu_name:

				menu_followercount.setChecked(false);
				menu_name.setChecked(true);
				menu_recentposts.setChecked(false);
				menu_posts.setChecked(false);

				sort_by = "1";
				getSectionList();
				break;

			case R.id.menu_posts:

				menu_followercount.setChecked(false);
				menu_name.setChecked(false);
				menu_recentposts.setChecked(false);
				menu_posts.setChecked(true);

				sort_by = "3";
				getSectionList();
				break;

			case R.id.menu_recentposts:

				menu_followercount.setChecked(false);
				menu_name.setChecked(false);
				menu_recentposts.setChecked(true);
				menu_posts.setChecked(false);

				sort_by = "2";
				getSectionList();
				break;

			default:
				return super.onOptionsItemSelected(item);
		}

		// Returning true marks the four sort items and home as handled.
		return true;
	}

	/**
	 * A null active network or a network that is not connected both count as offline.
	 */
	private boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Dismisses a dialog that is still showing so it does not outlive the activity's window.
		if (progressDialog != null && progressDialog.isShowing())
			progressDialog.cancel();
	}

	/**
	 * Cancels any current dialog before showing a new one, so a second fetch does not stack
	 * dialogs. Otherwise it behaves like the start-up fetch in onCreate.
	 */
	void getSectionList() {
		if (isNetworkAvailable())
		{
			if (progressDialog != null)
				progressDialog.cancel();
			progressDialog = new CustomProgress(this);
			progressDialog.show();
			try {
				new GetNewsSectionList().execute();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			Toast.makeText(this, "Internet conncetion not available.", Toast.LENGTH_SHORT).show();
		}
	}

	private class GetNewsSectionList extends AsyncTask<Void, Void, Void> {
		/**
		 * Stays empty unless a 200 response body is read, and onPostExecute depends on that.
		 */
		String resultString = "";

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected Void doInBackground(Void... arg0) {

			// sort_by is read on the background thread when the task runs, so it takes the value
			// from the menu choice that started the fetch.
			String urlParameters = "Action=writerslist&WSParam=" + Constant.WsParam + "&DeviceId="
					+ Constant.device_id + "&SortBy=" + sort_by+"&languageId="+Constant.LangaugeId;

			try {
				URL url = new URL(Constant.BASE_URL);
				HttpURLConnection connection = (HttpURLConnection) url.openConnection();
				connection.setRequestMethod("POST");
				connection.setDoOutput(true);
				// The form body is written and closed before getResponseCode, which waits for the
				// server's reply.
				DataOutputStream dStream = new DataOutputStream(connection.getOutputStream());
				dStream.writeBytes(urlParameters);
				dStream.flush();
				dStream.close();

				int responseCode = connection.getResponseCode();

				if (responseCode == 200) {
					InputStream inputStream = connection.getInputStream();
					BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));

					StringBuilder responseStrBuilder = new StringBuilder();
					String inputStr;
					// Lines are joined without separators, which leaves JSON intact because its
					// line breaks are only whitespace.
					while ((inputStr = reader.readLine()) != null) {
						responseStrBuilder.append(inputStr);
					}

					resultString = responseStrBuilder.toString();
					reader.close();

					System.out.println(" ===" + resultString);
				}
				connection.disconnect();

			} catch (Exception e) {
				// Any failure is only logged. resultString stays empty, so onPostExecute reaches
				// its JSON-error branch.
				Log.e("HTTP", "Error in http connection " + e.toString());
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			try {
				// On a failed request or non-200 reply, resultString stays empty. Parsing it
				// throws JSONException, and the outer catch closes the progress dialog and says so.
				JSONObject jsonObject = new JSONObject(resultString);
				// Any status other than "true" closes the dialog and leaves the current list and
				// adapter untouched.
				if (jsonObject.getString("status").equals("true")){
					// The rows sit in an array named dtData inside an object that is also named
					// dtData.
					JSONArray dtData_jsonArray = jsonObject.getJSONObject("dtData").getJSONArray("dtData");
					// Emptied only once a new list has come, so a reload with a new sort order does not
					// append to the previous results, and a failed one keeps the rows shown.
					arrayWriters.clear();

					String providername, mobileno, newscount, profileimage, newstagid, isDefault, favcount, providerProfileId;


					// Each element is parsed again from its string form. A missing key throws
					// inside the inner try, so that writer is skipped and the loop goes on. The
					// catch also cancels the dialog early.
					for (int i = 0; i < dtData_jsonArray.length(); i++) {
						try {
							JSONObject jsonObject2 = new JSONObject(dtData_jsonArray.get(i).toString());

							providername = jsonObject2.getString("providername");
							mobileno = jsonObject2.getString("MobileNo");
							newscount = jsonObject2.getString("NewsCount");
							profileimage = jsonObject2.getString("profileImage");
							newstagid = jsonObject2.getString("NewsTagId");
							isDefault = jsonObject2.getString("isDefault");
							favcount = jsonObject2.getString("FavCount");
							providerProfileId = jsonObject2.getString("ProviderProfileId");


							writers = new Writers("0", providername, mobileno, newscount, profileimage, newstagid, isDefault,favcount,providerProfileId);
							arrayWriters.add(writers);
						} catch (JSONException e) {
							progressDialog.cancel();
							e.printStackTrace();
						}
					}

					// A new adapter is built on each load over the same list. setSelection(0)
					// scrolls back to the top only when there are rows.
					adapterWriters = new AdapterWriters(ActivityWriters.this, arrayWriters);
					list_NewsSection.setAdapter(adapterWriters);
					if (arrayWriters.size() > 0)
						list_NewsSection.setSelection(0);


					progressDialog.cancel();
				} else {
					progressDialog.cancel();
				}
			} catch (JSONException e) {
				progressDialog.cancel();
				Toast.makeText(ActivityWriters.this, "Something went wrong", Toast.LENGTH_SHORT).show();
				e.printStackTrace();
			}
			super.onPostExecute(result);
		}
	}

	/**
	 * Draws one row per writer and handles each row's profile and follow buttons. Reading the
	 * outer sort_by at draw time keeps the row text in step with the last sort choice.
	 */
	class AdapterWriters extends BaseAdapter {
		Context con;
		LayoutInflater inflater;
		ArrayList<Writers> secArrayList;
		CustomProgress progressDialog;
		NetworkManager networkManager;
		/**
		 * Set once in the constructor. Because the adapter is rebuilt on every fetch, a change in
		 * login state shows up after the next load.
		 */
		boolean isLogin=false;

		public AdapterWriters(Context c, ArrayList<Writers> r) {
			con = c;
			secArrayList = r;
			inflater = LayoutInflater.from(c);
			// A dialog of its own, separate from the activity's, used only by AddDefaultMenu.
			progressDialog = new CustomProgress(c);
			networkManager = new NetworkManager(c);
			SharedPreferences getLoginPrefs = c.getSharedPreferences("verification", MODE_PRIVATE);
			String login = getLoginPrefs.getString("Login", "");
			// Only the exact stored value "Yes" counts as logged in. A missing, empty or any other
			// value leaves isLogin false.
			if (login != null && !login.equalsIgnoreCase("") ) {
				if (login.equals("Yes"))
					isLogin = true;
				else
					isLogin = false;
			}
			else
				isLogin=false;

		}

		@Override
		public int getCount() {
			return secArrayList.size();
		}

		@Override
		public Object getItem(int i) {
			return secArrayList.get(i);
		}

		@Override
		public long getItemId(int i) {
			// Item ids are the positions themselves.
			return i;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			// A new row is inflated on every call and the recycled view is ignored. The holder is
			// never stored in a tag, so it only groups the looked-up views for this call.
			final ViewHolder holder = new ViewHolder();
			View row = inflater.inflate(R.layout.layout_news_section_view, null);
			holder.txt_NewsSectionName = (TextView) row.findViewById(R.id.txt_NewsSectionName);
			holder.iv_like = (ImageView) row.findViewById(R.id.iv_like);
			holder.txt_followercount = (TextView) row.findViewById(R.id.txt_followercount);

			// Row text depends on the sort code. "1" and "2" show the name only. "3" adds the news
			// count, as in "Name  ( 12 )". "4" shows the name and makes the follower line visible.
			// Any other code leaves the text empty.
			if (sort_by.equalsIgnoreCase("1") || sort_by.equalsIgnoreCase("2"))
				holder.txt_NewsSectionName.setText(secArrayList.get(position).getProviderName());
			else if (sort_by.equalsIgnoreCase("3"))
				holder.txt_NewsSectionName.setText(secArrayList.get(position).getProviderName() + "  ( "
						+ secArrayList.get(position).getNewsCount() + " )");
			else if (sort_by.equalsIgnoreCase("4")) {
				holder.txt_NewsSectionName.setText(secArrayList.get(position).getProviderName());
				holder.txt_followercount.setText("Followers : " + secArrayList.get(position).getFavCount());
				holder.txt_followercount.setVisibility(View.VISIBLE);
			}

			holder.iv_arrow=(ImageView)row.findViewById(R.id.iv_arrow);

			// The profile image and its click handler are set only when ProviderProfileId is
			// non-empty. For an empty id the arrow keeps whatever the layout gives it and has no
			// click action.
			if(!secArrayList.get(position).getProviderProfileId().equalsIgnoreCase("")) {
				holder.iv_arrow.setImageDrawable(con.getResources().getDrawable(R.drawable.no_profile));
				holder.iv_arrow.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent=new Intent(ActivityWriters.this,ActivityProviderProfile.class);
						intent.putExtra("providerprofileid",secArrayList.get(position).getProviderProfileId());
						intent.putExtra("ProviderName",secArrayList.get(position).getProviderName());
						intent.putExtra("profileImage",secArrayList.get(position).getProfileImage());
						startActivity(intent);
					}
				});
			}

			// Even positions get a white background and odd ones grey, so rows 0, 2 and 4 are
			// white and rows 1 and 3 are grey.
			if (position % 2 == 0) {
				row.setBackgroundColor(Color.parseColor("#FFFFFF"));
			} else {
				row.setBackgroundColor(Color.parseColor("#eaebec"));
			}

			if (Constant.LangaugeId.equals("1"))
				FontsSet.PROXIMANOVANORMAL.apply(con, holder.txt_NewsSectionName);
			else
				FontsSet.YASHOMUDRANORMALMARATHI.apply(con, holder.txt_NewsSectionName);

			// The heart is shown only to logged-in users. An isDefault of "0" shows the empty
			// heart and any other value shows the filled one.
			if (isLogin) {
				if (secArrayList.get(position).getIsDefault().equalsIgnoreCase("0"))
					holder.iv_like.setImageDrawable(con.getResources().getDrawable(R.drawable.heart_empty));
				else
					holder.iv_like.setImageDrawable(con.getResources().getDrawable(R.drawable.heart_filled));

				holder.iv_like.setVisibility(View.VISIBLE);
			}
			else
				holder.iv_like.setVisibility(View.GONE);

			// The listener is attached even when the heart is GONE, and a GONE view cannot be
			// tapped. The writer's provider id is sent as the tag id.
			holder.iv_like.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					if (networkManager.isConnectedToInternet()) {
						new AddDefaultMenu(position, secArrayList.get(position).getProviderName(),
								secArrayList.get(position).getProviderId()).execute();
					} else
						Toast.makeText(con, "Internet conncetion not available.", Toast.LENGTH_SHORT).show();

				}
			});

			return row;
		}

		// Toggles whether the writer is followed and flips the item's default flag on success
		private class AddDefaultMenu extends AsyncTask<Void, Void, Void> {
			String resultString = "";
			/**
			 * The adapter position of the tapped row, used after the reply to find and flip that
			 * writer's flag.
			 */
			int position = 0;
			String tagname = "", tagid = "";

			public AddDefaultMenu(int position, String tagname, String tagid) {
				super();
				this.position = position;
				this.tagname = tagname;
				this.tagid = tagid;
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				// The adapter's own dialog is shown before the request and cancelled in
				// onPostExecute.
				progressDialog.show();
			}

			@Override
			protected Void doInBackground(Void... voids) {
				// Only the tag name is passed through Uri.encode, so spaces or "&" in a writer's
				// name cannot break the form body. The other values are sent as they are.
				String urlParameters = "Action=addprofilexdefaultmenu&WSParam=" + Constant.WsParam
						+ "&DeviceId=" + Constant.device_id + "&LanguageId=" + Constant.LangaugeId + "&NewsTagId=" + tagid
						+ "&NewsTagName=" + Uri.encode(tagname);
				try {
					URL url = new URL(Constant.BASE_URL);
					HttpURLConnection connection = (HttpURLConnection) url.openConnection();
					connection.setRequestMethod("POST");
					connection.setDoOutput(true);
					DataOutputStream dStream = new DataOutputStream(connection.getOutputStream());
					dStream.writeBytes(urlParameters);
					dStream.flush();
					dStream.close();
					int responseCode = connection.getResponseCode();

					if (responseCode == 200) {
						InputStream inputStream = connection.getInputStream();

						BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));

						StringBuilder responseStrBuilder = new StringBuilder();

						String inputStr;
						while ((inputStr = reader.readLine()) != null)
							responseStrBuilder.append(inputStr);
						resultString = responseStrBuilder.toString();
						reader.close();
						System.out.println(" ===" + resultString);
					}
					connection.disconnect();
				} catch (Exception e) {

					Log.e("HTTP", "Error in http connection "+e.toString());
				}
				return null;
			}

			@Override
			protected void onPostExecute(Void aVoid) {

				try {
					// An empty resultString from a failed or non-200 request throws here and shows
					// the "Something went wrong" toast.
					JSONObject jsobj = new JSONObject(resultString);
					String status = jsobj.getString("status");

					// The flag is flipped locally, and ActivityFollow told of the change, only
					// when the server reports success, so the heart matches what it accepted.
					if (status.equals("true")) {
						ActivityFollow.isChangesmade=true;
						if (secArrayList.get(position).getIsDefault().equalsIgnoreCase("0"))
							secArrayList.get(position).setIsDefault("1");
						else
							secArrayList.get(position).setIsDefault("0");

						// Redraws the rows so the heart image changes, and keeps the toggled row
						// in view.
						notifyDataSetChanged();
						list_NewsSection.setSelection(position);

					}
				} catch (JSONException e) {
					Toast.makeText(con, "Something went wrong", Toast.LENGTH_SHORT).show();
					e.printStackTrace();
				}
				// Runs after both the success and the error paths, so the dialog closes whatever
				// the reply was.
				progressDialog.cancel();
				super.onPostExecute(aVoid);
			}
		}

		/**
		 * Holds the views looked up in getView for one row. It is not reused between calls.
		 */
		public class ViewHolder {
			TextView txt_NewsSectionName, txt_followercount;
			ImageView iv_like,iv_arrow;
		}
	}
}
