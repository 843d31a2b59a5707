/*
 * A collage card: an image view stretched over its padded area, moved, scaled and rotated by its
 * own TransformTouchListener, with a stroked rectangle drawn inside the padding only while
 * highlighted. resetTransform clears the listener-applied view translation, scale and rotation;
 * resetTouchState switches off all three gestures so the card stays put.
 */
package android.widget.collage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

public class CollageImageView extends AppCompatImageView implements CollageItem {
    private TransformTouchListener touchListener;
    private Paint borderPaint;
    private boolean highlighted = false;
    private Context context;

    public CollageImageView(Context context) {
        this(context, null, 0);
    }

    public CollageImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        // The padding is 8 pixels, not dp; onDraw insets the highlight rectangle by the same 8
        // pixels.
        this.setPadding(8,8,8,8);
        initTouch();
        // initPaint reads context, which is assigned above.
        initPaint();
    }

    @Override
    public void setCardSelected(boolean selection) {
        highlighted = selection;
    }

    @Override
    public void resetTransform() {
        touchListener.resetView(this);
    }

    private void initTouch() {
        // FIT_XY stretches the drawable to fill the padded area without keeping its aspect ratio.
        setScaleType(ImageView.ScaleType.FIT_XY);
        touchListener = new TransformTouchListener();
        setOnTouchListener(touchListener);
    }

    private void initPaint() {
        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.WHITE);
        float borderSize = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                8,
                context.getResources().getDisplayMetrics()
        );
        borderPaint.setStrokeWidth(borderSize);
    }

    @Override
    public void setBorderColor(int color) {
        borderPaint.setColor(color);
    }

    @Override
    public void setBorderWidth(int width) {
        float borderSize = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                width,
                context.getResources().getDisplayMetrics()
        );
        borderPaint.setStrokeWidth(borderSize);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Border colour and width only show while the card is highlighted.
        if (!highlighted) return;
        canvas.drawRect( 8, 8, this.getWidth() - 8, getHeight() - 8, this.borderPaint);
    }

    @Override
    public void resetTouchState() {
        // These public flags are read by the listener on each touch; nothing here turns them back
        // on.
        touchListener.canRotate = false;
        touchListener.canScale = false;
        touchListener.canTranslate = false;
    }

    @Override
    public int getIntrinsicWidth() {
        // Delegates to the drawable, so an image must be set before the size is asked for.
        return this.getDrawable().getIntrinsicWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return this.getDrawable().getIntrinsicHeight();
    }
}
