/*
 * Arranges up to ten images as a collage on a GridLayout, using one of several fixed arrangements
 * for the current image count. addImage creates the cells, but nothing is shown until relayout
 * runs. relayout removes all children and picks a layout number that is kept, stepped with
 * wrap-around, or drawn at random, capped by layoutCounts. It then calls the matching private
 * getGrid method by reflection, which sets the grid size and passes each cell to placeCell.
 * placeCell turns 1-based positions and spans into GridLayout specs, sized from the dimensions
 * onMeasure recorded. With swapping on, tapping two cells exchanges their places in the cells list
 * and rebuilds the same layout.
 */
package com.ixranix.frames.collage;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.gridlayout.widget.GridLayout;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Acts as the click listener for the cells addImage creates, so taps on them reach onClick, where
 * cells are selected for swapping.
 */
public class AdvancedGridView extends GridLayout implements View.OnClickListener
{
    /**
     * Kept from construction so addImage can create new cells with it.
     */
    private Context context;
    /**
     * Width and height from the last measure pass, divided by screen density. placeCell divides
     * them among grid tracks. Both stay 0 until the first onMeasure.
     */
    private int widthDp;
    private int heightDp;
    /**
     * 1-based index of the current layout for the current cell count. It stays unchanged across
     * NORMAL relayouts and cell changes, and only the mode passed to relayout moves it. An index
     * past the last layout of a smaller cell count is taken back to that last layout first.
     */
    private int layoutIndex = 1;
    /**
     * Mode values for relayout. A mode that matches none of RANDOM, INCREMENT or DECREMENT, NORMAL
     * included, leaves layoutIndex as it is after clamping.
     */
    private static final int INCREMENT = 1;
    private static final int DECREMENT = 2;
    private static final int NORMAL = 3;
    private static final int RANDOM = 0;
    /**
     * Cells in placement order. Position i in this list is the cell a getGrid method puts into its
     * i-th placeCell call, so reordering the list moves images between slots.
     */
    private List<android.widget.a> cells = new ArrayList<>();
    /**
     * Cells tapped for a swap, in tap order. onClick empties it once it reaches two entries.
     */
    private List<android.widget.a> selectedCells = new ArrayList<>();
    private final Random random = new Random();
    /**
     * Applied as the top, bottom, left and right margin of every cell. It is written straight into
     * LayoutParams margins, which Android reads as pixels.
     */
    private int margin = 5;
    // Number of available layouts, indexed by cell count
    private final Integer[] layoutCounts = { 0, 1, 2, 6, 17, 8, 8, 5, 9, 1, 1 };
    /**
     * Matches the last index of layoutCounts (10), so any size the list can reach is a valid index
     * into that array.
     */
    private final int maxCells = 10;
    /**
     * When false, onClick ignores taps completely.
     */
    private boolean swapEnabled = true;

    public AdvancedGridView(Context context)
    {
        // Each constructor chains down to the three-argument one, so setup runs exactly once
        // whichever one is used.
        this(context, null);
    }

