/*
 * Hosts the main screen: a side drawer whose list drives navigation, with the main feed fragment
 * in the content frame. At creation it copies saved location, profile and language values from
 * several SharedPreferences files into static fields of other classes. It then builds the drawer
 * entries from resource arrays and shows the feed on a fresh start. A drawer click goes through
 * SlideMenuClickListener to displayView, which either swaps in the feed fragment or starts another
 * activity after a short delay; the last row runs the version check instead. The static curruntTab
 * is shared with onResume and onBackPressed to decide whether Back asks before closing the app.
 */
package com.calrovex.bytesofindia;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.calrovex.bytesofindia.adapter.NavigationAdapter;
import com.calrovex.bytesofindia.fragments.FlipMainFragment;
import com.calrovex.bytesofindia.pojo.DrawerItem;
import com.calrovex.bytesofindia.tagsearch.NavigationDrawerActivityTagSearch;
import com.calrovex.bytesofindia.util.Constant;
import com.calrovex.bytesofindia.util.CustomToast;
import com.calrovex.bytesofindia.util.NetworkManager;

import java.util.ArrayList;

/**
 * This suppression covers inflating the custom action-bar layout with a null parent in onCreate.
 */
@SuppressLint("InflateParams")
public class NavigationDrawerActivity extends AppCompatActivity {

    /**
     * Name of the app-wide preferences file; it holds the selected language ID and the launch and
     * rating values read in init.
     */
    private static String MY_PREFS_NAME = Constant.APP_PREF_NAME;


    private FirebaseAnalytics firebaseAnalytics;
    /**
     * 1 while the main feed is on screen, 0 after any drawer action. onBackPressed reads it, and
     * onResume sets it back to 1 whenever this activity returns to the foreground. It is public
     * and static, so other classes can read or set it.
     */
    public static int curruntTab = 1;
    /**
     * Set to "999" only when the feed is first shown on a fresh start; it is public and static so
     * other code can read it.
     */
    public static String selectedSID = "";

    private DrawerLayout mDrawerLayout;
    private ListView mDrawerList;
    private ActionBarDrawerToggle mDrawerToggle;
    /**
     * Backing list for the drawer adapter, filled once by addDrawerItem. Its indexes must line up
     * with the positions handled in displayView, apart from the final version entry.
     */
    private ArrayList<DrawerItem> arrayList = new ArrayList<DrawerItem>();

    /**
     * Title shown while the drawer is open; it is set from the activity title in onCreate and not
     * changed afterwards.
     */
    private CharSequence mDrawerTitle;
    /**
     * Title shown while the drawer is closed. setTitle updates it, and onDrawerClosed writes it
     * back into the title view.
     */
    private CharSequence mTitle;
    private String[] navMenuTitles;
    /**
     * Valid only between obtainTypedArray and recycle in onCreate, so addDrawerItem must read the
     * icon IDs inside that window.
     */
    private TypedArray navMenuIcons;
    private NavigationAdapter adapter;
    /**
     * Static so setTitle_ can write to it without an instance; it points at the view inflated by
     * the most recently created instance.
     */
    public static TextView tv_ActionTitle;
    /**
     * Title of the last picked drawer entry; displayView logs it.
     */
    public String actionText;

    SharedPreferences appSharedPref;
    SharedPreferences preferences_loc;

    private CustomToast toast;

    /**
     * Loaded from the app preferences in init, together with the two flags below; in this class
     * they are only read and logged.
     */
    private int appLaunchCount = 0;
    private boolean isLater = false;
    private boolean isRatedUs = false;
    Button btn_retry;

    NetworkManager networkManager;
    PackageInfo pInfo;

