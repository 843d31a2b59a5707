package com.ixranix.base;

import com.google.android.play.core.splitcompat.SplitCompatApplication;

/**
 * Application base of the app: SplitCompat is installed on the application context, which
 * SplitCompat.installActivity in the dynamic feature screens needs.
 */
public class BaseApplication extends SplitCompatApplication {
}
