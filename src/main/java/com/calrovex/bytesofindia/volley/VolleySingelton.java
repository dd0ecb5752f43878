/*
 * Lazily creates one RequestQueue on the first getInstance call and returns the same holder after
 * that; the synchronized getter keeps two threads from building two queues.
 */
package com.calrovex.bytesofindia.volley;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * The app's one Volley request queue.
 */
public class VolleySingelton {
    private static VolleySingelton instance;
    private RequestQueue requestQueue;

    private VolleySingelton(Context context) {
        // The application context is used, so the queue does not hold on to the first caller's
        // activity.
        requestQueue = Volley.newRequestQueue(context.getApplicationContext());
    }

    public static synchronized VolleySingelton getInstance(Context context) {
        if (instance == null) {
            instance = new VolleySingelton(context);
        }
        return instance;
    }

    public RequestQueue getRequestQueue() {
        return requestQueue;
    }
}
