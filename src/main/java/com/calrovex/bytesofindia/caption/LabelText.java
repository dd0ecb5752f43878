package com.calrovex.bytesofindia.caption;

import android.content.Context;

/**
 * Caption texts for a screen. ActivityProviderProfile makes one and reads nothing from it, so it
 * holds nothing.
 */
public class LabelText {

    public LabelText(Context context) {
    }
}
