package com.ixranix.utils;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;

/**
 * The app's one analytics kit; send() drops events while analytics is disabled.
 */
public class Analytics extends Answers {

    private static final Analytics instance = new Analytics();
    /**
     * Analytics stays off until setEnabled(true). Only send checks the flag; calling logCustom
     * directly ignores it.
     */
    private static boolean enabled = false;

    public static Analytics getInstance() {
        return instance;
    }

    public static void setEnabled(boolean enabled) {
        Analytics.enabled = enabled;
    }

    public void send(CustomEvent event) {
        // While disabled, the event is dropped and not queued.
        if (enabled)
            logCustom(event);
    }
}
