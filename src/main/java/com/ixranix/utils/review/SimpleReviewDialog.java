/*
 * Asks for a rating in a single dialog with a title, icon and question. The positive button opens
 * the store listing, disables the prompt and logs a Good review event; the negative button resets
 * its own access count and logs Later. Either button then hides the dialog and passes the button
 * constant to the result listener. State lives in the same package-named preferences file and
 * "disabled" key that ReviewDialog uses, so disabling one disables the other.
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

public class SimpleReviewDialog implements DialogInterface.OnClickListener {

    private final Context context;
    /**
     * Opened by package name, so this class's counter key, numOfAccessSimpleReviewDialog, is kept
     * apart from ReviewDialog's numOfAccess within the same file.
     */
    SharedPreferences prefs;

    public SimpleReviewDialog(Context context){
        this.context = context;
        prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    private AlertDialog dialog;

    /**
     * Rebuilt on every show, replacing the dialog field that onClick compares against. There is no
     * neutral button, so only positive and negative clicks arrive.
     */
    private void buildDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context,  StartupHelper.getDialogTheme(context));
        LayoutInflater inflater = LayoutInflater.from(context);
        View dialogView = inflater.inflate(R.layout.review_dialog, null);

        String question = context.getResources().getString(R.string.tVote2);

        TextView messageView = dialogView.findViewById(R.id.text_content);
        messageView.setText(question);

        dialog = dialogBuilder
                .setView(dialogView)
                .setTitle(context.getResources().getString(R.string.tVote1))
                .setIcon(R.drawable.vista_networking_emoticon_128)
                .setNegativeButton(context.getResources().getString(R.string.tReviewYesBNeu), this)
                .setPositiveButton(context.getResources().getString(R.string.tReviewBYes), this)
                .create();
    }

    /**
     * Public here, so callers can switch the prompt off for both this class and ReviewDialog
     * without any click.
     */
    public void disablePrompt() {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("disabled", true);
        editor.apply();
    }

    private void openStore(){
        final String APP_PNAME = context.getPackageName();
        // Same two-step fallback as in ReviewDialog: the tApp URI first, then the tAppWeb one,
        // then a logged exception and a toast.
        try {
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

    /**
     * Show the review dialog regardless of the stored preferences.
     */
    public void show(){
        buildDialog();
        dialog.show();
    }

    /**
     * Show the review dialog unless it has been disabled in the stored preferences.
     * @return True if the dialog was shown, false if it is disabled.
     */
    public boolean showIfEligible(){

        // Keeps returning true on each call until the flag is set, either here or by ReviewDialog.
        if(prefs.getBoolean("disabled", false))
            return false;

        buildDialog();

        dialog.show();
        return true;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        if(dialogInterface.equals(dialog)){
            if(which == DialogInterface.BUTTON_POSITIVE){
                openStore();
                disablePrompt();
                Analytics.getInstance().send(new CustomEvent("VoteDialog").putCustomAttribute("Result", "Good review"));
            }
            else if(which == DialogInterface.BUTTON_NEGATIVE){
                SharedPreferences.Editor editor = prefs.edit();
                // Resets only this class's counter and leaves the disabled flag untouched, so
                // showIfEligible keeps returning true.
                editor.putInt("numOfAccessSimpleReviewDialog", 0);
                editor.apply();
                Analytics.getInstance().send(new CustomEvent("VoteDialog").putCustomAttribute("Result", "Later"));
            }

            dialog.hide();
            // The listener hears both buttons; a null listener is simply skipped.
            if(resultListener != null)
               resultListener.onResult(which);
        }
    }

    private ResultListener resultListener;

    public SimpleReviewDialog setResultListener(ResultListener resultListener){
        this.resultListener = resultListener;
        return this;
    }
}
