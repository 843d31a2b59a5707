package com.ixranix.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.crashlytics.android.Crashlytics;

/**
 * Helpers that open other apps.
 */
public class ShareUtils {

    /**
     * Opens the publisher's page in the store app, or on the web when there is no store app.
     */
    public static void openMoreApps(Activity activity) {
        Crashlytics.log(Log.DEBUG, "ShareUtils", "openMoreApps");
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.tMoreApps))));
        } catch (ActivityNotFoundException e) {
            // A device with no app for the store link throws ActivityNotFoundException, so the web
            // link is tried. If that also fails, the exception reaches the caller.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.tMoreAppsWeb))));
        }
    }
}
