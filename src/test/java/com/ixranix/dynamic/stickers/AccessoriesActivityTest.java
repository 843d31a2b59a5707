/*
 * Robolectric tests of the sticker picker screen. Category buttons change which drawables the grid
 * lists. Tapping a grid item finishes the screen and returns that drawable's resource id. Back
 * finishes it with a cancelled result. A stored purchase flag moves the category bar to the
 * bottom. The tests turn grid items, which are drawable ids, into resource entry names so they can
 * check the category by name.
 */
package com.ixranix.dynamic.stickers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.ixranix.frames.collage.collage1.dyn_stickers.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class AccessoriesActivityTest {

    /**
     * JUnit makes a new instance for every test method, so each test starts on a newly created
     * picker that shows its default category.
     */
    private final AccessoriesActivity picker = Robolectric.buildActivity(AccessoriesActivity.class).setup().get();
    private final GridView grid = picker.findViewById(R.id.gridview);

    private String firstSticker() {
        // Grid items are Integer drawable ids. The entry name, for example "emoticon0", shows
        // which category the grid holds.
        return picker.getResources().getResourceEntryName((Integer) grid.getItemAtPosition(0));
    }

    @Test
    public void categoriesSwitchTheGridAndATappedStickerIsReturned() {
        assertEquals("emoticon0", firstSticker());
        // The default category lists two stickers.
        assertEquals(2, grid.getCount());
        picker.findViewById(R.id.bAnimal).performClick();
        assertEquals("animal0", firstSticker());
        picker.findViewById(R.id.bWeather).performClick();
        assertEquals("weather0", firstSticker());

        // Position 1 of the weather category is weather1. If the extra were missing it would read
        // as the default 0, and the check below would fail.
        grid.performItemClick(null, 1, 0);
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals(R.drawable.weather1, shadowOf(picker).getResultIntent().getIntExtra("com.ixranix.accessories.SER_KEY", 0));
    }

    @Test
    public void backWithoutAChoiceReturnsNothing() {
        picker.onBackPressed();
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());
        assertNull(shadowOf(picker).getResultIntent());
    }

    @Test
    public void eachOfTheCategoryButtonsShowsItsOwnStickers() {
        // The category buttons sit inside the first child of b0.
        ViewGroup buttons = (ViewGroup) ((ViewGroup) picker.findViewById(R.id.b0)).getChildAt(0);
        Set<String> categories = new HashSet<>();
        for (int i = 0; i < buttons.getChildCount(); i++) {
            buttons.getChildAt(i).performClick();
            String sticker = firstSticker();
            // Drops the last character, so "animal0" gives "animal". This works only while sticker
            // names end in a single digit.
            String category = sticker.substring(0, sticker.length() - 1);
            String label = buttons.getChildAt(i).getResources().getResourceEntryName(buttons.getChildAt(i).getId());
            assertTrue(label + " shows " + sticker, label.equalsIgnoreCase("b" + category));
            categories.add(category);
        }
        // 26 distinct prefixes means at least 26 buttons, each leading to a different set of
        // stickers.
        assertEquals(26, categories.size());
    }

    @Test
    public void purchasedAppMovesTheCategoriesToTheBottom() {
        // commit() writes synchronously, so the flag is stored before the new activity reads it
        // during setup.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("bAppComprada", true).commit();
        AccessoriesActivity purchased = Robolectric.buildActivity(AccessoriesActivity.class).setup().get();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) purchased.findViewById(R.id.b0).getLayoutParams();
        assertEquals(RelativeLayout.TRUE, params.getRule(RelativeLayout.ALIGN_PARENT_BOTTOM));
    }
}
