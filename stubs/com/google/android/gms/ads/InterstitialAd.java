/*
 * Stand-in for the ads SDK's interstitial (an ad service, not rebuilt). There is no ad server
 * here, so every load fails as it does offline: onAdFailedToLoad with a network error, later, on
 * the main thread. Nothing is ever loaded, so show() has nothing to show.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd {

    private String adUnitId;
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        Log.i("InterstitialAd", "no ad server for " + adUnitId);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adListener != null)
                adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NETWORK_ERROR);
        });
    }

    public void show() {
        Log.w("InterstitialAd", "no ad loaded");
    }
}
