/*
 * Robolectric tests for the About screen and for ViewUtils' button-bar slides. The AboutActivity
 * serves as the context and resource source. Native graphics mode gives decoded bitmaps real
 * pixels, so the chevron checks can compare images pixel by pixel.
 */
package com.ixranix.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UtilsTest {

    private final Activity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();

    @Test
    public void aboutShowsTheAppNameAndVersion() {
        assertEquals(activity.getString(R.string.app_name), ((TextView) activity.findViewById(R.id.aboutName)).getText().toString());
        // The expected text is a literal, so a change to the version name breaks this check.
        assertEquals("Version 1.6", ((TextView) activity.findViewById(R.id.aboutVersion)).getText().toString());
    }

    private void assertChevron(int expected, ImageView arrow) {
        // sameAs compares size, config and every pixel. The arrow's drawable must be a
        // BitmapDrawable, or the cast throws.
        assertTrue(((BitmapDrawable) arrow.getDrawable()).getBitmap()
                .sameAs(BitmapFactory.decodeResource(activity.getResources(), expected)));
    }

    @Test
    public void hiddenBarSlidesBackAndItsChevronPointsTheWayBack() {
        LinearLayout bar = new LinearLayout(activity);
        ImageView arrow = new ImageView(activity);
        // On a visible bar, a Left hide makes the bar INVISIBLE, starts an animation and shows the
        // right chevron. A second Left call brings the bar back and shows the left chevron.
        ViewUtils.hideButtonBar(activity, bar, arrow, ViewUtils.SlideDirection.Left);
        assertEquals(View.INVISIBLE, bar.getVisibility());
        assertNotNull(bar.getAnimation());
        assertChevron(R.drawable.ic_chevron_right_black_24dp, arrow);

        ViewUtils.hideButtonBar(activity, bar, arrow, ViewUtils.SlideDirection.Left);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertChevron(R.drawable.ic_chevron_left_black_24dp, arrow);

        // With Down, the test expects the chevron to stay the left one.
        ViewUtils.hideButtonBar(activity, bar, arrow, ViewUtils.SlideDirection.Down);
        assertChevron(R.drawable.ic_chevron_left_black_24dp, arrow);
    }

    @Test
    public void changeButtonBarSwapsTheBars() {
        LinearLayout oldBar = new LinearLayout(activity);
        LinearLayout newBar = new LinearLayout(activity);
        // The new bar starts hidden, so becoming VISIBLE with an animation proves that the change
        // showed it.
        newBar.setVisibility(View.INVISIBLE);
        ViewUtils.changeButtonBar(activity, oldBar, newBar, ViewUtils.SlideDirection.LeftRight);
        assertEquals(View.INVISIBLE, oldBar.getVisibility());
        assertEquals(View.VISIBLE, newBar.getVisibility());
        assertNotNull(newBar.getAnimation());
    }
}
