// Stand-in for AdMob's banner size (ads are not rebuilt here). Only the members the app calls.
package com.google.android.gms.ads;

public class AdSize {

    public AdSize(int width, int height) {
    }
}
