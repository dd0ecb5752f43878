package com.calrovex.bytesofindia.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Shows a toast. It posts to the main thread, so a WebView's JavaScript thread may call it too.
 */
public class CustomToast {

    private Context context;

    public CustomToast(Context context) {
        this.context = context;
    }

    public void show(final String message, final int duration) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, message, duration).show();
            }
        });
    }
}
