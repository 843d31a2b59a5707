/*
 * End-to-end Robolectric tests of the picture screen. Each test starts the screen with a frameType
 * extra and hands back photos, text and stickers as if other screens had returned them. It then
 * checks the grid, collage, frame and style controls, and finally the saved file and the gallery
 * listing. The helpers write real PNG files, so the screen decodes actual images. Each result is
 * delivered the same way: click a button, take the intent it started from the shadow, and feed a
 * result back against it. The main looper is drained after each start and each result, so any work
 * the screen posted has run before the assertions.
 */
package com.ixranix.frames.collage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SerialBitmap;
import android.widget.collage.CollageImageView;

import com.ixranix.dynamic.editor.EditorActivity;
import com.ixranix.dynamic.stickers.AccessoriesActivity;
import com.ixranix.frames.collage.collage1.R;
import com.ixranix.utils.gallery.GalleryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FrameActivityTest {

    /**
     * One colour per picked photo, so pick can return at most three photos.
     */
    private static final int[] COLORS = {Color.RED, Color.GREEN, Color.BLUE};

    /**
     * Runs every task queued on Robolectric's paused main looper.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private FrameActivity start(int frameType) {
        Intent intent = new Intent().putExtra("frameType", frameType);
        // setup() takes the activity through create, start and resume before it is returned.
        FrameActivity activity = Robolectric.buildActivity(FrameActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    /** PNG files of a solid colour each, as a picker hands them back. */
    private static Uri photo(Activity activity, int color) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        // The file name includes the colour, so the photos of one pick never overwrite each other.
        // Picking the same colour again in a later call overwrites the earlier file.
        File file = new File(activity.getCacheDir(), "photo" + Integer.toHexString(color) + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so a solid-colour check can compare pixels with Color.RED exactly.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /** Presses the button, which starts another screen, and hands the result back. */
    private static Intent answer(Activity activity, int button, int resultCode, Intent result) {
        activity.findViewById(button).performClick();
        // The request is the intent the button started. receiveResult delivers the result to the
        // activity against that request's code.
        Intent request = shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(request, resultCode, result);
        idle();
        return request;
    }

    private static Intent pick(Activity activity, int count) throws IOException {
        // The first photo creates the ClipData and the others are added as items. This is the
        // multi-select form of a picker result, with no single data Uri set.
        ClipData clip = ClipData.newRawUri("photos", photo(activity, COLORS[0]));
        for (int i = 1; i < count; i++)
            clip.addItem(new ClipData.Item(photo(activity, COLORS[i])));
        Intent result = new Intent();
        result.setClipData(clip);
        return answer(activity, R.id.bPhotos, Activity.RESULT_OK, result);
    }

    private static ViewGroup view(Activity activity, int id) {
        return activity.findViewById(id);
    }

    private static int colorOf(View cell) {
        // Reads the top-left pixel of the bitmap the ImageView shows. It throws ClassCastException
        // if the drawable is not a BitmapDrawable.
        return ((BitmapDrawable) ((ImageView) cell).getDrawable()).getBitmap().getPixel(0, 0);
    }

    @Test
    public void collageMakesACardOfEachPhotoAndArrangesThemAgain() throws IOException {
        FrameActivity activity = start(0);
        Intent request = pick(activity, 3);
        assertEquals(Intent.ACTION_GET_CONTENT, request.getAction());
        assertTrue(request.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));
        ViewGroup collage = view(activity, R.id.collageView);
        assertEquals(3, collage.getChildCount());
        assertTrue(collage.getChildAt(0) instanceof CollageImageView);
        // The swap button is hidden in this mode.
        assertEquals(View.GONE, activity.findViewById(R.id.bSwap).getVisibility());

        View card = collage.getChildAt(2);
        activity.findViewById(R.id.bArrange).performClick();
        assertEquals(3, collage.getChildCount());
        // Arranging moves the existing card views instead of creating new ones.
        assertSame(card, collage.getChildAt(2));
    }

    @Test
    public void gridStepsThroughLayoutsAndSwapsTwoTappedCells() throws IOException {
        FrameActivity activity = start(1);
        pick(activity, 3);
        AdvancedGridView grid = (AdvancedGridView) view(activity, R.id.gridView);
        assertEquals(3, grid.getChildCount());

        activity.findViewById(R.id.bNext).performClick();
        // Packs the grid shape into one number, so 3 columns and 1 row give 31. The encoding stays
        // distinct only while both counts are below 10.
        int columns = grid.getColumnCount() * 10 + grid.getRowCount();
        activity.findViewById(R.id.bNext).performClick();
        activity.findViewById(R.id.bPrevious).performClick();
        assertEquals(columns, grid.getColumnCount() * 10 + grid.getRowCount());
        activity.findViewById(R.id.bRandom).performClick();
        assertEquals(3, grid.getChildCount());

        View first = grid.getChildAt(0);
        View second = grid.getChildAt(1);
        first.performClick();
        second.performClick();
        // Tapping one cell and then another swaps the two in place.
        assertSame(second, grid.getChildAt(0));
        assertSame(first, grid.getChildAt(1));

        activity.findViewById(R.id.bSwap).performClick();
        grid.getChildAt(0).performClick();
        grid.getChildAt(1).performClick();
        // After bSwap is pressed, the same two taps leave the order unchanged.
        assertSame(second, grid.getChildAt(0));
    }

    @Test
    public void imageAndFrameShowOnePhotoAndFramesStepBothWays() throws IOException {
        FrameActivity image = start(2);
        // The extra defaults to true, so a missing extra also fails this check. Although three
        // photos come back, only one cell is shown.
        assertFalse(pick(image, 3).getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, true));
        assertEquals(1, view(image, R.id.gridView).getChildCount());
        assertEquals(View.GONE, image.findViewById(R.id.frameImage).getVisibility());

        FrameActivity frame = start(3);
        pick(frame, 1);
        assertEquals(1, view(frame, R.id.gridView).getChildCount());
        ImageView frameImage = frame.findViewById(R.id.frameImage);
        int[] shown = new int[3];
        shown[0] = colorOf(frameImage);
        frame.findViewById(R.id.bNext).performClick();
        shown[1] = colorOf(frameImage);
        frame.findViewById(R.id.bPrevious).performClick();
        // frame0 is shown first and next gives frame1. Previous twice goes from frame1 to frame0
        // and then wraps to frame3, the last frame.
        frame.findViewById(R.id.bPrevious).performClick();
        shown[2] = colorOf(frameImage);
        // Each expected colour is the top-left pixel of the frame resource decoded directly.
        int frame3 = BitmapFactory.decodeResource(frame.getResources(), R.drawable.frame3).getPixel(0, 0);
        assertEquals(BitmapFactory.decodeResource(frame.getResources(), R.drawable.frame0).getPixel(0, 0), shown[0]);
        assertEquals(BitmapFactory.decodeResource(frame.getResources(), R.drawable.frame1).getPixel(0, 0), shown[1]);
        assertEquals(frame3, shown[2]);
    }

    @Test
    public void styleBarStepsMarginsAndBordersAndLeadsBack() throws IOException {
        FrameActivity activity = start(1);
        pick(activity, 2);
        activity.findViewById(R.id.bStyle).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.styleBar).getVisibility());
        // The style bar takes the place of the main bar.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.mainBar).getVisibility());

        AdvancedGridView grid = (AdvancedGridView) view(activity, R.id.gridView);
        activity.findViewById(R.id.bMargin).performClick();
        activity.findViewById(R.id.bMargin).performClick();
        // Two margin presses leave a 10 px left margin on each cell.
        assertEquals(10, ((ViewGroup.MarginLayoutParams) grid.getChildAt(0).getLayoutParams()).leftMargin);
        activity.findViewById(R.id.bBorderWidth).performClick();
        activity.findViewById(R.id.bBorderColor).performClick();
        // These three presses are checked only for running without throwing.
        activity.findViewById(R.id.bCornerRadius).performClick();

        activity.findViewById(R.id.bBack).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.mainBar).getVisibility());
        activity.findViewById(R.id.arrow).performClick();
        // The arrow hides the main bar again.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.mainBar).getVisibility());
    }

    @Test
    public void textAndStickerBecomeCardsAndACancelledTextChangesNothing() throws IOException {
        FrameActivity activity = start(1);
        pick(activity, 2);
        ViewGroup collage = view(activity, R.id.collageView);

        Bitmap text = Bitmap.createBitmap(100, 40, Bitmap.Config.ARGB_8888);
        Intent request = answer(activity, R.id.bText, Activity.RESULT_OK,
                new Intent().putExtra("com.ixranix.editor.SER_KEY", new SerialBitmap(text)));
        assertEquals(EditorActivity.class.getName(), request.getComponent().getClassName());
        // The text becomes the first card on the collage view, which sits alongside the grid of
        // photos.
        assertEquals(1, collage.getChildCount());

        answer(activity, R.id.bText, Activity.RESULT_CANCELED, null);
        // A cancelled result with no intent adds no card.
        assertEquals(1, collage.getChildCount());

        request = answer(activity, R.id.bSticker, Activity.RESULT_OK,
                new Intent().putExtra("com.ixranix.accessories.SER_KEY", R.drawable.heart0));
        assertEquals(AccessoriesActivity.class.getName(), request.getComponent().getClassName());
        assertEquals(2, collage.getChildCount());
        View sticker = collage.getChildAt(1);
        // The sticker is centred horizontally to within 1 px: its centre x equals half the collage
        // width.
        assertEquals(collage.getWidth() / 2, sticker.getLeft() + sticker.getWidth() / 2, 1);
        // Text and stickers leave the grid's two photo cells untouched.
        assertEquals(2, view(activity, R.id.gridView).getChildCount());
    }

    @Test
    public void pickingNothingLeavesThePictureAsItWas() throws IOException {
        FrameActivity activity = start(1);
        pick(activity, 2);
        answer(activity, R.id.bPhotos, Activity.RESULT_CANCELED, null);
        // Neither a cancelled pick nor an OK result with no data and no clip replaces the photos.
        answer(activity, R.id.bPhotos, Activity.RESULT_OK, new Intent());
        assertEquals(2, view(activity, R.id.gridView).getChildCount());
    }

    @Test
    public void savedPicturesEnableTheGalleryAndAreListedNewestFirst() throws IOException {
        // A single red photo in this mode fills the picture, so its centre pixel is red.
        FrameActivity activity = start(2);
        pick(activity, 1);
        activity.findViewById(R.id.bSave).performClick();
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("bImageSaved", false));
        File[] saved = GalleryActivity.getPicturesFolder(activity).listFiles();
        assertEquals(1, saved.length);
        View area = activity.findViewById(R.id.pictureArea);
        Bitmap picture;
        try (FileInputStream in = new FileInputStream(saved[0])) {
            picture = BitmapFactory.decodeStream(in);
        }
        // The saved bitmap is as wide as the on-screen picture area.
        assertEquals(area.getWidth(), picture.getWidth());
        assertEquals(Color.RED, picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2));

        // Backdating the first file by a minute makes it strictly older than the second save, even
        // if both saves land on the same clock reading.
        saved[0].setLastModified(saved[0].lastModified() - 60_000);
        activity.findViewById(R.id.bSave).performClick();

        // A new gallery reads the pictures folder, which now holds two files.
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        GridView list = gallery.findViewById(com.ixranix.utils.R.id.galleryGrid);
        assertEquals(2, list.getCount());
        assertNotSame(saved[0], list.getItemAtPosition(0));
        // Newest first: position 1 is the backdated file, and File equality compares paths.
        // Position 0 is the new save.
        assertEquals(saved[0], list.getItemAtPosition(1));

        // Tapping an item shows it full size, and back hides that view again.
        list.performItemClick(null, 1, 1);
        ImageView full = gallery.findViewById(com.ixranix.utils.R.id.galleryImage);
        assertEquals(View.VISIBLE, full.getVisibility());
        gallery.onBackPressed();
        assertEquals(View.GONE, full.getVisibility());
    }
}
