/*
 * Stand-in for the Crashlytics core kit (not served here; no reporting service is rebuilt).
 */
package com.crashlytics.android.core;

public class CrashlyticsCore {

    public static class Builder {

        public Builder disabled(boolean disabled) {
            return this;
        }

        public CrashlyticsCore build() {
            return new CrashlyticsCore();
        }
    }
}
