/*
 * Stand-in for the Fabric kit loader (not served here): it starts no service and says so in the log.
 */
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

import com.crashlytics.android.Crashlytics;

public class Fabric {

    public static void with(Context context, Crashlytics... kits) {
        Log.i("Fabric", kits.length + " kit(s) for " + context.getPackageName() + ", reporting to the log");
    }
}
