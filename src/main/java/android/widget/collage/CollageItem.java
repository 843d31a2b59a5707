/*
 * Operations CollageView needs from each card; several match View and ImageView methods so an
 * image view subclass inherits them, and since CollageView casts cards to View, implementations
 * must be views.
 */
package android.widget.collage;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;

public interface CollageItem {
    void setImageBitmap(Bitmap imageBitmap);
    void setCardSelected(boolean selection);
    void setBorderWidth(int width);
    void setBorderColor(int color);
    void resetTransform();
    void resetTouchState();
    void invalidate();
    void setRotation(float rotation);
    void setLayoutParams(ViewGroup.LayoutParams params);
    Drawable getDrawable();
    int getIntrinsicWidth();
    int getIntrinsicHeight();
}
