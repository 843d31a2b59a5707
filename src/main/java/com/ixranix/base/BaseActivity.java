package com.ixranix.base;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import com.crashlytics.android.Crashlytics;
import com.ixranix.frames.collage.collage1.R;

/**
 * Base of the app's screens. Subclasses set their layout, call initViews() and then initialize().
 * The trackers are shared by all screens, so what the start screen registers holds in every one.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Static fields give one tracker per process, so settings the start screen registers last
     * until the process ends.
     */
    private static final StatsTracker statsTracker = new StatsTracker();
    private static final HelpTracker helpTracker = new HelpTracker();

    public static StatsTracker getStatsTracker() {
        return statsTracker;
    }

    public static HelpTracker getHelpTracker() {
        return helpTracker;
    }

    /**
     * Finds the screen's views; screens with views of their own override it.
     */
    protected void initViews() {
        Crashlytics.log(Log.DEBUG, "BaseActivity", "initViews");
    }

    /**
     * Runs once the views are set up.
     */
    protected void initialize() {
        Crashlytics.log(Log.DEBUG, "BaseActivity", "initialize");
        // Subclasses' alignBottom moves views, so initialize must run after initViews.
        alignBottom();
    }

    /**
     * Screens whose button bar moves to the bottom when the app was purchased override it.
     */
    protected void alignBottom() {
        Crashlytics.log(Log.DEBUG, "BaseActivity", "alignBottom");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Help items are handled first; any other item falls through to the default handling.
        return helpTracker.onItemSelected(this, item) || super.onOptionsItemSelected(item);
    }

    /**
     * Start statistics: the settings hold the number of starts after which the review prompt shows.
     */
    public static class StatsTracker {
        private final Settings settings = new Settings();
        private Class<? extends Activity> aboutActivity;

        public void setAboutActivity(Class<? extends Activity> aboutActivity) {
            this.aboutActivity = aboutActivity;
        }

        public Settings getSettings() {
            return settings;
        }

        public static class Settings {
            /**
             * The threshold stays 0 until it is set, and then every start reaches it.
             */
            private long threshold;

            public void setThreshold(long threshold) {
                this.threshold = threshold;
            }

            public long getThreshold() {
                return threshold;
            }
        }
    }

    /**
     * Opens the about and tutorial screens from the help menu.
     */
    public static class HelpTracker {
        private Class<? extends Activity> aboutActivity;
        private Class<? extends Activity> tutorialActivity;

        public void setAboutActivity(Class<? extends Activity> aboutActivity) {
            this.aboutActivity = aboutActivity;
        }

        public void setTutorialActivity(Class<? extends Activity> tutorialActivity) {
            this.tutorialActivity = tutorialActivity;
        }

        boolean onItemSelected(Activity activity, MenuItem item) {
            // An item other than about or tutorial, or a screen never registered, gives null.
            Class<? extends Activity> screen = item.getItemId() == R.id.menu_about ? aboutActivity
                    : item.getItemId() == R.id.menu_tutorial ? tutorialActivity : null;
            if (screen == null) return false;
            activity.startActivity(new Intent(activity, screen));
            return true;
        }
    }
}
