package com.calrovex.bytesofindia;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.calrovex.bytesofindia.util.Constant;
import com.calrovex.bytesofindia.util.DataBaseHelper;

/**
 * Lists the app's languages. A pick is stored as the app language; when it differs from the one
 * stored before, the cached news of the old language is cleared (bookmarks stay). The app then starts
 * again through ActivitySplash, which loads the captions of the language and opens the main flow.
 */
public class ActivitySelectLanguage extends AppCompatActivity {

    // In the order of R.array.language_names.
    private static final String[] LANGUAGE_IDS = {"1", "2"};
    private SharedPreferences appSharedPref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_language);

        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(Html.fromHtml("<font color='#530964'>" + getString(R.string.select_language) + "</font>"));
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#CACACA")));
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.left_arrow);
        getSupportActionBar().show();

        appSharedPref = getSharedPreferences(Constant.APP_PREF_NAME, Context.MODE_PRIVATE);

        ListView list_language = (ListView) findViewById(R.id.list_language);
        list_language.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.language_names)));
        list_language.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectLanguage(LANGUAGE_IDS[position]);
            }
        });
    }

    private void selectLanguage(String languageId) {
        String oldLanguageId = appSharedPref.getString(Constant.SELECTED_LANG_ID_KEY, "");
        if (!oldLanguageId.equals("") && !oldLanguageId.equals(languageId)) {
            new DataBaseHelper(this).deleteAlltableData();
        }
        SharedPreferences.Editor editor = appSharedPref.edit();
        editor.putString(Constant.SELECTED_LANG_ID_KEY, languageId);
        editor.commit();
        Constant.LangaugeId = languageId;

        // The screens of the old language (the drawer screen when opened from there) are closed.
        Intent intent = new Intent(this, ActivitySplash.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.anim_nitin_left_in, R.anim.anim_nitin_left_out);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
