/*
 * Stand-in for the Crashlytics crash reporting kit, which is not served by any registry here and
 * whose service is not rebuilt: breadcrumbs and exceptions go to android.util.Log.
 */
package com.crashlytics.android;

import android.util.Log;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.core.CrashlyticsCore;

public class Crashlytics {

    public static void log(int priority, String tag, String msg) {
        Log.println(priority, tag, msg);
    }

    public static void logException(Throwable throwable) {
        Log.e("Crashlytics", "non-fatal", throwable);
    }

    public static class Builder {

        /**
         * Drops the core kit, so disabling it changes nothing here.
         */
        public Builder core(CrashlyticsCore core) {
            return this;
        }

        public Builder answers(Answers answers) {
            return this;
        }

        public Crashlytics build() {
            return new Crashlytics();
        }
    }
}
