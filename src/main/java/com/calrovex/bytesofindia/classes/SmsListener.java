/*
 * Passes the "SMSR" string extra of each received broadcast to the one listener set on the
 * receiver. Broadcasts that arrive before a listener is set are dropped.
 */
package com.calrovex.bytesofindia.classes;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the verification-code broadcast and hands its "SMSR" extra to the listener.
 */
public class SmsListener extends BroadcastReceiver {

    public interface OnSmsReceivedListener {
        void onSmsReceived(String otp);
    }

    private OnSmsReceivedListener listener;

    public void setOnSmsReceivedListener(OnSmsReceivedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // With no listener the extra is ignored; an absent extra reaches the listener as null.
        if (listener != null) {
            listener.onSmsReceived(intent.getStringExtra("SMSR"));
        }
    }
}
