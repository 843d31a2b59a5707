/*
 * Slides Android button bars in and out with view animations picked from a SlideDirection, and
 * reports the display rotation. hideButtonBar toggles one bar based on its current visibility and
 * can swap a chevron on an arrow button to match. changeButtonBar hides one bar and shows another
 * in the same call. getDisplayRotation turns the display's Surface rotation constant into degrees,
 * and isLandscape reduces that to 0 or 1.
 */
package com.ixranix.utils;

import android.content.Context;
import android.util.Log;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.crashlytics.android.Crashlytics;

import java.util.concurrent.atomic.AtomicInteger;

public class ViewUtils {

    /**
     * Toggles the bar: only a VISIBLE bar slides out, so a bar that is INVISIBLE or GONE slides in
     * and ends VISIBLE. arrowButton may be null, in which case only the bar changes.
     */
    public static void hideButtonBar(final Context context, final LinearLayout buttonsLayout,
                                     ImageView arrowButton, SlideDirection dir)  {
       Crashlytics.log(Log.DEBUG, "ViewUtils", "hideButtonBar");
        if (buttonsLayout.getVisibility() == View.VISIBLE) {
            // Only Left, Right and Up have their own animation here. Down, every paired value such
            // as LeftRight, and a null dir all fall through to the downward one.
            Animation out = dir == SlideDirection.Left ? AnimationUtils.loadAnimation(context, R.anim.slide_out_left) :
                    (dir == SlideDirection.Right ? AnimationUtils.loadAnimation(context, R.anim.slide_out_right) :
                            (dir == SlideDirection.Up ? AnimationUtils.loadAnimation(context, R.anim.slide_out_up) :
                                    AnimationUtils.loadAnimation(context, R.anim.slide_out_down)));

            buttonsLayout.startAnimation(out);
            // Visibility is set at once rather than when the animation ends. A second call made
            // right away therefore already sees the bar as hidden and slides it back in.
            buttonsLayout.setVisibility(View.INVISIBLE);

            if(arrowButton != null) {
                // With Left, the hidden bar leaves a right-pointing chevron and the shown bar a
                // left-pointing one. Any other dir gives the opposite pair.
                if(dir == SlideDirection.Left)
                    ImageUtils.setImageResource(context.getResources(), R.drawable.ic_chevron_right_black_24dp, arrowButton,false);
                else
                    ImageUtils.setImageResource(context.getResources(), R.drawable.ic_chevron_left_black_24dp, arrowButton, false);
            }
        } else {
            Animation in = dir == SlideDirection.Left ? AnimationUtils.loadAnimation(context, R.anim.slide_in_left) :
                    (dir == SlideDirection.Right ? AnimationUtils.loadAnimation(context, R.anim.slide_in_right) :
                            (dir == SlideDirection.Up ? AnimationUtils.loadAnimation(context, R.anim.slide_in_up) :
                                    AnimationUtils.loadAnimation(context, R.anim.slide_in_down)));

            buttonsLayout.startAnimation(in);
            buttonsLayout.setVisibility(View.VISIBLE);

            if(arrowButton != null) {
                if(dir == SlideDirection.Left)
                    ImageUtils.setImageResource(context.getResources(), R.drawable.ic_chevron_left_black_24dp, arrowButton,false);
                else
                    ImageUtils.setImageResource(context.getResources(), R.drawable.ic_chevron_right_black_24dp, arrowButton, false);
            }
        }
    }

    /**
     * Unlike hideButtonBar, this ignores the bars' current visibility. oldBar always ends
     * INVISIBLE and newBar VISIBLE, and each runs its animation even if it was already in that
     * state.
     */
    public static void changeButtonBar(final Context context, final LinearLayout oldBar,
                                     LinearLayout newBar, SlideDirection dir)  {
        Crashlytics.log(Log.DEBUG, "ViewUtils", "changeButtonBar");

        Animation in;
        Animation out;

        if (dir == SlideDirection.Left) {
                out = AnimationUtils.loadAnimation(context, R.anim.slide_out_left);
                in = AnimationUtils.loadAnimation(context, R.anim.slide_in_left);

        }else if (dir == SlideDirection.Right) {
            out = AnimationUtils.loadAnimation(context, R.anim.slide_out_right);
            in = AnimationUtils.loadAnimation(context, R.anim.slide_in_right);

        }else if (dir == SlideDirection.Up) {
            out = AnimationUtils.loadAnimation(context, R.anim.slide_out_up);
            in = AnimationUtils.loadAnimation(context, R.anim.slide_in_up);

        }else if (dir == SlideDirection.LeftRight) {
            // Paired values name the exit side, then the entry side. LeftRight slides oldBar out
            // to the left and brings newBar in with the right-side animation.
            out = AnimationUtils.loadAnimation(context, R.anim.slide_out_left);
            in = AnimationUtils.loadAnimation(context, R.anim.slide_in_right);

        }else if (dir == SlideDirection.RightLeft) {
            out = AnimationUtils.loadAnimation(context, R.anim.slide_out_right);
            in = AnimationUtils.loadAnimation(context, R.anim.slide_in_left);

        }else if (dir == SlideDirection.UpDown) {
            out = AnimationUtils.loadAnimation(context, R.anim.slide_out_up);
            in = AnimationUtils.loadAnimation(context, R.anim.slide_in_down);

        }else if(dir == SlideDirection.DownUp) {
            out = AnimationUtils.loadAnimation(context, R.anim.slide_out_down);
            in = AnimationUtils.loadAnimation(context, R.anim.slide_in_up);

        } else {
            // Reached by Down and by a null dir, both of which use the downward pair.
            out = AnimationUtils.loadAnimation(context, R.anim.slide_out_down);
            in = AnimationUtils.loadAnimation(context, R.anim.slide_in_down);
        }

        oldBar.startAnimation(out);
        oldBar.setVisibility(View.INVISIBLE);

        newBar.startAnimation(in);
        newBar.setVisibility(View.VISIBLE);
    }

    private static final AtomicInteger viewIdCounter = new AtomicInteger(1);

    /**
     * Any rotation value other than the four Surface constants returns 0, the same as no rotation.
     * ROTATION_90, for instance, yields 90.
     */
    public static int getDisplayRotation(@NonNull Context context) {
        WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        int rotation = windowManager.getDefaultDisplay().getRotation();
        switch (rotation) {
            case Surface.ROTATION_0: return 0;
            case Surface.ROTATION_90: return 90;
            case Surface.ROTATION_180: return 180;
            case Surface.ROTATION_270: return 270;
        }
        return 0;
    }

    /**
     * Returns an int, not a boolean: rotations of 0 or 180 degrees give 0, and 90 or 270 give 1.
     */
    public static int isLandscape(@NonNull Context context) {
        if(getDisplayRotation(context) == 0 || getDisplayRotation(context) == 180)
            return 0;
        else
            return 1;
    }

    /**
     * Left, Right, Up and Down use the same side for leaving and entering. The paired values name
     * a separate exit and entry side; only changeButtonBar treats them apart, while hideButtonBar
     * handles them like Down.
     */
    public enum SlideDirection {
        Left,
        Right,
        Up,
        Down,
        LeftRight,
        RightLeft,
        UpDown,
        DownUp
    }

}
