package com.ixranix.utils.review;

/**
 * Told which button (a DialogInterface.BUTTON_* constant) closed the feedback step of the review
 * dialog.
 */
public interface ChoiceListener {
    /**
     * button is one of DialogInterface's BUTTON_POSITIVE, BUTTON_NEGATIVE or BUTTON_NEUTRAL.
     */
    void onChoice(int button);
}
