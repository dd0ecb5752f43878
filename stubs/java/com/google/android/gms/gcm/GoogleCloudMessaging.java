// Stand-in for push registration (the push service is not rebuilt here): register returns a new
// registration id made on the device; no message is ever delivered.
package com.google.android.gms.gcm;

import android.content.Context;

import java.io.IOException;
import java.util.UUID;

public class GoogleCloudMessaging {

    public static GoogleCloudMessaging getInstance(Context context) {
        return new GoogleCloudMessaging();
    }

    public String register(String... senderIds) throws IOException {
        return "standin-" + UUID.randomUUID();
    }
}
