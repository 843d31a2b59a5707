/*
 * Robolectric tests for the text editor screen and for SerialBitmap. Native graphics mode really
 * draws bitmaps, so tests can read their pixels. The helpers start the editor fully set up, find
 * its rich text field, and apply a font by selecting a range and clicking the button tagged with
 * that font's name.
 */
package com.ixranix.dynamic.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.Spanned;
import android.text.style.TypefaceSpan;
import android.widget.RelativeLayout;
import android.widget.SerialBitmap;

import com.ixranix.frames.collage.collage1.dyn_editor.R;
import com.onegravity.rteditor.RTEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorActivityTest {

    private static EditorActivity start() {
        EditorActivity editor = Robolectric.buildActivity(EditorActivity.class).setup().get();
        // Runs work posted during setup before the test acts.
        shadowOf(Looper.getMainLooper()).idle();
        return editor;
    }

    private static RTEditText text(Activity editor) {
        return editor.findViewById(R.id.rtEditText);
    }

    /** Sets the font of the button whose tag names it on the selection from start to end. */
    private static void font(Activity editor, String name, int start, int end) {
        text(editor).setSelection(start, end);
        editor.findViewById(R.id.b1).findViewWithTag(name).performClick();
    }

    @Test
    public void okReturnsTheFormattedTextAsAPicture() throws Exception {
        EditorActivity editor = start();
        text(editor).getText().append("Hello\nworld");
        font(editor, "DejaVuSerif", 0, 5);
        font(editor, "DejaVuSansMono", 6, 11);
        editor.findViewById(R.id.ok).performClick();
        // Polls up to 100 times with 20 ms sleeps, about 2 seconds, idling the main looper each
        // round so posted work can run before the test checks that the editor finished.
        for (int i = 0; i < 100 && !editor.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(editor.isFinishing());

        ShadowActivity result = shadowOf(editor);
        assertEquals(Activity.RESULT_OK, result.getResultCode());
        Bitmap picture = ((SerialBitmap) result.getResultIntent().getSerializableExtra("com.ixranix.editor.SER_KEY")).getBitmap();
        // The test expects the returned picture's longer side to be 512.
        assertEquals(512, Math.max(picture.getWidth(), picture.getHeight()));
        int inked = 0;
        for (int x = 0; x < picture.getWidth(); x++)
            for (int y = 0; y < picture.getHeight(); y++)
                if (Color.alpha(picture.getPixel(x, y)) > 128) inked++;
        assertTrue(inked > 200);
    }

    @Test
    public void cancelReturnsNothing() {
        EditorActivity editor = start();
        editor.findViewById(R.id.cancel).performClick();
        assertTrue(editor.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(editor).getResultCode());
        // Cancel gives RESULT_CANCELED and no result intent.
        assertNull(shadowOf(editor).getResultIntent());
    }

    @Test
    public void purchasedAppMovesTheBarToTheBottom() {
        // commit writes the preference before start() builds the activity, so its setup sees the
        // app as purchased.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("bAppComprada", true).commit();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) start().findViewById(R.id.b1).getLayoutParams();
        assertEquals(RelativeLayout.TRUE, params.getRule(RelativeLayout.ALIGN_PARENT_BOTTOM));
    }

    @Test
    public void aFontGoesToTheSelectionOrElseToAllTextAndWhatFollows() {
        EditorActivity editor = start();
        Editable text = text(editor).getText();
        text.append("Hello world");
        // "Hello world" has 11 characters, so 6..11 selects "world". The span is expected to start
        // at 6 and to be exclusive at both ends.
        font(editor, "DejaVuSerif", 6, 11);
        TypefaceSpan serif = text.getSpans(0, text.length(), TypefaceSpan.class)[0];
        assertEquals(6, text.getSpanStart(serif));
        assertEquals(Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, text.getSpanFlags(serif));

        // An empty selection at 3 is expected to apply the font to the whole text and to text
        // appended later.
        font(editor, "DejaVuSansMono", 3, 3);
        text.append("!");
        TypefaceSpan[] spans = text.getSpans(0, text.length(), TypefaceSpan.class);
        assertEquals(2, spans.length);
        TypefaceSpan mono = spans[0] == serif ? spans[1] : spans[0];
        assertEquals(0, text.getSpanStart(mono));
        // After the "!" the text is 12 characters. The mono span reaches 12, while the exclusive
        // serif span does not grow past 11.
        assertEquals(12, text.getSpanEnd(mono));
        assertEquals(11, text.getSpanEnd(serif));
    }

    @Test
    public void serialBitmapComesBackFromAParcel() {
        Bitmap bitmap = Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888);
        // One red pixel means sameAs compares real content rather than two blank bitmaps.
        bitmap.setPixel(2, 1, Color.RED);
        Bundle bundle = new Bundle();
        bundle.putSerializable("bitmap", new SerialBitmap(bitmap));
        Parcel parcel = Parcel.obtain();
        // Writing the Bundle to a parcel and reading it back serializes the SerialBitmap, sending
        // its pixels through the PNG round trip in writeObject and readObject.
        bundle.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Bundle read = parcel.readBundle(getClass().getClassLoader());
        Bitmap back = ((SerialBitmap) read.getSerializable("bitmap")).getBitmap();
        assertTrue(back.sameAs(bitmap));
    }
}
