package com.ixranix.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.ixranix.base.BaseActivity;
import com.ixranix.utils.review.ReviewDialog;

/**
 * Counts the app's starts and asks for a review once they reach the stats tracker's threshold.
 */
public class StartupHelper {

    /**
     * The count lives in the review dialog's preferences under "numOfAccess", which its "later"
     * button resets to 0.
     */
    public static void checkStartup(Activity activity) {
        Crashlytics.log(Log.DEBUG, "StartupHelper", "checkStartup");

        // The file named after the package is the one the review dialog also uses.
        SharedPreferences prefs = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
        // The first start stores 1.
        int numOfAccess = prefs.getInt("numOfAccess", 0) + 1;
        prefs.edit().putInt("numOfAccess", numOfAccess).apply();
        // With the threshold still 0, every start passes the check. Whether the dialog shows is
        // left to showIfEligible.
        if (numOfAccess >= BaseActivity.getStatsTracker().getSettings().getThreshold())
            new ReviewDialog(activity, activity.getString(R.string.supportEmail)).showIfEligible();
    }

    public static int getDialogTheme(Context context) {
        return R.style.DialogTheme;
    }
}
