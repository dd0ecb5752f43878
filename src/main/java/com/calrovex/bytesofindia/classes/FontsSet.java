/*
 * Each constant loads its typeface from its asset path on first use and keeps it. Callers pass a
 * Context and a view, and apply, applyForEditText and applyForButton all set the same cached
 * typeface.
 */
package com.calrovex.bytesofindia.classes;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

/**
 * The app's typefaces, loaded once each from the font files in assets/fonts. Proxima Nova is used
 * for English (language "1"), Yashomudra for Marathi.
 */
public enum FontsSet {
    PROXIMANOVANORMAL("fonts/ProximaNova-Regular.ttf"),
    PROXIMANOVABOLD("fonts/ProximaNova-Bold.ttf"),
    YASHOMUDRANORMALMARATHI("fonts/Yashomudra-Normal.ttf"),
    YASHOMUDRABOLDMARATHI("fonts/Yashomudra-Bold.ttf");

    private final String path;
    /**
     * Enum constants exist once per process, so this cache is shared by every screen. It is filled
     * by the first call, using that caller's context's assets.
     */
    private Typeface typeface;

    FontsSet(String path) {
        this.path = path;
    }

    private Typeface getTypeface(Context context) {
        if (typeface == null) {
            // createFromAsset throws when the file is not found under assets, so a wrong path
            // fails on the first apply call.
            typeface = Typeface.createFromAsset(context.getAssets(), path);
        }
        return typeface;
    }

    public void apply(Context context, TextView textView) {
        textView.setTypeface(getTypeface(context));
    }

    public void applyForEditText(Context context, EditText editText) {
        editText.setTypeface(getTypeface(context));
    }

    public void applyForButton(Context context, Button button) {
        button.setTypeface(getTypeface(context));
    }
}