    /**
     * Stays "" if the package lookup fails, which leaves the drawer's version entry with no number
     * and passes "" to the version comparison.
     */
    String CurrentVersion = "";

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_navigation_drawer);
        // getSupportActionBar returns null when the theme provides no action bar, and these calls
        // would then throw.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.actionbar_background)));
        getSupportActionBar().setIcon(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundleA = new Bundle();
        bundleA.putInt(FirebaseAnalytics.Param.ITEM_ID, 1);
        bundleA.putString(FirebaseAnalytics.Param.ITEM_NAME, "BOI");
        // btn_retry is hidden by displayView on every drawer action.
        btn_retry = (Button) findViewById(R.id.btn_retry);
        networkManager = new NetworkManager(this);
        try {
            // Looking up this app's own package with flags 0 gives its versionName, which feeds
            // both the drawer's version entry and CheckAppVersion.
            pInfo = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
            CurrentVersion = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Logs the select-content event built above, with item ID 1 and a fixed item name.
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundleA);
        firebaseAnalytics.setAnalyticsCollectionEnabled(true);
        // The timeout is in milliseconds, so a session ends after half a second of inactivity.
        firebaseAnalytics.setSessionTimeoutDuration(500);
        // Every install reports the same user ID "1" and the same user property value.
        firebaseAnalytics.setUserId("1");
        firebaseAnalytics.setUserProperty("BOI", "BOI");

        final LayoutInflater inflator = (LayoutInflater) this
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent; setCustomView further down attaches it to the action bar at
        // full width and wrapped height.
        final View v = inflator.inflate(R.layout.actionbar_sakal_image,
                null);
        tv_ActionTitle = (TextView) v.findViewById(R.id.tv_ActionBarTitle);

        // Restores the last chosen location into static fields of ActivitySelectLocation and
        // SearchOnMap, so those classes start with the previous choice. IDs default to "0", and
        // names and the address default to "" when nothing was saved.
        preferences_loc = getSharedPreferences("PREFERENCE_LOCATION", Context.MODE_PRIVATE);
        // This value is replaced a few lines down by the one stored under "selected_address_id",
        // so only that key's value stays in the field.
        ActivitySelectLocation.selected_address_id = preferences_loc.getString("selected_type_of_location", "");
        // Coordinates are stored as strings. A missing key gives "0", which parses to 0.0, but
        // stored text that is not a number makes parseDouble throw NumberFormatException and stops
        // onCreate.
        SearchOnMap.latitude = Double.parseDouble(preferences_loc.getString("latitude", "0"));
        SearchOnMap.longitude = Double.parseDouble(preferences_loc.getString("longitude", "0"));
        SearchOnMap.address = preferences_loc.getString("address", "");
        ActivitySelectLocation.selected_address_id = preferences_loc.getString("selected_address_id", "0");
        ActivitySelectLocation.selected_area_id = preferences_loc.getString("selected_area_id", "0");
        ActivitySelectLocation.selected_area_name = preferences_loc.getString("selected_area_name", "");
        ActivitySelectLocation.selected_city_id = preferences_loc.getString("selected_city_id", "0");
        ActivitySelectLocation.selected_city_name = preferences_loc.getString("selected_city_name", "");
        ActivitySelectLocation.selected_state_id = preferences_loc.getString("selected_state_id", "0");
        ActivitySelectLocation.selected_state_name = preferences_loc.getString("selected_state_name", "");
        ActivitySelectLocation.selected_district_id = preferences_loc.getString("selected_district_id", "0");
        ActivitySelectLocation.selected_district_name = preferences_loc.getString("selected_district_name", "");
        ActivitySelectLocation.selected_taluka_id = preferences_loc.getString("selected_taluka_id", "0");
        ActivitySelectLocation.selected_taluka_name = preferences_loc.getString("selected_taluka_name", "");
        // Defaults to 1 when no mode was saved.
        ActivitySelectLocation.autocomplete_or_dropdown = preferences_loc.getInt("autocomplete_or_dropdown", 1);

        // appSharedPref must be assigned before init runs, because init reads the launch count and
        // flags from it.
        appSharedPref = getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE);

        SharedPreferences sharedPreferences_verification = getSharedPreferences("verification", Context.MODE_PRIVATE);
        // Profile values from the "verification" file go into static Constant fields; each
        // defaults to "" when missing.
        Constant.device_id = sharedPreferences_verification.getString("device_id", "");
        Constant.profileName = sharedPreferences_verification.getString("profileName", "");
        Constant.FirstName = sharedPreferences_verification.getString("FirstName", "");
        Constant.LastName = sharedPreferences_verification.getString("LastName", "");

        Constant.EmailId = sharedPreferences_verification.getString("EmailId", "");
        Constant.CountryName_profile = sharedPreferences_verification.getString("CountryName_profile", "");
        Constant.CountryId_profile = sharedPreferences_verification.getString("CountryId_profile", "");

        Constant.mobile_number = sharedPreferences_verification.getString("MobileNo", "");
        // Read with a default of 5 and written straight back, so the key exists after the first
        // launch even if it was never stored. commit writes synchronously on the main thread.
        Constant.No_Of_Data_Btwn_Ads = sharedPreferences_verification.getInt("No_Of_Data_Btwn_Ads", 5);
        // The language ID comes from the app preferences file, not from "verification".
        Constant.LangaugeId = appSharedPref.getString(Constant.SELECTED_LANG_ID_KEY, "");
        SharedPreferences.Editor editor = sharedPreferences_verification.edit();
        editor.putInt("No_Of_Data_Btwn_Ads", Constant.No_Of_Data_Btwn_Ads);
        editor.commit();

        getSupportActionBar().setCustomView(v, new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT));
        // Both titles start as the activity title, though the visible text is then replaced with
        // the main-news string.
        mTitle = mDrawerTitle = getTitle();
        tv_ActionTitle.setText(getResources().getString(R.string.main_news));
        actionText = getResources().getString(R.string.main_news);
        // load slide menu items
        navMenuIcons = getResources().obtainTypedArray(R.array.nav_drawer_icons);
        navMenuTitles = getResources().getStringArray(R.array.nav_drawer_items);
        System.out.println(navMenuTitles.toString());
        // init must run before addDrawerItem and the listener set-up, because it looks up
        // mDrawerLayout and mDrawerList.
        init();//initialization
        // addDrawerItem needs navMenuTitles, navMenuIcons and CurrentVersion already set, which
        // the steps above do.
        addDrawerItem();

        // Recycled only after addDrawerItem has copied every icon resource ID into DrawerItem
        // objects; navMenuIcons must not be read after this point.
        navMenuIcons.recycle();

        mDrawerList.setOnItemClickListener(new SlideMenuClickListener());

        // Reopens the same "verification" file to read the login flag.
        SharedPreferences sharedpreferences = getSharedPreferences("verification", Context.MODE_PRIVATE);
        String login_status = sharedpreferences.getString("Login", "");


        // Only the exact value "Yes" counts as logged in, and then the entry at index 14 is
        // dropped before the adapter is built. That leaves 15 entries with the version entry at
        // index 14, still caught by the last-row check in SlideMenuClickListener, while positions
        // 0 to 13 keep their meaning in displayView. Any other value, or none, keeps all 16
        // entries.
        if (login_status != null && !login_status.equalsIgnoreCase("")) {
            if (login_status.equals("Yes")) {
                arrayList.remove(14);
                adapter = new NavigationAdapter(this, arrayList);
                mDrawerList.setAdapter(adapter);
            } else {
                adapter = new NavigationAdapter(this, arrayList);
                mDrawerList.setAdapter(adapter);
            }
        } else {
            adapter = new NavigationAdapter(this, arrayList);
            mDrawerList.setAdapter(adapter);
        }

        // The toggle swaps the title view between mTitle and mDrawerTitle as the drawer closes and
        // opens, and invalidateOptionsMenu makes the menu prepare itself again.
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout,
                R.drawable.ic_drawer, R.string.app_name) {
            public void onDrawerClosed(View view) {
                tv_ActionTitle.setText(mTitle);
                invalidateOptionsMenu(); // creates call to
                // onPrepareOptionsMenu()
            }

            public void onDrawerOpened(View drawerView) {
                tv_ActionTitle.setText(mDrawerTitle);
                invalidateOptionsMenu(); // creates call to
                // onPrepareOptionsMenu()
            }
        };

        // Registering the toggle as the drawer listener is what makes its open and close callbacks
        // run.
        mDrawerLayout.setDrawerListener(mDrawerToggle);

        System.out.println("@@@@@@@@@@@@@@@  1 ");
        // bundle is null only on a fresh start. On recreation the fragment manager restores the
        // earlier fragment, so the feed is not added a second time.
        if (bundle == null) {
            // on first time display view for first navigation item
            System.out.println("@@@@@@@@@@@@@@@  2 ");
            displayView(0);
            curruntTab = 1;
            selectedSID = "999";
        }
    }

    /**
     * The toggle consumes the home icon click to open or close the drawer; every other item falls
     * through to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // toggle nav drawer on selecting action bar app icon/title
        if (mDrawerToggle.onOptionsItemSelected(item))
            return true;

        switch (item.getItemId()) {

            default:
                break;
        }
        // Handle action bar actions click
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        boolean drawerOpen = mDrawerLayout.isDrawerOpen(mDrawerList);
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Keeps the stored drawer-closed title and the custom title view in step, so a later drawer
     * close shows this title again.
     */
    @Override
    public void setTitle(CharSequence title) {
        mTitle = title;
        tv_ActionTitle.setText(mTitle);
    }

    /**
     * Writes the fixed text "Tags" into the static title view. An instance's onCreate must have
     * set tv_ActionTitle first, or the call throws NullPointerException.
     */
    public static void setTitle_(CharSequence title) {
        tv_ActionTitle.setText("Tags");
    }

    /**
     * syncState runs after state restore so the drawer indicator matches whether the drawer is
     * open.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Sync the toggle state after onRestoreInstanceState has occurred.
        mDrawerToggle.syncState();
    }

    /**
     * The toggle needs the new configuration to refresh its indicator.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Pass any configuration change to the drawer toggls
        mDrawerToggle.onConfigurationChanged(newConfig);
    }

    /**
     * Handles a drawer selection by position. Only position 0 builds a fragment and swaps it into
     * the content frame. Positions 1 to 11 and 14 close the drawer and start their activity 230 ms
     * later, while 12 and 13 start their intent at once. Each branch sets curruntTab to 0, except
     * position 0, which sets it to 1.
     */
    private void displayView(int position) {
        System.out.println("@@@@@@@@@@@@@@@  3 ");
        // The retry button is hidden for every selection, whatever the position.
        btn_retry.setVisibility(View.GONE);


        String DisplayViewTitel = tv_ActionTitle.getText().toString();
        Log.d("DisplayViewTitel ", DisplayViewTitel);
        Log.d("actionText ", actionText);
        System.out.println("displayyy= " + DisplayViewTitel + "  position= " + position);

        // update the main content by replacing fragments
        Fragment fragment = null;
        switch (position) {
            case 0:
                curruntTab = 1;
                // This is the only branch that leaves fragment non-null, and the new fragment
                // receives this activity.
                fragment = new FlipMainFragment(NavigationDrawerActivity.this);
                break;

            case 1:
                System.out.println("Tag search 1");
                curruntTab = 0;
                mDrawerLayout.closeDrawer(mDrawerList);
                // The delay lets the drawer begin closing before the new screen opens, and the
                // runnable sets curruntTab to 0 again after startActivity. The Handler uses the
                // main looper because it is created on the UI thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        Intent i = new Intent(NavigationDrawerActivity.this, ActivityAllTags.class);
                        startActivity(i);
                        curruntTab = 0;
                    }
                }, 230);
                break;

            case 2:

                System.out.println("Tag search 1");
                curruntTab = 0;
                mDrawerLayout.closeDrawer(mDrawerList);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        Intent in = new Intent(NavigationDrawerActivity.this, ActivityWriters.class);
                        startActivity(in);
                        curruntTab = 0;
                    }
                }, 230);
                break;
            case 3:

                System.out.println("Tag search 1");
                curruntTab = 0;
                mDrawerLayout.closeDrawer(mDrawerList);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        Intent in = new Intent(NavigationDrawerActivity.this, NavigationDrawerActivityTagSearch.class);
                        // Three string extras tell the tag-search screen which tag to load and
                        // which title to show, plus "false" under append_loaction_data. The
                        // receiving screen reads them by these exact keys.
                        in.putExtra("tagNameTosearch", "ebooks");
                        in.putExtra("tagNameToForActionbarTitle", "eBooks/Magazines");
                        in.putExtra("append_loaction_data", "false");
                        startActivity(in);
                        curruntTab = 0;
                    }
                }, 230);

                break;

            case 4:

                System.out.println("Tag search 1");
                curruntTab = 0;
                mDrawerLayout.closeDrawer(mDrawerList);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        // Internet is checked first; with no connection only a toast is shown and
                        // nothing starts. With a connection, only a stored "Login" of exactly
                        // "Yes" opens the following feed, and an empty or other value opens
                        // ActivityVerifyMobileNumber.
                        if (networkManager.isConnectedToInternet()) {
                            SharedPreferences loginPrefs = getSharedPreferences("verification", Context.MODE_PRIVATE);
                            String login_status = loginPrefs.getString("Login", "");
                            if (login_status != null && !login_status.equalsIgnoreCase("")) {
                                if (login_status.equals("Yes")) {
                                    Intent i = new Intent(NavigationDrawerActivity.this, NavigationDrawerActivityTagSearch.class);
                                    i.putExtra("tagNameTosearch", "following");
                                    i.putExtra("tagNameToForActionbarTitle", "Following");
                                    i.putExtra("append_loaction_data", "false");
                                    startActivity(i);
                                } else {
                                    Intent i = new Intent(NavigationDrawerActivity.this, ActivityVerifyMobileNumber.class);
                                    startActivity(i);
                                }
                            } else {
                                Intent i = new Intent(NavigationDrawerActivity.this, ActivityVerifyMobileNumber.class);
                                startActivity(i);
                            }
                        } else {
                            Toast.makeText(NavigationDrawerActivity.this, "No internet connection", Toast.LENGTH_SHORT).show();
                        }
                        curruntTab = 0;
                    }
                }, 230);

                break;

            case 5:
                curruntTab = 0;
                mDrawerLayout.closeDrawer(mDrawerList);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        Intent i = new Intent(NavigationDrawerActivity.this, ActivitySearch.class);
                        startActivity(i);
                        curruntTab = 0;
                    }
                }, 230);
                break;

            case 6:

                System.out.println("Tag search 1");
                curruntTab = 0;
                mDrawerLayout.closeDrawer(mDrawerList);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Same connection and login gate as the following feed, with
                        // ActivityFollow as the logged-in target.
                        if (networkManager.isConnectedToInternet()) {
                            SharedPreferences loginPrefs = getSharedPreferences("verification", Context.MODE_PRIVATE);
                            String login_status = loginPrefs.getString("Login", "");
                            if (login_status != null && !login_status.equalsIgnoreCase("")) {
                                if (login_status.equals("Yes")) {
                                    Intent i = new Intent(NavigationDrawerActivity.this, ActivityFollow.class);
                                    startActivity(i);
                                } else {
                                    Intent i = new Intent(NavigationDrawerActivity.this, ActivityVerifyMobileNumber.class);
                                    startActivity(i);
                                }
                            } else {
                                Intent i = new Intent(NavigationDrawerActivity.this, ActivityVerifyMobileNumber.class);
                                startActivity(i);
                            }
                        } else {
                            Toast.makeText(NavigationDrawerActivity.this, "No internet connection", Toast.LENGTH_SHORT).show();
                        }
                        curruntTab = 0;
                    }
                }, 230);

                break;
            case 7:
                curruntTab = 0;
                mDrawerLayout.closeDrawer(mDrawerList);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        Intent i = new Intent(NavigationDrawerActivity.this, ActivityMyFavFragment.class);
                        startActivity(i);
                        curruntTab = 0;
                    }
                }, 230);
                break;
            case 8:

                curruntTab = 0;
                mDrawerLayout.closeDrawer(mDrawerList);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // A login gate without an internet check. "Yes" opens
                        // ActivityNewsSubmission with "Blog" under the ContetnType key, and
                        // anything else opens ActivityVerifyMobileNumber. This runnable leaves
                        // curruntTab as it was set before the post.
                        SharedPreferences loginPrefs = getSharedPreferences("verification", Context.MODE_PRIVATE);
                        String login_status = loginPrefs.getString("Login", "");
                        if (login_status != null && !login_status.equalsIgnoreCase("")) {
                            if (login_status.equals("Yes")) {
                                Intent ii = new Intent(NavigationDrawerActivity.this, ActivityNewsSubmission.class);
                                ii.putExtra("ContetnType", "Blog");
                                startActivity(ii);
                            } else {
                                Intent i = new Intent(NavigationDrawerActivity.this, ActivityVerifyMobileNumber.class);
                                startActivity(i);
                            }
                        } else {
                            Intent i = new Intent(NavigationDrawerActivity.this, ActivityVerifyMobileNumber.class);
                            startActivity(i);
                        }
                    }
                }, 230);

                break;
            case 9:
                curruntTab = 0;
                mDrawerLayout.closeDrawer(mDrawerList);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Same login-only gate, leading to ActivityMyNewsFlip.
                        SharedPreferences loginPrefs = getSharedPreferences("verification", Context.MODE_PRIVATE);
                        String login_status = loginPrefs.getString("Login", "");
                        if (login_status != null && !login_status.equalsIgnoreCase("")) {
                            if (login_status.equals("Yes")) {
                                Intent i = new Intent(NavigationDrawerActivity.this, ActivityMyNewsFlip.class);
                                startActivity(i);
                            } else {
                                Intent i = new Intent(NavigationDrawerActivity.this, ActivityVerifyMobileNumber.class);
                                startActivity(i);
                            }
                        } else {
                            Intent i = new Intent(NavigationDrawerActivity.this, ActivityVerifyMobileNumber.class);
                            startActivity(i);
                        }
                        curruntTab = 0;
                    }
                }, 230);

                break;
            case 10:
                System.out.println("Tag search 1");
                curruntTab = 0;
                mDrawerLayout.closeDrawer(mDrawerList);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent i = new Intent(NavigationDrawerActivity.this, ActivitySelectLanguage.class);
                        startActivity(i);
                        // Replaces the default transition with the two named animations; it
                        // follows startActivity directly so it applies to that launch.
                        overridePendingTransition(R.anim.anim_nitin_left_in, R.anim.anim_nitin_left_out);
                        curruntTab = 0;
                    }
                }, 230);

                break;
            case 11:
                curruntTab = 0;
                mDrawerLayout.closeDrawer(mDrawerList);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Same login-only gate, leading to ActivityProfileUpdate.
                        SharedPreferences loginPrefs = getSharedPreferences("verification", Context.MODE_PRIVATE);
                        String login_status = loginPrefs.getString("Login", "");
                        if (login_status != null && !login_status.equalsIgnoreCase("")) {
                            if (login_status.equals("Yes")) {
                                Intent i = new Intent(NavigationDrawerActivity.this, ActivityProfileUpdate.class);
                                startActivity(i);
                            } else {
                                Intent i = new Intent(NavigationDrawerActivity.this, ActivityVerifyMobileNumber.class);
                                startActivity(i);
                            }
                        } else {
                            Intent i = new Intent(NavigationDrawerActivity.this, ActivityVerifyMobileNumber.class);
                            startActivity(i);
                        }


                        curruntTab = 0;
                    }
                }, 230);
                break;

            case 12:
                curruntTab = 0;
                // The market: URI needs an installed app that handles it. When none does,
                // startActivity throws ActivityNotFoundException and the catch opens the web store
                // page for the same package instead.
                final String appPackageName = "com.calrovex.bytesofindia";
                Uri uri = Uri.parse("market://details?id=" + appPackageName);
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                // NO_HISTORY keeps the store screen out of the back stack once it is left, and
                // MULTIPLE_TASK with NEW_DOCUMENT opens it as its own document task.
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    // no market app installed, fall back to the web store page
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
                }
                break;
            case 13:
                curruntTab = 0;
                // An implicit ACTION_SEND with plain text, started without a chooser, so the
                // system picks or asks for the receiving app.
                Intent intent_share = new Intent();
                intent_share.setAction(Intent.ACTION_SEND);
                intent_share.putExtra(Intent.EXTRA_TEXT, "BOI is the largest national level multilingual network of journalists, citizen reporters, blog and content writers contributing on an open platform. Download app now.: https://www.newsportal.example/app");
                intent_share.setType("text/plain");
                startActivity(intent_share);
                break;

            case 14:
                curruntTab = 0;
                mDrawerLayout.closeDrawer(mDrawerList);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Reached only while the full 16-entry list is shown, that is when the
                        // user is not logged in. It opens the verification screen with no further
                        // check.
                        Intent i = new Intent(NavigationDrawerActivity.this, ActivityVerifyMobileNumber.class);
                        startActivity(i);
                    }
                }, 230);
                break;
            default:
                break;
        }

        // For every position but 0 the fragment is still null here, so the else branch logs its
        // message even though the chosen screen was started.
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.frame_container, fragment).commit();
            // update selected item and title, then close the drawer
            mDrawerList.setItemChecked(position, true);
            // setSelection scrolls the row into view. setTitle then stores the entry's title in
            // mTitle, so the drawer-close callback restores it.
            mDrawerList.setSelection(position);
            setTitle(navMenuTitles[position]);

            mDrawerLayout.closeDrawer(mDrawerList);
        } else {
            // error in creating fragment
            Log.e("MainActivity", "Error in creating fragment");
        }
    }

    /**
     * Routes drawer clicks. The last row runs the version check, rows titled "Category" or "More"
     * (in any case) do nothing, and every other row records its title and goes to displayView. The
     * last-row test comes first so the version entry works whether the list has 15 or 16 rows.
     */
    private class SlideMenuClickListener implements ListView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            System.out.println("Drawer Click Pose: " + position);
            if (position == (parent.getCount() - 1)) {
                CheckAppVersion();
            } else if (arrayList.get(position).getTitle().equalsIgnoreCase("Category")
                    || arrayList.get(position).getTitle().equalsIgnoreCase("More")) {

            } else {
                // position is used as an index into navMenuTitles, which matches because entries 0
                // to 13 come from that array in order.
                actionText = navMenuTitles[position];
                displayView(position);
            }
        }
    }

    /**
     * Looks up the drawer views and reads the launch count and flags from appSharedPref, which
     * onCreate must set before calling this.
     */
    private void init() {
        toast = new CustomToast(this);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mDrawerList = (ListView) findViewById(R.id.list_slidermenu);

        appLaunchCount = appSharedPref.getInt(Constant.KEY_AppLaunchCount, 0);
        isLater = appSharedPref.getBoolean(Constant.KEY_isLater, false);
        isRatedUs = appSharedPref.getBoolean(Constant.KEY_isRatedUs, false);

        System.out.println("AppLaunchCount: " + appLaunchCount);
    }

    /**
     * Builds 16 entries: titles and icons 0 to 14 from the resource arrays, then the version
     * entry. navMenuTitles needs at least 15 items, and getResourceId gives -1 when an icon entry
     * is not a resource. The version entry reuses icon 10 and is the only one built with the last
     * flag true.
     */
    @SuppressLint("ResourceType")
    private void addDrawerItem() {
        arrayList.add(new DrawerItem(navMenuTitles[0], navMenuIcons.getResourceId(0, -1), false));
        arrayList.add(new DrawerItem(navMenuTitles[1], navMenuIcons.getResourceId(1, -1), false));
        arrayList.add(new DrawerItem(navMenuTitles[2], navMenuIcons.getResourceId(2, -1), false));
        arrayList.add(new DrawerItem(navMenuTitles[3], navMenuIcons.getResourceId(3, -1), false));
        arrayList.add(new DrawerItem(navMenuTitles[4], navMenuIcons.getResourceId(4, -1), false));
        arrayList.add(new DrawerItem(navMenuTitles[5], navMenuIcons.getResourceId(5, -1), false));
        arrayList.add(new DrawerItem(navMenuTitles[6], navMenuIcons.getResourceId(6, -1), false));
        arrayList.add(new DrawerItem(navMenuTitles[7], navMenuIcons.getResourceId(7, -1), false));
        arrayList.add(new DrawerItem(navMenuTitles[8], navMenuIcons.getResourceId(8, -1), false));
        arrayList.add(new DrawerItem(navMenuTitles[9], navMenuIcons.getResourceId(9, -1), false));
        arrayList.add(new DrawerItem(navMenuTitles[10], navMenuIcons.getResourceId(10, -1), false));
        arrayList.add(new DrawerItem(navMenuTitles[11], navMenuIcons.getResourceId(11, -1), false));
        arrayList.add(new DrawerItem(navMenuTitles[12], navMenuIcons.getResourceId(12, -1), false));
        arrayList.add(new DrawerItem(navMenuTitles[13], navMenuIcons.getResourceId(13, -1), false));
        arrayList.add(new DrawerItem(navMenuTitles[14], navMenuIcons.getResourceId(14, -1), false));


        // last entry shows the installed version; tapping it checks for updates
        arrayList.add(new DrawerItem("     Version " + CurrentVersion, navMenuIcons.getResourceId(10, -1), true));
    }

    /**
     * Runs on each return to this activity, including after any screen opened from the drawer, so
     * Back from here again asks before exiting.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Back on this screen, the main feed is showing again.
        curruntTab = 1;
    }

    /**
     * A curruntTab of 1 shows the exit confirmation; any other value finishes this activity
     * without asking.
     */
    @Override
    public void onBackPressed() {
        if (curruntTab == 1) {
            backDialog();
        } else
            finish();
    }

    /**
     * Yes finishes this activity and, through finishAffinity, every activity below it in the task
     * with the same affinity; No only closes the dialog.
     */
    private void backDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(NavigationDrawerActivity.this);
        builder.setTitle(getResources().getString(R.string.close_app));
        builder.setNegativeButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
                finishAffinity();

            }
        });
        builder.create();
        builder.show();
    }

    /**
     * Called only from the drawer's last row. A result above zero means the version from the API
     * is newer than the installed one, and a dialog then offers the store page. Any other result
     * shows the up-to-date toast.
     */
    protected void CheckAppVersion() {
        // Versions are compared part by part as whole numbers, so "1.10" is newer than "1.9" and
        // "1.2.3" is read too. A part that is not a number counts as no newer version.
        int compare = 0;
        try {
            compare = ActivitySplash.compareVersions(Constant.appVersionFromApi, CurrentVersion);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        if (compare > 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(NavigationDrawerActivity.this);
            builder.setMessage("New version of app is available to download");
            builder.setPositiveButton("Update Now", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Opens the https store page in whichever app handles it, then finishes this
                    // activity.
                    String url = "https://play.google.com/store/apps/details?id=com.calrovex.bytesofindia";
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(i);
                    finish();
                }
            });
            builder.setNegativeButton("Later", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            final AlertDialog alertDialog = builder.create();
            alertDialog.show();
        } else {
            // toast was created in init, which onCreate calls, so it exists whenever a drawer
            // click can reach this line.
            toast.show("Your app is up to date", Toast.LENGTH_LONG);
        }
    }
}