    public AdvancedGridView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public AdvancedGridView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        setup(context);
    }

    private void setup(Context context)
    {
        this.context = context;
        // Lets touches on different cells be dispatched at the same time instead of all going to
        // the first touched child.
        setMotionEventSplittingEnabled(true);
        // Renders this view and its children into a hardware layer.
        setLayerType(LAYER_TYPE_HARDWARE, null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // Converts the measure spec sizes from pixels to density-independent units with
        // truncation. For example, 1080 px at density 3.0 gives 360, and 1000 px at 2.75 gives
        // 363.
        DisplayMetrics m = getResources().getDisplayMetrics();
        this.widthDp = (int) (MeasureSpec.getSize(widthMeasureSpec) / m.density);
        this.heightDp = (int) (MeasureSpec.getSize(heightMeasureSpec) / m.density);
        // The superclass call must stay, because it is what sets the measured dimension. Without
        // it, Android throws during layout.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Appends only while the list holds fewer than maxCells entries. Extra cells are dropped
     * silently, with no exception.
     */
    private void addCell(android.widget.a view)
    {
        if (this.cells.size() < maxCells)
            this.cells.add(view);
    }

    public void relayout(int mode)
    {
        // An empty cells list leaves the view untouched, so any children already attached stay in
        // place.
        if (!this.cells.isEmpty())
        {
            // Placed cells must be detached before placeCell re-adds them, because addView throws
            // for a child that already has a parent.
            removeAllViews();
            for (android.widget.a cell : this.cells)
                cell.a();
            // Every reflection exception below is caught and ignored. Since removeAllViews has
            // already run, a failed lookup or call leaves the grid with no children.
            try
            {
                // Example: after using layout 12 with four cells, a relayout with three cells
                // first caps the index at min(12, 6) = 6.
                this.layoutIndex = Math.min(this.layoutIndex, this.layoutCounts[this.cells.size()]);
                if (mode == RANDOM)
                {
                    // nextInt(n) returns 0 to n-1, so adding 1 gives the 1-based range 1 to n.
                    // With five cells, n is 8 and the result is between 1 and 8.
                    this.layoutIndex = this.random.nextInt(this.layoutCounts[this.cells.size()]) + 1;
                } else if (mode == INCREMENT)
                {
                    // Wraps forward. With three cells, index 6 is the last of 6, so INCREMENT goes
                    // back to 1. Index 5 becomes 6.
                    if (this.layoutIndex < this.layoutCounts[this.cells.size()])
                        this.layoutIndex++;
                    else
                        this.layoutIndex = 1;
                } else if (mode == DECREMENT)
                {
                    // Wraps backward. With five cells, index 1 goes to layoutCounts[5] = 8.
                    if (this.layoutIndex > 1)
                        this.layoutIndex--;
                    else
                        this.layoutIndex = this.layoutCounts[this.cells.size()];
                }
                // Layout methods are looked up by name: getGrid_<cellCount>_<layoutIndex>
                Method method = getClass().getDeclaredMethod("getGrid_" + this.cells.size() + "_" + this.layoutIndex);
                // Called with no arguments. The target is private, but the call comes from inside
                // the same class, so the access check passes.
                method.invoke(this);
            }
            catch (SecurityException e)
            {
            }
            catch (NoSuchMethodException e)
            {
            }
            catch (IllegalArgumentException e)
            {
            }
            catch (IllegalAccessException e)
            {
            }
            catch (InvocationTargetException e)
            {
            }
        }
    }

    /**
     * The new value is stored so later placeCell calls use it, and it is also pushed into the
     * cells already present.
     */
    public void setMargin(int margin)
    {
        this.margin = margin;
        if (!this.cells.isEmpty())
            for (android.widget.a cell : this.cells)
            {
                // The cast assumes every cell has already been placed by relayout. A cell added by
                // addImage but never laid out has not been given GridLayout params.
                GridLayout.LayoutParams layoutParams = (GridLayout.LayoutParams) cell.getLayoutParams();
                layoutParams.bottomMargin = margin;
                layoutParams.topMargin = margin;
                layoutParams.leftMargin = margin;
                layoutParams.rightMargin = margin;
                // Changing the params object in place does not trigger a new layout on its own, so
                // one is requested for each cell.
                cell.requestLayout();
            }
    }

    /**
     * The width goes to cells present now and is not stored on this view, so cells added later by
     * addImage do not get it. The same holds for setBorderColor and setBorderRadius.
     */
    public void setBorderWidth(int borderWidth)
    {
        if (!this.cells.isEmpty())
            for (android.widget.a cell : this.cells)
            {
                cell.setBorderWidth(borderWidth);
                // Asks the cell to redraw so the new border appears.
                cell.invalidate();
            }
    }

    public void setBorderColor(int color)
    {
        if (!this.cells.isEmpty())
            for (android.widget.a cell : this.cells)
            {
                cell.setBorderColor(color);
                cell.invalidate();
            }
    }

    public void setBorderRadius(int borderRadius)
    {
        if (!this.cells.isEmpty())
            for (android.widget.a cell : this.cells)
            {
                cell.setBorderRadius(borderRadius);
                cell.invalidate();
            }
    }

    /**
     * Drops all cells, their views and any cell selected for a swap. layoutIndex is kept, so the
     * next relayout starts from the same index.
     */
    public void clearCells()
    {
        this.cells.clear();
        this.selectedCells.clear();
        removeAllViews();
    }

    public void addImage(Bitmap bitmap)
    {
        // The new cell is not attached to the grid here. It appears only after the next relayout.
        android.widget.a cell = new android.widget.a(this.context);
        cell.setImageBitmap(bitmap);
        cell.setScaleType(1);
        cell.setDensityAware(true);
        // Registers this view as the listener, which is what routes taps to onClick for swapping.
        cell.setOnClickListener(this);
        // When ten cells are already present, addCell discards this one, and the Bitmap is not
        // shown.
        addCell(cell);
    }

    public boolean toggleSwap()
    {
        // Returns the new state. Turning swapping off does not clear selectedCells, so a cell
        // picked earlier is still counted when swapping is turned back on.
        this.swapEnabled = !this.swapEnabled;
        return this.swapEnabled;
    }

    /**
     * left and top are 1-based column and row numbers, and colSpan and rowSpan count tracks. width
     * and height are the totals shared out over columnCount and rowCount tracks.
     */
    private void placeCell(int columnCount, int rowCount, int left, int top, int colSpan, int rowSpan, int width, int height, android.widget.a view)
    {
        GridLayout.LayoutParams params = new GridLayout.LayoutParams();
        // Multiplying before dividing keeps more of the integer result. For width 101, 3 columns
        // and span 2: 202 / 3 = 67, whereas 2 * (101 / 3) would give 66. Margins are added outside
        // this size, not subtracted from it.
        params.width = colSpan * width / columnCount;
        params.height = rowSpan * height / rowCount;
        params.leftMargin = this.margin;
        params.rightMargin = this.margin;
        params.topMargin = this.margin;
        params.bottomMargin = this.margin;
        // Lets the cell stretch across the horizontal space of the columns it occupies.
        params.setGravity(android.view.Gravity.FILL_HORIZONTAL);
        // Subtracting 1 turns the 1-based numbers into GridLayout's 0-based indices. The span is
        // also passed as the weight, so a track's share of extra space grows with the span.
        params.rowSpec = GridLayout.spec(top - 1, rowSpan, rowSpan);
        params.columnSpec = GridLayout.spec(left - 1, colSpan, colSpan);
        view.setLayoutParams(params);
        addView(view);
    }

    /**
     * A single cell filling the whole 1x1 grid.
     */
    private void getGrid_1_1()
    {
        setColumnCount(1);
        setRowCount(1);
        placeCell(1, 1, 1, 1, 1, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(0));
    }

    /**
     * Two cells side by side, each taking half the width.
     */
    private void getGrid_2_1()
    {
        setColumnCount(2);
        setRowCount(1);
        placeCell(2, 1, 1, 1, 1, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(0));
        placeCell(2, 1, 2, 1, 1, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(1));
    }

    /**
     * Two cells stacked in one column, each taking half the height.
     */
    private void getGrid_2_2()
    {
        setColumnCount(1);
        setRowCount(2);
        placeCell(1, 2, 1, 1, 1, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(0));
        placeCell(1, 2, 1, 2, 1, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(1));
    }

    /**
     * Three cells in one row, each a third of the width.
     */
    private void getGrid_3_1()
    {
        setColumnCount(3);
        setRowCount(1);
        placeCell(3, 1, 1, 1, 1, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(0));
        placeCell(3, 1, 2, 1, 1, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(1));
        placeCell(3, 1, 3, 1, 1, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(2));
    }

    /**
     * Three cells stacked in one column, each a third of the height.
     */
    private void getGrid_3_2()
    {
        setColumnCount(1);
        setRowCount(3);
        placeCell(1, 3, 1, 1, 1, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(0));
        placeCell(1, 3, 1, 2, 1, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(1));
        placeCell(1, 3, 1, 3, 1, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(2));
    }

    /**
     * 2x2 grid. Cell 0 fills the left column across both rows, and cells 1 and 2 stack in the
     * right column.
     */
    private void getGrid_3_3()
    {
        setColumnCount(2);
        setRowCount(2);
        placeCell(2, 2, 1, 1, 1, 2, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(0));
        placeCell(2, 2, 2, 1, 1, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(1));
        placeCell(2, 2, 2, 2, 1, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(2));
    }

    /**
     * 2x2 grid. Cells 0 and 1 share the top row, and cell 2 spans the whole bottom row.
     */
    private void getGrid_3_4()
    {
        setColumnCount(2);
        setRowCount(2);
        placeCell(2, 2, 1, 1, 1, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(0));
        placeCell(2, 2, 2, 1, 1, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(1));
        placeCell(2, 2, 1, 2, 2, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(2));
    }

    /**
     * 2x2 grid. Cells 0 and 1 stack in the left column, and cell 2 fills the right column across
     * both rows.
     */
    private void getGrid_3_5()
    {
        setColumnCount(2);
        setRowCount(2);
        placeCell(2, 2, 1, 1, 1, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(0));
        placeCell(2, 2, 1, 2, 1, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(1));
        placeCell(2, 2, 2, 1, 1, 2, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(2));
    }

    /**
     * 2x2 grid. Cell 0 spans the whole top row, and cells 1 and 2 share the bottom row.
     */
    private void getGrid_3_6()
    {
        setColumnCount(2);
        setRowCount(2);
        placeCell(2, 2, 1, 1, 2, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(0));
        placeCell(2, 2, 1, 2, 1, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(1));
        placeCell(2, 2, 2, 2, 1, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(2));
    }

    /**
     * Four cells in one row, each a quarter of the width.
     */
    private void getGrid_4_1()
    {
        setColumnCount(4);
        setRowCount(1);
        placeCell(4, 1, 1, 1, 1, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(0));
        placeCell(4, 1, 2, 1, 1, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(1));
        placeCell(4, 1, 3, 1, 1, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(2));
        placeCell(4, 1, 4, 1, 1, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(3));
    }

    /**
     * Four cells stacked in one column, each a quarter of the height.
     */
    private void getGrid_4_2()
    {
        setColumnCount(1);
        setRowCount(4);
        placeCell(1, 4, 1, 1, 1, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(0));
        placeCell(1, 4, 1, 2, 1, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(1));
        placeCell(1, 4, 1, 3, 1, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(2));
        placeCell(1, 4, 1, 4, 1, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(3));
    }

    /**
     * 2x2 grid filled row by row: cells 0 and 1 on top, cells 2 and 3 below.
     */
    private void getGrid_4_3()
    {
        setColumnCount(2);
        setRowCount(2);
        placeCell(2, 2, 1, 1, 1, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(0));
        placeCell(2, 2, 2, 1, 1, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(1));
        placeCell(2, 2, 1, 2, 1, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(2));
        placeCell(2, 2, 2, 2, 1, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(3));
    }

    /**
     * 3x2 grid. The top row has cell 0 over two columns, then cell 1. The bottom row has cell 2,
     * then cell 3 over two columns.
     */
    private void getGrid_4_4()
    {
        setColumnCount(3);
        setRowCount(2);
        placeCell(3, 2, 1, 1, 2, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(0));
        placeCell(3, 2, 3, 1, 1, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(1));
        placeCell(3, 2, 1, 2, 1, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(2));
        placeCell(3, 2, 2, 2, 2, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(3));
    }

    /**
     * 2x3 staggered grid. Cell 0 is the top-left square and cell 1 covers the right column's top
     * two rows. Cell 2 covers the left column's lower two rows, and cell 3 is the bottom-right
     * square.
     */
    private void getGrid_4_5()
    {
        setColumnCount(2);
        setRowCount(3);
        placeCell(2, 3, 1, 1, 1, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(0));
        placeCell(2, 3, 2, 1, 1, 2, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(1));
        placeCell(2, 3, 1, 2, 1, 2, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(2));
        placeCell(2, 3, 2, 3, 1, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(3));
    }

    /**
     * 2x3 staggered grid. Cell 0 covers the left column's top two rows and cell 1 is the top-right
     * square. Cell 2 is the bottom-left square, and cell 3 covers the right column's lower two
     * rows.
     */
    private void getGrid_4_6()
    {
        setColumnCount(2);
        setRowCount(3);
        placeCell(2, 3, 1, 1, 1, 2, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(0));
        placeCell(2, 3, 2, 1, 1, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(1));
        placeCell(2, 3, 1, 3, 1, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(2));
        placeCell(2, 3, 2, 2, 1, 2, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(3));
    }

    /**
     * 3x2 grid. Cell 0 is the top-left square, with cell 1 over the other two top columns. Cell 2
     * covers the first two bottom columns, with cell 3 in the last.
     */
    private void getGrid_4_7()
    {
        setColumnCount(3);
        setRowCount(2);
        placeCell(3, 2, 1, 1, 1, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(0));
        placeCell(3, 2, 2, 1, 2, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(1));
        placeCell(3, 2, 1, 2, 2, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(2));
        placeCell(3, 2, 3, 2, 1, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(3));
    }

    /**
     * 2x3 grid. Cell 0 fills the left column at full height, and cells 1 to 3 stack down the right
     * column.
     */
    private void getGrid_4_8()
    {
        setColumnCount(2);
        setRowCount(3);
        placeCell(2, 3, 1, 1, 1, 3, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(0));
        placeCell(2, 3, 2, 1, 1, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(1));
        placeCell(2, 3, 2, 2, 1, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(2));
        placeCell(2, 3, 2, 3, 1, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(3));
    }

    /**
     * 2x3 grid. Cells 0 to 2 stack down the left column, and cell 3 fills the right column at full
     * height.
     */
    private void getGrid_4_9()
    {
        setColumnCount(2);
        setRowCount(3);
        placeCell(2, 3, 1, 1, 1, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(0));
        placeCell(2, 3, 1, 2, 1, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(1));
        placeCell(2, 3, 1, 3, 1, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(2));
        placeCell(2, 3, 2, 1, 1, 3, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(3));
    }

    /**
     * 3x2 grid. Cells 0 to 2 share the top row, and cell 3 spans the whole bottom row.
     */
    private void getGrid_4_10()
    {
        setColumnCount(3);
        setRowCount(2);
        placeCell(3, 2, 1, 1, 1, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(0));
        placeCell(3, 2, 2, 1, 1, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(1));
        placeCell(3, 2, 3, 1, 1, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(2));
        placeCell(3, 2, 1, 2, 3, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(3));
    }

    /**
     * 3x2 grid. Cell 0 spans the whole top row, and cells 1 to 3 share the bottom row.
     */
    private void getGrid_4_11()
    {
        setColumnCount(3);
        setRowCount(2);
        placeCell(3, 2, 1, 1, 3, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(0));
        placeCell(3, 2, 1, 2, 1, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(1));
        placeCell(3, 2, 2, 2, 1, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(2));
        placeCell(3, 2, 3, 2, 1, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(3));
    }

    /**
     * 4x4 grid. Cells 0 and 3 are full-height outer columns. Between them, cells 1 and 2 are
     * stacked 2x2 blocks filling the middle two columns.
     */
    private void getGrid_4_12()
    {
        setColumnCount(4);
        setRowCount(4);
        placeCell(4, 4, 1, 1, 1, 4, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(0));
        placeCell(4, 4, 2, 1, 2, 2, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(1));
        placeCell(4, 4, 2, 3, 2, 2, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(2));
        placeCell(4, 4, 4, 1, 1, 4, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(3));
    }

    /**
     * 4x4 grid. Cells 0 and 3 are full-width top and bottom rows. Between them, cells 1 and 2 are
     * 2x2 blocks side by side in the middle two rows.
     */
    private void getGrid_4_13()
    {
        setColumnCount(4);
        setRowCount(4);
        placeCell(4, 4, 1, 1, 4, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(0));
        placeCell(4, 4, 1, 2, 2, 2, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(1));
        placeCell(4, 4, 3, 2, 2, 2, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(2));
        placeCell(4, 4, 1, 4, 4, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(3));
    }

    /**
     * Places the cells exactly as getGrid_4_8 does: a full-height left cell and three stacked on
     * the right.
     */
    private void getGrid_4_14()
    {
        setColumnCount(2);
        setRowCount(3);
        placeCell(2, 3, 1, 1, 1, 3, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(0));
        placeCell(2, 3, 2, 1, 1, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(1));
        placeCell(2, 3, 2, 2, 1, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(2));
        placeCell(2, 3, 2, 3, 1, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(3));
    }

    /**
     * Places the cells exactly as getGrid_4_11 does: a full-width top cell over three small ones.
     */
    private void getGrid_4_15()
    {
        setColumnCount(3);
        setRowCount(2);
        placeCell(3, 2, 1, 1, 3, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(0));
        placeCell(3, 2, 1, 2, 1, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(1));
        placeCell(3, 2, 2, 2, 1, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(2));
        placeCell(3, 2, 3, 2, 1, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(3));
    }

    /**
     * Places the cells exactly as getGrid_4_9 does: three stacked on the left and a full-height
     * right cell.
     */
    private void getGrid_4_16()
    {
        setColumnCount(2);
        setRowCount(3);
        placeCell(2, 3, 1, 1, 1, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(0));
        placeCell(2, 3, 1, 2, 1, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(1));
        placeCell(2, 3, 1, 3, 1, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(2));
        placeCell(2, 3, 2, 1, 1, 3, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(3));
    }

    /**
     * Places the cells exactly as getGrid_4_10 does: three small cells over a full-width bottom
     * cell.
     */
    private void getGrid_4_17()
    {
        setColumnCount(3);
        setRowCount(2);
        placeCell(3, 2, 1, 1, 1, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(0));
        placeCell(3, 2, 2, 1, 1, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(1));
        placeCell(3, 2, 3, 1, 1, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(2));
        placeCell(3, 2, 1, 2, 3, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(3));
    }

    /**
     * Six rows let the two columns split differently. Cells 0 and 1 each take three rows (half the
     * height) on the left, while cells 2 to 4 each take two rows (a third) on the right.
     */
    private void getGrid_5_1()
    {
        setColumnCount(2);
        setRowCount(6);
        placeCell(2, 6, 1, 1, 1, 3, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(0));
        placeCell(2, 6, 1, 4, 1, 3, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(1));
        placeCell(2, 6, 2, 1, 1, 2, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(2));
        placeCell(2, 6, 2, 3, 1, 2, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(3));
        placeCell(2, 6, 2, 5, 1, 2, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(4));
    }

    /**
     * Six columns let the two rows split differently. The top row has cells 0 to 2 at two columns
     * each (thirds), and the bottom row has cells 3 and 4 at three columns each (halves).
     */
    private void getGrid_5_2()
    {
        setColumnCount(6);
        setRowCount(2);
        placeCell(6, 2, 1, 1, 2, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(0));
        placeCell(6, 2, 3, 1, 2, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(1));
        placeCell(6, 2, 5, 1, 2, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(2));
        placeCell(6, 2, 1, 2, 3, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(3));
        placeCell(6, 2, 4, 2, 3, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(4));
    }

    /**
     * Mirror of getGrid_5_1. Cells 0 to 2 take a third of the height each on the left, and cells 3
     * and 4 take half each on the right.
     */
    private void getGrid_5_3()
    {
        setColumnCount(2);
        setRowCount(6);
        placeCell(2, 6, 1, 1, 1, 2, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(0));
        placeCell(2, 6, 1, 3, 1, 2, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(1));
        placeCell(2, 6, 1, 5, 1, 2, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(2));
        placeCell(2, 6, 2, 1, 1, 3, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(3));
        placeCell(2, 6, 2, 4, 1, 3, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(4));
    }

    /**
     * Mirror of getGrid_5_2. The top row has halves (cells 0 and 1), and the bottom row has thirds
     * (cells 2 to 4).
     */
    private void getGrid_5_4()
    {
        setColumnCount(6);
        setRowCount(2);
        placeCell(6, 2, 1, 1, 3, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(0));
        placeCell(6, 2, 4, 1, 3, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(1));
        placeCell(6, 2, 1, 2, 2, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(2));
        placeCell(6, 2, 3, 2, 2, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(3));
        placeCell(6, 2, 5, 2, 2, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(4));
    }

    /**
     * 4x4 grid. Cells 0 and 4 are full-height outer columns. The middle two columns hold cell 1 on
     * top, cell 2 as a 2x2 block, and cell 3 at the bottom.
     */
    private void getGrid_5_5()
    {
        setColumnCount(4);
        setRowCount(4);
        placeCell(4, 4, 1, 1, 1, 4, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(0));
        placeCell(4, 4, 2, 1, 2, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(1));
        placeCell(4, 4, 2, 2, 2, 2, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(2));
        placeCell(4, 4, 2, 4, 2, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(3));
        placeCell(4, 4, 4, 1, 1, 4, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(4));
    }

    /**
     * 4x4 grid. Cells 0 and 4 are full-width top and bottom rows. The middle two rows hold cell 1
     * on the left, cell 2 as a 2x2 centre block, and cell 3 on the right.
     */
    private void getGrid_5_6()
    {
        setColumnCount(4);
        setRowCount(4);
        placeCell(4, 4, 1, 1, 4, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(0));
        placeCell(4, 4, 1, 2, 1, 2, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(1));
        placeCell(4, 4, 2, 2, 2, 2, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(2));
        placeCell(4, 4, 4, 2, 1, 2, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(3));
        placeCell(4, 4, 1, 4, 4, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(4));
    }

    /**
     * 4x4 pinwheel around the 2x2 centre cell 2. Cell 0 runs along the top from the left, cell 3
     * down the right side, cell 4 along the bottom toward the left, and cell 1 up the left side.
     */
    private void getGrid_5_7()
    {
        setColumnCount(4);
        setRowCount(4);
        placeCell(4, 4, 1, 1, 3, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(0));
        placeCell(4, 4, 1, 2, 1, 3, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(1));
        placeCell(4, 4, 2, 2, 2, 2, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(2));
        placeCell(4, 4, 4, 1, 1, 3, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(3));
        placeCell(4, 4, 2, 4, 3, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(4));
    }

    /**
     * 4x4 pinwheel turning the other way around the 2x2 centre cell 2. Cell 0 runs down the left
     * from the top, cell 1 along the top to the right, cell 3 down the right, and cell 4 along the
     * bottom from the left.
     */
    private void getGrid_5_8()
    {
        setColumnCount(4);
        setRowCount(4);
        placeCell(4, 4, 1, 1, 1, 3, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(0));
        placeCell(4, 4, 2, 1, 3, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(1));
        placeCell(4, 4, 2, 2, 2, 2, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(2));
        placeCell(4, 4, 4, 2, 1, 3, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(3));
        placeCell(4, 4, 1, 4, 3, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(4));
    }

    /**
     * 3x2 grid filled row by row, three cells per row.
     */
    private void getGrid_6_1()
    {
        setColumnCount(3);
        setRowCount(2);
        placeCell(3, 2, 1, 1, 1, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(0));
        placeCell(3, 2, 2, 1, 1, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(1));
        placeCell(3, 2, 3, 1, 1, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(2));
        placeCell(3, 2, 1, 2, 1, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(3));
        placeCell(3, 2, 2, 2, 1, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(4));
        placeCell(3, 2, 3, 2, 1, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(5));
    }

    /**
     * 2x3 grid filled row by row, two cells per row.
     */
    private void getGrid_6_2()
    {
        setColumnCount(2);
        setRowCount(3);
        placeCell(2, 3, 1, 1, 1, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(0));
        placeCell(2, 3, 2, 1, 1, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(1));
        placeCell(2, 3, 1, 2, 1, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(2));
        placeCell(2, 3, 2, 2, 1, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(3));
        placeCell(2, 3, 1, 3, 1, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(4));
        placeCell(2, 3, 2, 3, 1, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(5));
    }

    /**
     * 3x3 grid. Cell 0 is a 2x2 block at the top left, and cells 1 and 2 stack to its right. Cells
     * 3 to 5 fill the bottom row.
     */
    private void getGrid_6_3()
    {
        setColumnCount(3);
        setRowCount(3);
        placeCell(3, 3, 1, 1, 2, 2, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(0));
        placeCell(3, 3, 3, 1, 1, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(1));
        placeCell(3, 3, 3, 2, 1, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(2));
        placeCell(3, 3, 1, 3, 1, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(3));
        placeCell(3, 3, 2, 3, 1, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(4));
        placeCell(3, 3, 3, 3, 1, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(5));
    }

    /**
     * 3x3 grid. Cell 0 is the top-left square and cell 1 a 2x2 block to its right. Cell 2 sits
     * below cell 0, and cells 3 to 5 fill the bottom row.
     */
    private void getGrid_6_4()
    {
        setColumnCount(3);
        setRowCount(3);
        placeCell(3, 3, 1, 1, 1, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(0));
        placeCell(3, 3, 2, 1, 2, 2, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(1));
        placeCell(3, 3, 1, 2, 1, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(2));
        placeCell(3, 3, 1, 3, 1, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(3));
        placeCell(3, 3, 2, 3, 1, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(4));
        placeCell(3, 3, 3, 3, 1, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(5));
    }

    /**
     * 3x3 grid. Cells 0 to 2 fill the top row. Below, cells 3 and 5 stack in the left column
     * beside cell 4, a 2x2 block at the bottom right.
     */
    private void getGrid_6_5()
    {
        setColumnCount(3);
        setRowCount(3);
        placeCell(3, 3, 1, 1, 1, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(0));
        placeCell(3, 3, 2, 1, 1, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(1));
        placeCell(3, 3, 3, 1, 1, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(2));
        placeCell(3, 3, 1, 2, 1, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(3));
        placeCell(3, 3, 2, 2, 2, 2, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(4));
        placeCell(3, 3, 1, 3, 1, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(5));
    }

    /**
     * 3x3 grid. Cells 0 to 2 fill the top row. Below, cell 3 is a 2x2 block on the left, and cells
     * 4 and 5 stack in the right column.
     */
    private void getGrid_6_6()
    {
        setColumnCount(3);
        setRowCount(3);
        placeCell(3, 3, 1, 1, 1, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(0));
        placeCell(3, 3, 2, 1, 1, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(1));
        placeCell(3, 3, 3, 1, 1, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(2));
        placeCell(3, 3, 1, 2, 2, 2, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(3));
        placeCell(3, 3, 3, 2, 1, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(4));
        placeCell(3, 3, 3, 3, 1, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(5));
    }

    /**
     * Six columns give three row splits. Cell 0 spans the whole top row, cells 1 and 2 halve the
     * middle row, and cells 3 to 5 take thirds of the bottom row.
     */
    private void getGrid_6_7()
    {
        setColumnCount(6);
        setRowCount(3);
        placeCell(6, 3, 1, 1, 6, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(0));
        placeCell(6, 3, 1, 2, 3, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(1));
        placeCell(6, 3, 4, 2, 3, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(2));
        placeCell(6, 3, 1, 3, 2, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(3));
        placeCell(6, 3, 3, 3, 2, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(4));
        placeCell(6, 3, 5, 3, 2, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(5));
    }

    /**
     * Reverse of getGrid_6_7. Cells 0 to 2 take thirds of the top row, cells 3 and 4 halve the
     * middle row, and cell 5 spans the bottom row.
     */
    private void getGrid_6_8()
    {
        setColumnCount(6);
        setRowCount(3);
        placeCell(6, 3, 1, 1, 2, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(0));
        placeCell(6, 3, 3, 1, 2, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(1));
        placeCell(6, 3, 5, 1, 2, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(2));
        placeCell(6, 3, 1, 2, 3, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(3));
        placeCell(6, 3, 4, 2, 3, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(4));
        placeCell(6, 3, 1, 3, 6, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(5));
    }

    /**
     * 4x3 grid. Cells 0 to 2 stack in the first column, and cell 3 covers the middle two columns
     * at full height. Cells 4 to 6 stack in the last column.
     */
    private void getGrid_7_1()
    {
        setColumnCount(4);
        setRowCount(3);
        placeCell(4, 3, 1, 1, 1, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(0));
        placeCell(4, 3, 1, 2, 1, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(1));
        placeCell(4, 3, 1, 3, 1, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(2));
        placeCell(4, 3, 2, 1, 2, 3, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(3));
        placeCell(4, 3, 4, 1, 1, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(4));
        placeCell(4, 3, 4, 2, 1, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(5));
        placeCell(4, 3, 4, 3, 1, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(6));
    }

    /**
     * 3x4 grid. Cells 0 to 2 fill the top row, and cell 3 spans all columns across rows 2 and 3.
     * Cells 4 to 6 fill the bottom row.
     */
    private void getGrid_7_2()
    {
        setColumnCount(3);
        setRowCount(4);
        placeCell(3, 4, 1, 1, 1, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(0));
        placeCell(3, 4, 2, 1, 1, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(1));
        placeCell(3, 4, 3, 1, 1, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(2));
        placeCell(3, 4, 1, 2, 3, 2, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(3));
        placeCell(3, 4, 1, 4, 1, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(4));
        placeCell(3, 4, 2, 4, 1, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(5));
        placeCell(3, 4, 3, 4, 1, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(6));
    }

    /**
     * 4x4 grid. Cells 0 and 1 each take half the left column, and cells 5 and 6 do the same on the
     * right. The middle two columns hold cell 2 on top, cell 3 as a 2x2 block, and cell 4 at the
     * bottom.
     */
    private void getGrid_7_3()
    {
        setColumnCount(4);
        setRowCount(4);
        placeCell(4, 4, 1, 1, 1, 2, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(0));
        placeCell(4, 4, 1, 3, 1, 2, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(1));
        placeCell(4, 4, 2, 1, 2, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(2));
        placeCell(4, 4, 2, 2, 2, 2, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(3));
        placeCell(4, 4, 2, 4, 2, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(4));
        placeCell(4, 4, 4, 1, 1, 2, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(5));
        placeCell(4, 4, 4, 3, 1, 2, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(6));
    }

    /**
     * 4x4 grid. Cells 0 and 1 halve the top row, and cells 5 and 6 halve the bottom row. Between
     * them, cell 2 on the left and cell 4 on the right flank cell 3, a 2x2 centre block.
     */
    private void getGrid_7_4()
    {
        setColumnCount(4);
        setRowCount(4);
        placeCell(4, 4, 1, 1, 2, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(0));
        placeCell(4, 4, 3, 1, 2, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(1));
        placeCell(4, 4, 1, 2, 1, 2, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(2));
        placeCell(4, 4, 2, 2, 2, 2, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(3));
        placeCell(4, 4, 4, 2, 1, 2, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(4));
        placeCell(4, 4, 1, 4, 2, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(5));
        placeCell(4, 4, 3, 4, 2, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(6));
    }

    /**
     * 3x6 grid, so the side columns hold two cells and the middle holds three. Left: cells 0 and
     * 3. Middle: cells 1, 4 and 5. Right: cells 2 and 6. List order therefore does not follow
     * columns.
     */
    private void getGrid_7_5()
    {
        setColumnCount(3);
        setRowCount(6);
        placeCell(3, 6, 1, 1, 1, 3, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(0));
        placeCell(3, 6, 2, 1, 1, 2, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(1));
        placeCell(3, 6, 3, 1, 1, 3, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(2));
        placeCell(3, 6, 1, 4, 1, 3, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(3));
        placeCell(3, 6, 2, 3, 1, 2, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(4));
        placeCell(3, 6, 2, 5, 1, 2, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(5));
        placeCell(3, 6, 3, 4, 1, 3, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(6));
    }

    /**
     * 4x2 grid filled row by row, four cells per row.
     */
    private void getGrid_8_1()
    {
        setColumnCount(4);
        setRowCount(2);
        placeCell(4, 2, 1, 1, 1, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(0));
        placeCell(4, 2, 2, 1, 1, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(1));
        placeCell(4, 2, 3, 1, 1, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(2));
        placeCell(4, 2, 4, 1, 1, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(3));
        placeCell(4, 2, 1, 2, 1, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(4));
        placeCell(4, 2, 2, 2, 1, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(5));
        placeCell(4, 2, 3, 2, 1, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(6));
        placeCell(4, 2, 4, 2, 1, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(7));
    }

    /**
     * 2x4 grid filled row by row, two cells per row.
     */
    private void getGrid_8_2()
    {
        setColumnCount(2);
        setRowCount(4);
        placeCell(2, 4, 1, 1, 1, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(0));
        placeCell(2, 4, 2, 1, 1, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(1));
        placeCell(2, 4, 1, 2, 1, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(2));
        placeCell(2, 4, 2, 2, 1, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(3));
        placeCell(2, 4, 1, 3, 1, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(4));
        placeCell(2, 4, 2, 3, 1, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(5));
        placeCell(2, 4, 1, 4, 1, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(6));
        placeCell(2, 4, 2, 4, 1, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(7));
    }

    /**
     * 3x4 grid. Cell 0 is a 2x2 block at the top left, with cells 1 and 2 stacked beside it. Row 3
     * has cell 3 over two columns, then cell 4. Cells 5 to 7 fill the last row.
     */
    private void getGrid_8_3()
    {
        setColumnCount(3);
        setRowCount(4);
        placeCell(3, 4, 1, 1, 2, 2, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(0));
        placeCell(3, 4, 3, 1, 1, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(1));
        placeCell(3, 4, 3, 2, 1, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(2));
        placeCell(3, 4, 1, 3, 2, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(3));
        placeCell(3, 4, 3, 3, 1, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(4));
        placeCell(3, 4, 1, 4, 1, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(5));
        placeCell(3, 4, 2, 4, 1, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(6));
        placeCell(3, 4, 3, 4, 1, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(7));
    }

    /**
     * 3x4 grid. Cells 0 to 2 fill row 1, and row 2 has cell 3 over two columns, then cell 4. Cell
     * 5 is a 2x2 block at the bottom left, with cells 6 and 7 stacked to its right.
     */
    private void getGrid_8_4()
    {
        setColumnCount(3);
        setRowCount(4);
        placeCell(3, 4, 1, 1, 1, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(0));
        placeCell(3, 4, 2, 1, 1, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(1));
        placeCell(3, 4, 3, 1, 1, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(2));
        placeCell(3, 4, 1, 2, 2, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(3));
        placeCell(3, 4, 3, 2, 1, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(4));
        placeCell(3, 4, 1, 3, 2, 2, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(5));
        placeCell(3, 4, 3, 3, 1, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(6));
        placeCell(3, 4, 3, 4, 1, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(7));
    }

    /**
     * 3x4 grid. Cells 0 and 1 stack at the top left beside cell 2, a 2x2 block. Row 3 has cell 3,
     * then cell 4 over two columns, and cells 5 to 7 fill the last row.
     */
    private void getGrid_8_5()
    {
        setColumnCount(3);
        setRowCount(4);
        placeCell(3, 4, 1, 1, 1, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(0));
        placeCell(3, 4, 1, 2, 1, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(1));
        placeCell(3, 4, 2, 1, 2, 2, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(2));
        placeCell(3, 4, 1, 3, 1, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(3));
        placeCell(3, 4, 2, 3, 2, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(4));
        placeCell(3, 4, 1, 4, 1, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(5));
        placeCell(3, 4, 2, 4, 1, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(6));
        placeCell(3, 4, 3, 4, 1, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(7));
    }

    /**
     * 3x4 grid. Cells 0 to 2 fill row 1, and row 2 has cell 3, then cell 4 over two columns. Cells
     * 5 and 6 stack at the bottom left beside cell 7, a 2x2 block.
     */
    private void getGrid_8_6()
    {
        setColumnCount(3);
        setRowCount(4);
        placeCell(3, 4, 1, 1, 1, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(0));
        placeCell(3, 4, 2, 1, 1, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(1));
        placeCell(3, 4, 3, 1, 1, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(2));
        placeCell(3, 4, 1, 2, 1, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(3));
        placeCell(3, 4, 2, 2, 2, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(4));
        placeCell(3, 4, 1, 3, 1, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(5));
        placeCell(3, 4, 1, 4, 1, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(6));
        placeCell(3, 4, 2, 3, 2, 2, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(7));
    }

    /**
     * 3x4 grid whose rows alternate wide and narrow ends. Rows 1 and 3 have a single cell, then a
     * two-column cell (0,1 and 4,5). Rows 2 and 4 have a two-column cell, then a single (2,3 and
     * 6,7).
     */
    private void getGrid_8_7()
    {
        setColumnCount(3);
        setRowCount(4);
        placeCell(3, 4, 1, 1, 1, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(0));
        placeCell(3, 4, 2, 1, 2, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(1));
        placeCell(3, 4, 1, 2, 2, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(2));
        placeCell(3, 4, 3, 2, 1, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(3));
        placeCell(3, 4, 1, 3, 1, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(4));
        placeCell(3, 4, 2, 3, 2, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(5));
        placeCell(3, 4, 1, 4, 2, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(6));
        placeCell(3, 4, 3, 4, 1, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(7));
    }

    /**
     * 4x3 brick pattern. Columns 1 and 3 have a two-row cell above a single (cells 0,4 and 2,6).
     * Columns 2 and 4 have a single above a two-row cell (cells 1,5 and 3,7).
     */
    private void getGrid_8_8()
    {
        setColumnCount(4);
        setRowCount(3);
        placeCell(4, 3, 1, 1, 1, 2, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(0));
        placeCell(4, 3, 2, 1, 1, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(1));
        placeCell(4, 3, 3, 1, 1, 2, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(2));
        placeCell(4, 3, 4, 1, 1, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(3));
        placeCell(4, 3, 1, 3, 1, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(4));
        placeCell(4, 3, 2, 2, 1, 2, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(5));
        placeCell(4, 3, 3, 3, 1, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(6));
        placeCell(4, 3, 4, 2, 1, 2, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(7));
    }

    /**
     * 4x3 grid. Cells 0 and 3 are two-row cells at the outer top corners. Between them, cells 1
     * and 2 then cells 4 and 5 form a 2x2 block. Cells 6 and 7 halve the bottom row.
     */
    private void getGrid_8_9()
    {
        setColumnCount(4);
        setRowCount(3);
        placeCell(4, 3, 1, 1, 1, 2, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(0));
        placeCell(4, 3, 2, 1, 1, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(1));
        placeCell(4, 3, 3, 1, 1, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(2));
        placeCell(4, 3, 4, 1, 1, 2, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(3));
        placeCell(4, 3, 2, 2, 1, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(4));
        placeCell(4, 3, 3, 2, 1, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(5));
        placeCell(4, 3, 1, 3, 2, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(6));
        placeCell(4, 3, 3, 3, 2, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(7));
    }

    /**
     * 3x3 grid filled column by column, not row by row: cells 0 to 2 go down the first column, 3
     * to 5 the second, and 6 to 8 the third.
     */
    private void getGrid_9_1()
    {
        setColumnCount(3);
        setRowCount(3);
        placeCell(3, 3, 1, 1, 1, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(0));
        placeCell(3, 3, 1, 2, 1, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(1));
        placeCell(3, 3, 1, 3, 1, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(2));
        placeCell(3, 3, 2, 1, 1, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(3));
        placeCell(3, 3, 2, 2, 1, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(4));
        placeCell(3, 3, 2, 3, 1, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(5));
        placeCell(3, 3, 3, 1, 1, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(6));
        placeCell(3, 3, 3, 2, 1, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(7));
        placeCell(3, 3, 3, 3, 1, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(8));
    }

    /**
     * 5x2 grid filled row by row, five cells per row.
     */
    private void getGrid_10_1()
    {
        setColumnCount(5);
        setRowCount(2);
        placeCell(5, 2, 1, 1, 1, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(0));
        placeCell(5, 2, 2, 1, 1, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(1));
        placeCell(5, 2, 3, 1, 1, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(2));
        placeCell(5, 2, 4, 1, 1, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(3));
        placeCell(5, 2, 5, 1, 1, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(4));
        placeCell(5, 2, 1, 2, 1, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(5));
        placeCell(5, 2, 2, 2, 1, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(6));
        placeCell(5, 2, 3, 2, 1, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(7));
        placeCell(5, 2, 4, 2, 1, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(8));
        placeCell(5, 2, 5, 2, 1, 1, this.widthDp, this.heightDp, (android.widget.a) this.cells.get(9));
    }

    @Override
    public void onClick(View v)
    {
        // Taps are ignored while swapping is off, so any earlier selection stays as it is.
        if (this.swapEnabled)
        {
            // A second tap on an already selected cell removes it from the selection instead of
            // adding it twice.
            if (!this.selectedCells.contains(v))
            {
                // The cast holds because addImage registers this listener on the cells it creates.
                this.selectedCells.add((android.widget.a) v);
                ((android.widget.a) v).setSelect(true);
            } else
            {
                this.selectedCells.remove(v);
                ((android.widget.a) v).setSelect(false);
            }
            // Two selected cells swap places, then the current layout is rebuilt
            if (this.selectedCells.size() == 2)
            {
                android.widget.a view1 = this.selectedCells.get(0);
                // Positions are looked up in cells, not selectedCells. With cells [A, B, C],
                // tapping C and then A gives index1 = 2 and index2 = 0, so cells becomes [C, B,
                // A].
                int index1 = this.cells.indexOf(view1);
                android.widget.a view2 = this.selectedCells.get(1);
                int index2 = this.cells.indexOf(view2);
                // Both cells are unmarked before the rebuild, because the pair is discarded right
                // after the swap.
                view1.setSelect(false);
                view2.setSelect(false);
                this.cells.set(index1, view2);
                this.cells.set(index2, view1);
                this.selectedCells.clear();
                // NORMAL keeps layoutIndex, so the same arrangement is rebuilt with the two images
                // in each other's slots.
                relayout(NORMAL);
            }
        }
    }
}
