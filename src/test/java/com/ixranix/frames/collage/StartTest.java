/*
 * Robolectric tests that build the splash, start and tutorial screens and check which screen each
 * one opens, by reading the intents queued on the shadow activity. The screens read switches from
 * the default shared preferences: tutorialEnabled, bImageSaved and bAppComprada. The launch
 * counter numOfAccess lives in the package-named preferences. Each test writes these values before
 * it builds the activity, so the screen reads them when it is created. Tasks posted to the main
 * looper run only when idle() drains it.
 */
package com.ixranix.frames.collage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.ixranix.frames.collage.collage1.R;
import com.ixranix.utils.AboutActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Robolectric resets the application and its preferences between tests, so every test starts
     * with empty preferences.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private static void idle() {
        // Runs every task queued on the main looper so far, such as the onAdFailedToLoad callback
        // that InterstitialAd.loadAd posts, so the assertions see its effect.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The class name of the screen the activity started last, or null. */
    private static String next(Activity activity) {
        // getNextStartedActivity removes the intent it returns, so repeated calls walk through the
        // started screens in order and return null once none are left.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    private MainActivity startMain() {
        // setup() takes the activity through create, start and resume. The idle() after it runs
        // anything those steps posted.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return main;
    }

    private void setPref(String key, boolean value) {
        // commit writes before it returns, so an activity built on the next line reads the new
        // value.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean(key, value).commit();
    }

    @Test
    public void splashMovesOnAtOnceWhenTheAdFailsToLoad() {
        // Nothing in this test sets bAppComprada, and idle() runs the posted load failure. The
        // splash must have started MainActivity and be finishing with no further wait.
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        idle();
        assertEquals(MainActivity.class.getName(), next(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void purchasedSplashWaitsThreeSeconds() throws Exception {
        // No start is expected right after idle(). The 3500 ms of real sleep leaves 500 ms of
        // margin over the three seconds.
        setPref("bAppComprada", true);
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        idle();
        assertNull(next(splash));
        Thread.sleep(3500);
        assertEquals(MainActivity.class.getName(), next(splash));
    }

    @Test
    public void startScreenShowsACoverAndTheTutorialOnlyUntilItEnded() {
        MainActivity main = startMain();
        assertNotNull(((android.widget.ImageView) main.findViewById(R.id.bgImage)).getDrawable());
        // With tutorialEnabled unset, the first start must open TutorialActivity.
        assertEquals(TutorialActivity.class.getName(), next(main));

        setPref("tutorialEnabled", false);
        // A new MainActivity has its own shadow queue, so the intent left by the first activity
        // cannot satisfy this null check.
        assertNull(next(startMain()));
    }

    @Test
    public void galleryIsEnabledOnceAPictureWasSaved() {
        // Each startMain builds a new activity, so the gallery button reads bImageSaved again
        // after it changes.
        assertFalse(startMain().findViewById(R.id.bGallery).isEnabled());
        setPref("bImageSaved", true);
        assertTrue(startMain().findViewById(R.id.bGallery).isEnabled());
    }

    @Test
    public void modeButtonsOpenFrameActivityWithTheirFrameType() {
        // With the tutorial off, the first queued intent comes from the button click.
        setPref("tutorialEnabled", false);
        MainActivity main = startMain();
        // The position in this array is the frameType each button must send: bCollage 0, bGrid 1,
        // bImage 2, bFrame 3.
        int[] buttons = {R.id.bCollage, R.id.bGrid, R.id.bImage, R.id.bFrame};
        for (int frameType = 0; frameType < buttons.length; frameType++) {
            main.findViewById(buttons[frameType]).performClick();
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(FrameActivity.class.getName(), intent.getComponent().getClassName());
            // The default of -1 tells a missing extra apart from frameType 0.
            assertEquals(frameType, intent.getIntExtra("frameType", -1));
        }
    }

    @Test
    public void moreAppsOpensTheStoreOrElseTheWeb() {
        setPref("tutorialEnabled", false);
        MainActivity main = startMain();
        main.findViewById(R.id.bMoreApps).performClick();
        // The activity check is not on yet, so the store intent for tMoreApps starts without
        // needing a resolving activity.
        assertEquals(main.getString(R.string.tMoreApps), shadowOf(main).getNextStartedActivity().getDataString());

        // No store app, only a browser
        shadowOf(app).checkActivities(true);
        // After checkActivities(true), starting an intent that nothing resolves throws
        // ActivityNotFoundException. The ResolveInfo registered here makes only the tMoreAppsWeb
        // view intent resolvable, so the second click must fall back to the web address.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse(main.getString(R.string.tMoreAppsWeb))), browser);
        main.findViewById(R.id.bMoreApps).performClick();
        assertEquals(main.getString(R.string.tMoreAppsWeb), shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void helpMenuOpensAboutAndTheTutorial() {
        setPref("tutorialEnabled", false);
        MainActivity main = startMain();
        // Both menu items must report that they were handled by returning true. RoboMenuItem
        // carries only the item id.
        assertTrue(main.onOptionsItemSelected(new RoboMenuItem(R.id.menu_about)));
        assertEquals(AboutActivity.class.getName(), next(main));
        assertTrue(main.onOptionsItemSelected(new RoboMenuItem(R.id.menu_tutorial)));
        assertEquals(TutorialActivity.class.getName(), next(main));
    }

    @Test
    public void theSixthStartShowsTheReviewPrompt() {
        setPref("tutorialEnabled", false);
        // The counter starts at 4, so the first start below is the fifth and shows no dialog, and
        // the second start is the sixth and must show the prompt.
        app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).edit().putInt("numOfAccess", 4).commit();
        startMain();
        assertNull(ShadowDialog.getLatestDialog());

        startMain();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        String question = ((TextView) prompt.findViewById(R.id.text_content)).getText().toString();
        // The question is passed as the failure message, and it must end with the app name
        // followed by "?".
        assertTrue(question, question.endsWith(app.getString(R.string.app_name) + "?"));
    }

    @Test
    public void tutorialHasSevenSlidesAndDoneOrSkipEndsIt() {
        TutorialActivity tutorial = Robolectric.buildActivity(TutorialActivity.class).setup().get();
        // Index 6 is the seventh slide. Its arguments hold the title, the drawable id and the
        // background colour.
        assertEquals(7, tutorial.getSlides().size());
        Fragment last = tutorial.getSlides().get(6);
        assertEquals(app.getString(R.string.tutorialTitle7), last.getArguments().getCharSequence("title").toString());
        assertEquals(R.drawable.tutorial7, last.getArguments().getInt("drawable"));
        // The colour is compared as the resolved colour int, not as the resource id.
        assertEquals(ContextCompat.getColor(app, R.color.md_green_500), last.getArguments().getInt("bg_color"));

        // The done and skip buttons come from the appintro library's R. Either one must finish the
        // screen and store false, and the getBoolean default of true makes a missing key fail the
        // check.
        tutorial.findViewById(com.github.paolorotolo.appintro.R.id.done).performClick();
        assertTrue(tutorial.isFinishing());
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("tutorialEnabled", true));

        // The flag is set back to true, so the skip path must write false by itself.
        setPref("tutorialEnabled", true);
        tutorial = Robolectric.buildActivity(TutorialActivity.class).setup().get();
        tutorial.findViewById(com.github.paolorotolo.appintro.R.id.skip).performClick();
        assertTrue(tutorial.isFinishing());
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("tutorialEnabled", true));
    }
}
