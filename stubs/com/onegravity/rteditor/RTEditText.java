/*
 * Stand-in for the rich-text editor library com.onegravity.rteditor, which no registry here serves.
 * Only what EditorActivity calls, done with Android's own spans: an EditText whose effects are
 * set on the selection, or on the whole text when nothing is selected.
 */
package com.onegravity.rteditor;

import android.content.Context;
import android.text.Editable;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.EditText;

import com.onegravity.rteditor.effects.Effect;

public class RTEditText extends EditText {

    private boolean richText;

    public RTEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRichTextEditing(boolean richText, String content) {
        this.richText = richText;
        setText(content);
    }

    /**
     * A selection takes the effect on its characters alone. With no selection the whole text
     * takes it, inclusive at both ends, so that what is typed next takes it too.
     */
    public <V> void applyEffect(Effect<V> effect, V value) {
        if (!richText) return;
        Editable text = getText();
        int start = Math.min(getSelectionStart(), getSelectionEnd());
        int end = Math.max(getSelectionStart(), getSelectionEnd());
        if (start < end)
            text.setSpan(effect.createSpan(value), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        else
            text.setSpan(effect.createSpan(value), 0, text.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
    }
}
