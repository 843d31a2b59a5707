/*
 * Stand-in for the Answers analytics kit (not served here; its service is not rebuilt): custom
 * events are written to android.util.Log.
 */
package com.crashlytics.android.answers;

import android.util.Log;

public class Answers {

    public void logCustom(CustomEvent event) {
        Log.i("Answers", event.toString());
    }
}
