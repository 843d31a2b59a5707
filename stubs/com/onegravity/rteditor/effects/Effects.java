/*
 * Stand-in for the rich-text editor library's effects (com.onegravity.rteditor, not served here):
 * the ones EditorActivity applies, as Android spans.
 */
package com.onegravity.rteditor.effects;

import android.text.Layout;
import android.text.style.AlignmentSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.TypefaceSpan;

import com.onegravity.rteditor.fonts.RTTypeface;

public class Effects {

    public static final Effect<Layout.Alignment> ALIGNMENT = AlignmentSpan.Standard::new;

    public static final Effect<Integer> FONTCOLOR = ForegroundColorSpan::new;

    public static final Effect<RTTypeface> TYPEFACE = font -> new TypefaceSpan(font.getTypeface());
}
