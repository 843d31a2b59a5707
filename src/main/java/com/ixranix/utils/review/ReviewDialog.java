/*
 * Runs a two-step rating prompt: a yes/no question first, then a follow-up dialog picked by that
 * answer. All buttons of the three dialogs report to the single onClick, which tells them apart by
 * comparing the clicked DialogInterface with the stored dialog fields, so show or showIfEligible
 * must build the prompt before any follow-up can appear. Outcomes persist in SharedPreferences
 * named after the app package: a "disabled" flag stops showIfEligible, and a Later answer resets
 * "numOfAccess" to 0. Each follow-up answer is also sent as an analytics event and passed to a
 * listener.
 */
package com.ixranix.utils.review;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.CustomEvent;
import com.ixranix.utils.Analytics;
import com.ixranix.utils.R;
import com.ixranix.utils.StartupHelper;

/**
 * Class that supports showing a dialog asking the user if the user liked your app or not. If the user
 * liked the app then it will open the store listing, otherwise a mail will be prepared addressed to you
 * for the user to send you an e-mail with feedback included.
 */

public class ReviewDialog implements DialogInterface.OnClickListener{

    private final Context context;
    /**
     * SimpleReviewDialog opens the same file name in the same mode and reads and writes the same
     * "disabled" key. Rating or declining in either class therefore stops showIfEligible in both.
     */
    SharedPreferences prefs;
    private String email;

    public ReviewDialog(Context context, String supportEmail){
        this.context = context;
        prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        this.email = supportEmail;
    }

    /**
     * Each build method overwrites these two with the views of the dialog it builds, so they refer
     * only to the most recently built dialog.
     */
    private View dialogView;
    private TextView messageView;
    private AlertDialog promptDialog;
    private AlertDialog positiveFollowUpDialog;
    private AlertDialog negativeFollowUpDialog;

