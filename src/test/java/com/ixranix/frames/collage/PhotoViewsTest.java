/*
 * Unit tests of the photo views on their own, with no activity. They cover the grid's layout
 * stepping, photo cap and tap-to-swap selection, the zoomable cell's image matrix and rounded
 * corners, and the collage's scattering and centring of cards. They also cover the two-finger
 * transform detector's scale, angle and focus. Views get exact sizes through measure and layout
 * instead of a window, so every size in the checks is one set here. Motion events are built by
 * hand with fixed pointer ids and coordinates, so each gesture value can be traced.
 */
package com.ixranix.frames.collage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.collage.CollageImageView;
import android.widget.collage.CollageView;
import android.widget.collage.TransformGestureDetector;
import android.widget.collage.Vector2D;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class PhotoViewsTest {

    /**
     * The application context is enough because no view here is attached to a window.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    private static void measure(View view, int width, int height) {
        // EXACTLY specs force the given size. The layout places the view at the origin.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
    }

    private AdvancedGridView grid(int cells) {
        AdvancedGridView grid = new AdvancedGridView(context);
        // The grid is sized before any photo is added.
        measure(grid, 600, 600);
        addPhotos(grid, cells);
        return grid;
    }

    private static void addPhotos(AdvancedGridView grid, int count) {
        for (int i = 0; i < count; i++)
            grid.addImage(Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888));
    }

    private static String shape(AdvancedGridView grid) {
        // For example, "3x1" means 3 columns and 1 row.
        return grid.getColumnCount() + "x" + grid.getRowCount();
    }

    @Test
    public void gridLayoutsStepAndWrapAroundBothWays() {
        AdvancedGridView grid = grid(3);
        grid.relayout(3);
        assertEquals("3x1", shape(grid));   // layout 1 of 3 cells
        grid.relayout(2);
        assertEquals("2x2", shape(grid));   // back from 1 wraps to 6
        grid.relayout(1);
        assertEquals("3x1", shape(grid));   // on from 6 wraps to 1
        grid.relayout(1);
        assertEquals("1x3", shape(grid));   // layout 2
        assertEquals(3, grid.getChildCount());

        // Layout 17 of 4 cells is past the last of 3: the same layout again shows the last, 6
        grid = grid(4);
        grid.relayout(2);
        // clearCells drops the photos but keeps the layout index. That is how the next step for
        // three photos can start from a layout past their last one.
        grid.clearCells();
        addPhotos(grid, 3);
        grid.relayout(3);
        assertEquals("2x2", shape(grid));
        // The child count follows the three photos, not the four cells of the 2x2 shape.
        assertEquals(3, grid.getChildCount());
    }

    @Test
    public void gridTakesTenPhotosAtMost() {
        AdvancedGridView grid = grid(11);
        grid.relayout(0);
        // Eleven photos are added but only ten become children.
        assertEquals(10, grid.getChildCount());
    }

    @Test
    public void gridCellTappedTwiceIsDeselectedAndClearingDropsTheSelection() {
        AdvancedGridView grid = grid(2);
        grid.relayout(0);
        View first = grid.getChildAt(0);
        grid.onClick(first);
        // The first tap selects the cell and the second deselects it, so the next tap on another
        // cell only selects that cell.
        grid.onClick(first);
        grid.onClick(grid.getChildAt(1));
        // Nothing was swapped.
        assertSame(first, grid.getChildAt(0));
        // The second cell is now selected, so tapping the first swaps them and the first moves to
        // index 1.
        grid.onClick(first);
        assertSame(first, grid.getChildAt(1));

        // A cell selected before the photos are replaced is not swapped with a new one
        grid.onClick(first);
        grid.clearCells();
        addPhotos(grid, 2);
        grid.relayout(3);
        View fresh = grid.getChildAt(0);
        grid.onClick(fresh);
        assertSame(fresh, grid.getChildAt(0));
    }

    @Test
    public void zoomableImageFitsInsideOrFillsAndRefitsOnlyWhenAsked() {
        android.widget.a cell = new android.widget.a(context);
        cell.setImageBitmap(Bitmap.createBitmap(2000, 2000, Bitmap.Config.ARGB_8888));
        measure(cell, 1000, 500);
        // A 2000x2000 image in a 1000x500 view is fitted inside. The scale is min(1000/2000,
        // 500/2000) = 0.25, giving 500x500, centred with dx = (1000 − 500) / 2 = 250 and dy = 0.
        assertMatrix(cell.getImageMatrix(), 0.25f, 250, 0);

        // A new layout (the grid places its cells again) keeps the fit until a() asks for one
        cell.setScaleType(1);
        cell.requestLayout();
        measure(cell, 1000, 500);
        // Changing the scale type alone keeps the earlier matrix through a relayout.
        assertMatrix(cell.getImageMatrix(), 0.25f, 250, 0);
        cell.a();
        cell.requestLayout();
        measure(cell, 1000, 500);
        // The view is now filled. The scale is max(1000/2000, 500/2000) = 0.5, giving 1000x1000,
        // with dx = 0 and dy = (500 − 1000) / 2 = −250.
        assertMatrix(cell.getImageMatrix(), 0.5f, 0, -250);

        // A grid cell is fitted at its size in dp and shown at twice that in pixels (xhdpi)
        cell.setDensityAware(true);
        cell.a();
        cell.requestLayout();
        measure(cell, 1000, 500);
        assertMatrix(cell.getImageMatrix(), 1f, 0, -500);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void roundedCornersCutTheImage() {
        // Pixels are read back from a real draw, which needs the native graphics mode set on this
        // test.
        android.widget.a cell = new android.widget.a(context);
        Bitmap red = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        cell.setImageBitmap(red);
        cell.setScaleType(1);
        cell.setBorderRadius(20);
        measure(cell, 100, 100);
        Bitmap drawn = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        cell.draw(new Canvas(drawn));
        // With radius 20, pixel (1,1) is about 26.9 px from the corner arc's centre at (20,20).
        // That is beyond the radius, so the pixel stays transparent, while the centre keeps the
        // image's red.
        assertEquals(0, Color.alpha(drawn.getPixel(1, 1)));
        assertEquals(Color.RED, drawn.getPixel(50, 50));
    }

    private static void assertMatrix(Matrix matrix, float scale, float dx, float dy) {
        float[] values = new float[9];
        // getValues fills the 3x3 matrix in row-major order. The MSCALE_X, MTRANS_X and MTRANS_Y
        // indices pick out the x scale and the two translations.
        matrix.getValues(values);
        assertEquals(scale, values[Matrix.MSCALE_X], 1e-4);
        assertEquals(dx, values[Matrix.MTRANS_X], 1e-3);
        assertEquals(dy, values[Matrix.MTRANS_Y], 1e-3);
    }

    private CollageView collage(int cards) {
        CollageView collage = new CollageView(context);
        measure(collage, 800, 600);
        for (int i = 0; i < cards; i++)
            collage.setCardImage(new CollageImageView(context), Bitmap.createBitmap(1200, 600, Bitmap.Config.ARGB_8888));
        return collage;
    }

    @Test
    public void collageScattersCardsInsideWithAtMostPartOverlapAndATilt() {
        CollageView collage = collage(4);
        // Every card must lie inside 800x600, keep its 2:1 aspect to within 0.05, and tilt between
        // −15 inclusive and 15 exclusive degrees.
        collage.arrangeCards(2);
        assertEquals(4, collage.getChildCount());
        for (int i = 0; i < 4; i++) {
            View card = collage.getChildAt(i);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) card.getLayoutParams();
            assertTrue(params.leftMargin >= 0 && params.leftMargin + params.width <= 800);
            assertTrue(params.topMargin >= 0 && params.topMargin + params.height <= 600);
            assertEquals(2.0, params.width / (double) params.height, 0.05);
            assertTrue(card.getRotation() >= -15 && card.getRotation() < 15);
            for (int j = 0; j < i; j++) {
                RelativeLayout.LayoutParams other = (RelativeLayout.LayoutParams) collage.getChildAt(j).getLayoutParams();
                // Two cards may overlap by up to 100 px across (an eighth of 800) or 75 px down
                // (an eighth of 600). Overlapping by more on both axes fails.
                boolean apartX = params.leftMargin + params.width < other.leftMargin + 100
                        || params.leftMargin > other.leftMargin + other.width - 100;
                boolean apartY = params.topMargin + params.height < other.topMargin + 75
                        || params.topMargin > other.topMargin + other.height - 75;
                assertTrue(apartX || apartY);
            }
        }
    }

    @Test
    public void collageCentresTheLastCardAndKeepsTheOthers() {
        CollageView collage = collage(2);
        collage.arrangeCards(1);
        assertEquals(2, collage.getChildCount());
        CollageImageView text = new CollageImageView(context);
        // A 200x100 card added after arranging becomes the last child.
        collage.setCardImage(text, Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888));
        collage.arrangeCards(3);
        assertEquals(3, collage.getChildCount());
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) text.getLayoutParams();
        // The last card is centred at its own size: left = (800 − 200) / 2 = 300 and top = (600 −
        // 100) / 2 = 250.
        assertEquals(300, params.leftMargin);
        assertEquals(250, params.topMargin);
        assertEquals(200, params.width);

        collage.arrangeCards(3);
        // Arranging again adds no duplicate card.
        assertEquals(3, collage.getChildCount());
    }

    private static MotionEvent event(int action, float... xy) {
        // xy holds one x,y pair per pointer, and each pointer id equals its index.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // Down and event times are 0 and both precisions are 1. The remaining fields are zero.
        return MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    /**
     * A pointer-down action with pointer index 1 encoded in the action's index bits.
     */
    private static final int SECOND_DOWN = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);

    /** Scale factors and angles the detector reports, measured against the begin or the last accepted event. */
    private static float[] transform(boolean accept) {
        // The span at begin is kept, and every reported angle is measured from it.
        Vector2D start = new Vector2D();
        // Holds a scale and an angle for each of the two moves the gesture makes, in that order.
        float[] seen = new float[4];
        TransformGestureDetector detector = new TransformGestureDetector(new TransformGestureDetector.SimpleOnTransformListener() {
            int moves;

            @Override
            public boolean onTransformBegin(View view, TransformGestureDetector detector) {
                start.set(detector.getCurrentSpanVector());
                return true;
            }

            @Override
            public boolean onTransform(View view, TransformGestureDetector detector) {
                seen[2 * moves] = detector.getScaleFactor();
                seen[2 * moves + 1] = Vector2D.getAngle(start, detector.getCurrentSpanVector());
                moves++;
                // The return value decides whether the detector takes this event as the reference
                // for the next scale factor.
                return accept;
            }
        });
        detector.onTouchEvent(null, event(MotionEvent.ACTION_DOWN, 0, 0));
        // The starting span is (100,0), with length 100.
        detector.onTouchEvent(null, event(SECOND_DOWN, 0, 0, 100, 0));
        assertTrue(detector.isInProgress());
        // The span becomes (0,200), so the scale is 200 / 100 = 2, the angle is 90°, and the focus
        // is the midpoint (0,100).
        detector.onTouchEvent(null, event(MotionEvent.ACTION_MOVE, 0, 0, 0, 200));
        assertEquals(0, detector.getFocusX(), 1e-4);
        assertEquals(100, detector.getFocusY(), 1e-4);
        // The span becomes (−100,0), with length 100.
        detector.onTouchEvent(null, event(MotionEvent.ACTION_MOVE, 0, 0, -100, 0));
        // Lifting the second pointer ends the gesture.
        detector.onTouchEvent(null, event(MotionEvent.ACTION_POINTER_UP, 0, 0, -100, 0));
        assertFalse(detector.isInProgress());
        return seen;
    }

    @Test
    public void transformMeasuresScaleAndAngleAgainstTheLastAcceptedEvent() {
        float[] kept = transform(false);
        assertEquals(2f, kept[0], 1e-4);
        assertEquals(90f, kept[1], 1e-3);
        // With no event accepted, the scale is measured against the begin length of 100, giving 1.
        // The angle from (100,0) is 180°, with a sign that may go either way, hence abs.
        assertEquals(1f, kept[2], 1e-4);
        assertEquals(180f, Math.abs(kept[3]), 1e-3);

        float[] accepted = transform(true);
        assertEquals(2f, accepted[0], 1e-4);
        // With the first move accepted, its length of 200 becomes the reference, so the scale is
        // 100 / 200 = 0.5.
        assertEquals(0.5f, accepted[2], 1e-4);
    }
}
