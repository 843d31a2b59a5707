/*
 * Fills the about screen with the app name and the version name from the package manager,
 * formatted through tVersion. If the package lookup fails, the error goes to Crashlytics and the
 * version view keeps its layout text. initialize runs either way.
 */
package com.ixranix.utils;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.ixranix.base.BaseActivity;

/**
 * Shows the app's name and version.
 */
public class AboutActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Crashlytics.log(Log.DEBUG, "AboutActivity", "onCreate");

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        ((TextView) findViewById(R.id.aboutName)).setText(R.string.app_name);
        try {
            String version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            ((TextView) findViewById(R.id.aboutVersion)).setText(getString(R.string.tVersion, version));
        } catch (PackageManager.NameNotFoundException e) {
            Crashlytics.logException(e);
        }
        initialize();
    }
}