    private void buildPrompt() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context, StartupHelper.getDialogTheme(context));
        LayoutInflater inflater = LayoutInflater.from(context);
        dialogView = inflater.inflate(R.layout.review_dialog, null);

        // Joins the two texts with a space and a question mark: the texts "Do you like" and
        // "Notes" would give "Do you like Notes?".
        String question = context.getResources().getString(R.string.tReviewT) + " " +
                context.getResources().getString(R.string.app_name) + "?";

        messageView = dialogView.findViewById(R.id.text_content);
        messageView.setText(question);

        promptDialog = dialogBuilder
                .setView(dialogView)
                .setNegativeButton(context.getResources().getString(R.string.tReviewBNo), this)
                .setPositiveButton(context.getResources().getString(R.string.tReviewBYes), this)
                .create();
    }


    /**
     * Built only when the prompt's positive button is clicked. Its positive button opens the
     * store, negative means later and neutral means never.
     */
    private void buildPositiveFollowUp() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context, StartupHelper.getDialogTheme(context));
        LayoutInflater inflater = LayoutInflater.from(context);
        dialogView = inflater.inflate(R.layout.review_dialog, null);

        messageView = dialogView.findViewById(R.id.text_content);
        messageView.setText(context.getResources().getString(R.string.tReviewYesT));

        positiveFollowUpDialog = dialogBuilder
                .setView(dialogView)
                .setNegativeButton(context.getResources().getString(R.string.tReviewYesBNeg), this)
                .setPositiveButton(context.getResources().getString(R.string.tReviewYesBPos), this)
                .setNeutralButton(context.getResources().getString(R.string.tReviewYesBNeu), this)
                .create();
    }

    private void buildNegativeFollowUp() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context, StartupHelper.getDialogTheme(context));
        LayoutInflater inflater = LayoutInflater.from(context);
        dialogView = inflater.inflate(R.layout.review_dialog, null);

        messageView = dialogView.findViewById(R.id.text_content);
        messageView.setText(context.getResources().getString(R.string.tReviewNoT));


        // Uses the same three button labels as the positive follow-up, and onClick gives each
        // button a matching role: positive sends a feedback mail, negative means later, neutral
        // means never.
        negativeFollowUpDialog = dialogBuilder
                .setView(dialogView)
                .setNegativeButton(context.getResources().getString(R.string.tReviewYesBNeg), this)
                .setPositiveButton(context.getResources().getString(R.string.tReviewYesBPos), this)
                .setNeutralButton(context.getResources().getString(R.string.tReviewYesBNeu), this)
                .create();
    }

    /**
     * apply updates the in-memory preferences at once and writes to disk in the background, so a
     * following showIfEligible already sees the flag.
     */
    private void disablePrompt() {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("disabled", true);
        editor.apply();
    }

    private void openStore(){
        final String APP_PNAME = context.getPackageName();
        try {
            // Tries the tApp prefix plus the package name first. Only if no activity handles it
            // does it try the tAppWeb prefix; if that also fails, it logs the exception and shows
            // a toast instead of throwing.
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse(context.getResources().getString(R.string.tApp) + APP_PNAME)));
        } catch (ActivityNotFoundException e) {
            try {
                context.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse(context.getResources().getString(R.string.tAppWeb) + APP_PNAME)));
            } catch (ActivityNotFoundException e2) {
                Crashlytics.logException(e2);
                Toast.makeText(context, context.getResources().getString(R.string.eErrorMarket), Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void sendFeedbackEmail() {
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            // message/rfc822 asks for mail apps, and the chooser lets the user pick one. For
            // package com.example.notes the subject reads App Report (com.example.notes), and the
            // body starts empty.
            intent.setType("message/rfc822");
            intent.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
            intent.putExtra(Intent.EXTRA_SUBJECT, "App Report (" + context.getPackageName() + ")");
            intent.putExtra(Intent.EXTRA_TEXT, "");
            context.startActivity(Intent.createChooser(intent, context.getResources().getString(R.string.tEnviarCorreo)));
        } catch (Exception e){
            Crashlytics.logException(e);
            Toast.makeText(context, context.getResources().getString(R.string.eErrorCorreo), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Show the review dialog regardless of the stored preferences.
     */
    public void show(){
        buildPrompt();
        promptDialog.show();
    }

    /**
     * Show the review dialog unless it has been disabled in the stored preferences.
     * @return True if the dialog was shown, false if it is disabled.
     */
    public boolean showIfEligible(){

        // A missing key reads as false, so the dialog keeps showing until a follow-up choice calls
        // disablePrompt.
        if(prefs.getBoolean("disabled", false))
            return false;

        buildPrompt();
        promptDialog.show();
        return true;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {

        // The prompt branch only opens a follow-up. No preference, analytics event or listener is
        // touched until a follow-up button is clicked.
        if(dialogInterface.equals(promptDialog)){
            if(which == DialogInterface.BUTTON_POSITIVE){
                buildPositiveFollowUp();
                positiveFollowUpDialog.show();
            }
            else if(which == DialogInterface.BUTTON_NEGATIVE){
                buildNegativeFollowUp();
                negativeFollowUpDialog.show();
            }
            promptDialog.hide();
        }
        else if(dialogInterface.equals(negativeFollowUpDialog)){
            if(which == DialogInterface.BUTTON_POSITIVE){
                sendFeedbackEmail();
                disablePrompt();
                Analytics.getInstance().send(new CustomEvent("VoteDialog").putCustomAttribute("Result", "Bad review"));
            }
            else if(which == DialogInterface.BUTTON_NEGATIVE){
                // Later leaves the prompt enabled and only resets numOfAccess to 0.
                SharedPreferences.Editor editor = prefs.edit();
                editor.putInt("numOfAccess", 0);
                editor.apply();
                Analytics.getInstance().send(new CustomEvent("VoteDialog").putCustomAttribute("Result", "Later"));
            }
            else if(which == DialogInterface.BUTTON_NEUTRAL) {
                disablePrompt();
                Analytics.getInstance().send(new CustomEvent("VoteDialog").putCustomAttribute("Result", "Never"));
            }

            negativeFollowUpDialog.hide();
            // choiceListener hears only the negative follow-up, and resultListener only the
            // positive one. Each receives the raw DialogInterface button constant.
            if(choiceListener != null)
               choiceListener.onChoice(which);
        }
        else if(dialogInterface.equals(positiveFollowUpDialog)){
            if(which == DialogInterface.BUTTON_POSITIVE){
                openStore();
                disablePrompt();
                Analytics.getInstance().send(new CustomEvent("VoteDialog").putCustomAttribute("Result", "Good review"));
            }
            else if(which == DialogInterface.BUTTON_NEGATIVE){
                SharedPreferences.Editor editor = prefs.edit();
                editor.putInt("numOfAccess", 0);
                editor.apply();
                Analytics.getInstance().send(new CustomEvent("VoteDialog").putCustomAttribute("Result", "Later"));
            }
            else if(which == DialogInterface.BUTTON_NEUTRAL) {
                disablePrompt();
                Analytics.getInstance().send(new CustomEvent("VoteDialog").putCustomAttribute("Result", "Never"));
            }

            positiveFollowUpDialog.hide();
            if(resultListener != null)
               resultListener.onResult(which);
        }
    }

    private ResultListener resultListener;
    private ChoiceListener choiceListener;

    /**
     * Both setters return this for chaining. A listener is read at click time, so setting it after
     * show still takes effect as long as it happens before the click.
     */
    public ReviewDialog setChoiceListener(ChoiceListener choiceListener){
        this.choiceListener = choiceListener;
        return this;
    }

    public ReviewDialog setResultListener(ResultListener resultListener){
        this.resultListener = resultListener;
        return this;
    }
}
