package android.widget;

import android.content.Context;

/**
 * The grid cell AdvancedGridView uses: a ZoomableImageView whose a() refits the photo after a
 * relayout.
 */
public class a extends ZoomableImageView {

    public a(Context context) {
        super(context);
    }

    /**
     * Call after a relayout has changed the cell's size, so the photo fits the new bounds.
     */
    public void a() {
        invalidateFit();
    }
}
