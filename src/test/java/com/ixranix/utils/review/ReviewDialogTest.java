/*
 * Robolectric tests for the two-step ReviewDialog and the one-step SimpleReviewDialog. They press
 * dialog buttons and check three things: the package-named preferences (disabled and the access
 * counters), the intents started, and the listener calls. In ReviewDialog, the result listener
 * records the button pressed in the dialog that follows Yes. The choice listener records the
 * button pressed in the dialog that follows No.
 */
package com.ixranix.utils.review;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.ixranix.utils.AboutActivity;
import com.ixranix.utils.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ReviewDialogTest {

    private final Activity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
    /**
     * These are the same package-named preferences the dialogs read and write.
     */
    private final SharedPreferences prefs = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
    /**
     * The listeners append here, so each list keeps its calls in order.
     */
    private final List<Integer> results = new ArrayList<>();
    private final List<Integer> choices = new ArrayList<>();

    private ReviewDialog showReview() {
        ReviewDialog review = new ReviewDialog(activity, "feedback@example.com")
                .setResultListener(results::add).setChoiceListener(choices::add);
        // With fresh preferences the prompt is eligible, and true means the dialog was shown.
        assertTrue(review.showIfEligible());
        return review;
    }

    /** Presses a button of the dialog on top and returns the text of the dialog shown next. */
    private static String press(int button) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(button).performClick();
        // Running the looper lets the click handler finish and show any follow-up dialog before
        // its text is read.
        shadowOf(Looper.getMainLooper()).idle();
        // If the click showed no new dialog, this reads the text of the dialog that was just
        // pressed.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.text_content)).getText().toString();
    }

    private String next() {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getAction() + " " + intent.getDataString();
    }

    @Test
    public void yesThenRateOpensTheStoreAndDisablesThePrompt() {
        showReview();
        assertEquals(activity.getString(R.string.tReviewYesT), press(DialogInterface.BUTTON_POSITIVE));
        press(DialogInterface.BUTTON_POSITIVE);
        // Activity checking is off here, so the market intent starts directly.
        assertEquals("android.intent.action.VIEW market://details?id=" + activity.getPackageName(), next());
        assertTrue(prefs.getBoolean("disabled", false));
        assertEquals(List.of(DialogInterface.BUTTON_POSITIVE), results);
        assertTrue(choices.isEmpty());
        // A new dialog on the same preferences sees disabled and declines to show.
        assertFalse(new ReviewDialog(activity, "feedback@example.com").showIfEligible());
    }

    @Test
    public void rateFallsBackToTheWebWithoutAStoreApp() {
        String web = activity.getString(R.string.tAppWeb) + activity.getPackageName();
        // With checking on and only the web address registered, the market intent cannot resolve,
        // so the rate button must use tAppWeb plus the package name.
        shadowOf(activity.getApplication()).checkActivities(true);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);

        showReview();
        press(DialogInterface.BUTTON_POSITIVE);
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("android.intent.action.VIEW " + web, next());
    }

    @Test
    public void laterResetsTheCountAndNeverDisablesThePrompt() {
        // Seeding the counter at 6 shows that Later resets it to 0 rather than leaving it unset;
        // the default of -1 would reveal a missing key.
        prefs.edit().putInt("numOfAccess", 6).commit();
        showReview();
        press(DialogInterface.BUTTON_POSITIVE);
        press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(0, prefs.getInt("numOfAccess", -1));
        assertFalse(prefs.getBoolean("disabled", false));

        // After Later the prompt is still eligible, so a second round can start.
        showReview();
        press(DialogInterface.BUTTON_NEGATIVE);
        press(DialogInterface.BUTTON_NEUTRAL);
        assertTrue(prefs.getBoolean("disabled", false));
        // Round one recorded Negative as a result, and round two recorded Neutral as a choice.
        // Neither path started an activity.
        assertEquals(List.of(DialogInterface.BUTTON_NEGATIVE), results);
        assertEquals(List.of(DialogInterface.BUTTON_NEUTRAL), choices);
        assertEquals(null, next());
    }

    @Test
    public void noThenFeedbackPreparesAMailAndDisablesThePrompt() {
        showReview();
        assertEquals(activity.getString(R.string.tReviewNoT), press(DialogInterface.BUTTON_NEGATIVE));
        press(DialogInterface.BUTTON_POSITIVE);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the ACTION_SEND intent in EXTRA_INTENT, and the first EXTRA_EMAIL
        // entry must be the address given to the constructor.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("feedback@example.com", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertTrue(prefs.getBoolean("disabled", false));
        assertEquals(List.of(DialogInterface.BUTTON_POSITIVE), choices);
        assertTrue(results.isEmpty());
    }

    @Test
    public void simpleReviewRatesOrOnlyPostpones() {
        List<Integer> simpleResults = new ArrayList<>();
        new SimpleReviewDialog(activity).setResultListener(simpleResults::add).showIfEligible();
        // Negative must lead to the tVote2 text. The prompt stays enabled, its own counter resets
        // to 0 and nothing starts.
        assertEquals(activity.getString(R.string.tVote2), press(DialogInterface.BUTTON_NEGATIVE));
        assertFalse(prefs.getBoolean("disabled", false));
        assertEquals(0, prefs.getInt("numOfAccessSimpleReviewDialog", -1));
        assertEquals(null, next());

        assertTrue(new SimpleReviewDialog(activity).setResultListener(simpleResults::add).showIfEligible());
        // Positive opens the market page and disables the prompt. The result list then holds
        // Negative then Positive, and a further dialog declines to show.
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("android.intent.action.VIEW market://details?id=" + activity.getPackageName(), next());
        assertTrue(prefs.getBoolean("disabled", false));
        assertEquals(List.of(DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE), simpleResults);
        assertFalse(new SimpleReviewDialog(activity).showIfEligible());
    }
}
