// Stand-in for AdMob's start-up status (ads are not rebuilt here).
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
