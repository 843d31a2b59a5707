/*
 * Stand-in for the rich-text editor library's font (com.onegravity.rteditor, not served here).
 */
package com.onegravity.rteditor.fonts;

import android.graphics.Typeface;

public class RTTypeface {

    private final Typeface typeface;

    RTTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    public Typeface getTypeface() {
        return typeface;
    }
}
