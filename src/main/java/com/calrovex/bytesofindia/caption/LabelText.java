package com.calrovex.bytesofindia.caption;

import android.content.Context;
import android.content.SharedPreferences;

import com.calrovex.bytesofindia.util.Constant;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

/**
 * The caption texts of the chosen language and of English, as ActivitySplash saved them (caption
 * name to text).
 */
public class LabelText {
    HashMap<String, String> selectedCaptionMap;
    HashMap<String, String> englishCaptionMap;

    public LabelText(Context context) {
        SharedPreferences pref = context.getSharedPreferences(Constant.APP_PREF_NAME, Context.MODE_PRIVATE);
        Gson gson = new Gson();
        selectedCaptionMap = gson.fromJson(pref.getString(Constant.SELECTED_CAPTION_MAP, "{}"),
                new TypeToken<HashMap<String, String>>() {
                }.getType());
        englishCaptionMap = gson.fromJson(pref.getString(Constant.ENGLISH_CAPTION_MAP, "{}"),
                new TypeToken<HashMap<String, String>>() {
                }.getType());
    }
}
