package com.ixranix.utils.review;

/**
 * Told which button (a DialogInterface.BUTTON_* constant) closed the store step of a review dialog.
 */
public interface ResultListener {
    /**
     * button is one of DialogInterface's BUTTON_POSITIVE, BUTTON_NEGATIVE or BUTTON_NEUTRAL.
     */
    void onResult(int button);
}
