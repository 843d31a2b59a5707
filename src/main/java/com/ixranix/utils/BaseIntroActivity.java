package com.ixranix.utils;

import android.preference.PreferenceManager;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.crashlytics.android.Crashlytics;
import com.github.paolorotolo.appintro.AppIntro;

/**
 * Base of the tutorial: done or skip closes it, and it no longer opens at start
 * ("tutorialEnabled" false).
 */
public abstract class BaseIntroActivity extends AppIntro {

    @Override
    public void onDonePressed(Fragment currentFragment) {
        // The base handling runs first, then the tutorial is marked done and closed.
        super.onDonePressed(currentFragment);
        endTutorial();
    }

    @Override
    public void onSkipPressed(Fragment currentFragment) {
        super.onSkipPressed(currentFragment);
        endTutorial();
    }

    private void endTutorial() {
        Crashlytics.log(Log.DEBUG, "BaseIntroActivity", "endTutorial");

        // apply writes in the background; the flag is read at a later start.
        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("tutorialEnabled", false).apply();
        finish();
    }
}
