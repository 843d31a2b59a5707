/*
 * Stand-in for the mobile ads SDK (an ad service, not rebuilt): there is no ad server here.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class MobileAds {

    public static void initialize(Context context, String applicationId) {
        Log.i("MobileAds", "no ad server for " + applicationId);
    }
}
