/*
 * Shows a bitmap through an image matrix that the user pans with one finger, rotates with two and
 * pinch-zooms, and strokes a border over it. onMeasure fits the bitmap once into the measured
 * size, either wholly inside it or covering it depending on fitMode, centres it and applies
 * initialZoom; invalidateFit makes the next measure pass fit again. The touch listener hands each
 * event to the ScaleGestureDetector first, whose listener post-scales the same matrix, then pans
 * or rotates according to touchMode and pushes the matrix with setImageMatrix. onDraw clips to
 * rounded corners when a radius is set, then draws the border, plus a thicker blue one while
 * selected.
 */
package android.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

public class ZoomableImageView extends ImageView {

    private final Matrix imageMatrix = new Matrix();
    private final PointF lastTouch = new PointF();
    private final PointF downTouch = new PointF();
    /**
     * Lower bound for currentZoom in onScale; maxZoom is the upper bound.
     */
    private final float minZoom = 0.12f;
    private final ScaleGestureDetector scaleDetector;
    private Paint borderPaint;
    private Paint borderSelectPaint;
    /**
     * 0 fits the whole bitmap inside the view (smaller of the two ratios in onMeasure); any other
     * value makes it cover the view (larger ratio).
     */
    private int fitMode = 0;
    private boolean densityAware = false;
    /**
     * 0 means idle, 1 one-finger drag, 4 two-finger rotation; set by the touch listener and read
     * on ACTION_MOVE.
     */
    private int touchMode = 0;
    private float initialZoom = 1.0f;
    private float bitmapWidth;
    private float bitmapHeight;
    private float maxZoom = 8.0f;
    /**
     * Product of the pinch factors accepted since the last fit; it does not include the fit scale
     * or initialZoom, so the zoom limits count from the fitted, initially zoomed image.
     */
    private float currentZoom = 1.0f;
    private int primaryPointerId;
    private int secondaryPointerId;
    /**
     * Pointer positions from the previous rotation step; midX and midY are fixed when the second
     * finger lands and stay the rotation pivot for that gesture.
     */
    private float firstX;
    private float firstY;
    private float secondX;
    private float secondY;
    private float midX;
    private float midY;
    private float rotationDelta;
    /**
     * Set once a real bitmap has been fitted, so later measure passes leave the user's pan, zoom
     * and rotation alone.
     */
    private boolean fitDone = false;
    private Context context;
    private boolean selected = false;
    private float borderRadius = 0f;
    private final Path corners = new Path();

    public ZoomableImageView(Context context) {
        this(context, null);
    }

    public ZoomableImageView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setLayerType(LAYER_TYPE_HARDWARE, null);
        // initPaints reads context, so the field must be assigned before this call.
        initPaints();
        primaryPointerId = -1;
        secondaryPointerId = -1;
        super.setClickable(true);
        scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
        // Placeholder only: the fit in onMeasure uses setScale, which replaces the whole matrix.
        imageMatrix.setTranslate(1f, 1f);
        setImageMatrix(imageMatrix);
        setScaleType(ScaleType.MATRIX);
        setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The detector sees every event first, so any scale it posts to imageMatrix is
                // included when the matrix is pushed at the end of this handler.
                scaleDetector.onTouchEvent(event);
                // event.getX() without an index reads pointer index 0, so dragging follows
                // whichever finger holds index 0.
                PointF current = new PointF(event.getX(), event.getY());
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        lastTouch.set(event.getX(), event.getY());
                        downTouch.set(lastTouch);
                        primaryPointerId = event.getPointerId(event.getActionIndex());
                        touchMode = 1; // DRAG
                        break;

                    case MotionEvent.ACTION_POINTER_DOWN: {
                        secondaryPointerId = event.getPointerId(event.getActionIndex());
                        // findPointerIndex returns -1 for an id that is no longer present, and
                        // getX(-1) throws; the catch then leaves touchMode as it was.
                        if (primaryPointerId != -1 && secondaryPointerId != -1) {
                            try {
                                firstX = event.getX(event.findPointerIndex(primaryPointerId));
                                firstY = event.getY(event.findPointerIndex(primaryPointerId));
                                secondX = event.getX(event.findPointerIndex(secondaryPointerId));
                                secondY = event.getY(event.findPointerIndex(secondaryPointerId));

                                // The midpoint of the two fingers at the moment the second one
                                // lands; all rotation in this gesture turns about it.
                                midX = midpoint(secondX, firstX);
                                midY = midpoint(secondY, firstY);

                                touchMode = 4; // ROTATE
                            } catch (Exception e) {
                                // pointer index no longer available; ignore this event
                            }
                        }
                    }
                    break;

                    // Lifting any one finger ends both drag and rotation; the remaining finger
                    // moves nothing until a new ACTION_DOWN.
                    case MotionEvent.ACTION_POINTER_UP:
                        touchMode = 0; // NONE
                        secondaryPointerId = -1;
                        break;

                    case MotionEvent.ACTION_MOVE:
                        if (touchMode == 1) { // Dragging
                            float dx = current.x - lastTouch.x;
                            float dy = current.y - lastTouch.y;
                            imageMatrix.postTranslate(dx, dy);
                            lastTouch.set(current.x, current.y);
                        } else if (touchMode == 4) { // Rotating
                            try {
                                float nfx = event.getX(event.findPointerIndex(primaryPointerId));
                                float nfy = event.getY(event.findPointerIndex(primaryPointerId));
                                float nsx = event.getX(event.findPointerIndex(secondaryPointerId));
                                float nsy = event.getY(event.findPointerIndex(secondaryPointerId));

                                // Compares the vector from the second finger to the first before
                                // and after the move; if it pointed along +x and now along +y, the
                                // delta is 90 degrees.
                                rotationDelta = angleBetween(secondX, secondY, firstX, firstY, nsx, nsy, nfx, nfy);
                                imageMatrix.postRotate(rotationDelta, midX, midY);

                                // Keeping the new positions makes the next move rotate only by its
                                // own increment, not by the total since the gesture began.
                                firstX = nfx;
                                firstY = nfy;
                                secondX = nsx;
                                secondY = nsy;
                            } catch (Exception e) {
                                // pointer index no longer available; ignore this event
                            }
                        }
                        break;

                    case MotionEvent.ACTION_UP:
                        touchMode = 0; // NONE
                        primaryPointerId = -1;
                        // Click test on truncated distances: down at (100,100) and up at
                        // (102.9,101) gives 2 and 1, a click; up at (103,100) gives 3, no click.
                        int dx = (int) Math.abs(current.x - downTouch.x);
                        int dy = (int) Math.abs(current.y - downTouch.y);
                        if (dx < 3 && dy < 3) {
                            performClick();
                        }
                        break;
                }

                // Runs for every event, so matrix changes from the scale listener are applied even
                // when this switch changed nothing.
                setImageMatrix(imageMatrix);
                invalidate();
                return true;
            }
        });
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        // A null bitmap keeps the previous dimensions for the next fit.
        if (bm != null) {
            bitmapWidth = bm.getWidth();
            bitmapHeight = bm.getHeight();
        }
    }

    public void setMaxZoom(float max) {
        maxZoom = max;
    }

    public void setInitialZoom(float init) {
        initialZoom = init;
    }

    /**
     * Only records the fit mode; the constructor's setScaleType(ScaleType.MATRIX) resolves to the
     * ImageView overload instead.
     */
    public void setScaleType(int fitMode) {
        this.fitMode = fitMode;
    }

    public void setDensityAware(boolean density) {
        densityAware = density;
    }

    public void invalidateFit() {
        fitDone = false;
    }

    public void removeTouchListener() {
        setOnTouchListener(null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (fitDone) return;
        float vw = MeasureSpec.getSize(widthMeasureSpec);
        float vh = MeasureSpec.getSize(heightMeasureSpec);
        // Zero sizes become 1 to avoid dividing by zero; such a fit does not set fitDone, so it is
        // redone on the next measure, after a bitmap is set.
        if (bitmapWidth == 0) bitmapWidth = 1;
        if (bitmapHeight == 0) bitmapHeight = 1;
        float sx = vw / bitmapWidth;
        float sy = vh / bitmapHeight;
        // View 1000x500 and bitmap 2000x2000 give sx 0.5 and sy 0.25; mode 0 picks 0.25 (500x500,
        // all visible), other modes pick 0.5 (1000x1000, cropped).
        float fitScale = (fitMode == 0) ? Math.min(sx, sy) : Math.max(sx, sy);
        // A density-aware view is measured first at its size in dp and shown at that size in
        // pixels, so the offset and the zoom pivot are scaled by the density as the image is.
        float density = densityAware ? getResources().getDisplayMetrics().density : 1f;
        imageMatrix.setScale(fitScale * density, fitScale * density);
        currentZoom = 1.0f;
        // Leftover space on each axis, halved below to centre: 1000 - 500 = 500 shifts right by
        // 250; a covering image gives a negative value and shifts up or left.
        float dy = vh - bitmapHeight * fitScale;
        float dx = vw - bitmapWidth * fitScale;
        imageMatrix.postTranslate(density * dx / 2f, density * dy / 2f);
        // Zooms about the view centre, so the centred image stays centred.
        imageMatrix.postScale(initialZoom, initialZoom, density * vw / 2f, density * vh / 2f);
        setImageMatrix(imageMatrix);
        if (bitmapWidth != 1 && bitmapHeight != 1) fitDone = true;
    }

    private float angleBetween(float fx1, float fy1, float fx2, float fy2, float nfx1, float nfy1, float nfx2, float nfy2) {
        // Each atan2 gives the direction, in radians, of the vector from point 2 to point 1.
        float angle1 = (float) Math.atan2((fy1 - fy2), (fx1 - fx2));
        float angle2 = (float) Math.atan2((nfy1 - nfy2), (nfx1 - nfx2));
        float angle = ((float) Math.toDegrees(angle2 - angle1)) % 360;
        // Wraps the difference into [-180, 180]: from 170 to -170 degrees the raw difference is
        // -340, corrected to 20.
        if (angle < -180.f) angle += 360.0f;
        if (angle > 180.f) angle -= 360.0f;
        return angle;
    }

    private void initPaints() {
        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.WHITE);
        // A stroke width of 0 draws a hairline one pixel wide.
        borderPaint.setStrokeWidth(0f);

        // 10 dp in pixels; at density 2 this is 20 px.
        float borderSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics());

        borderSelectPaint = new Paint();
        borderSelectPaint.setAntiAlias(true);
        borderSelectPaint.setStyle(Paint.Style.STROKE);
        borderSelectPaint.setColor(Color.BLUE);
        borderSelectPaint.setStrokeWidth(borderSize);
    }

    Paint getBorderPaint() {
        return borderPaint;
    }

    Paint getBorderSelect() {
        return borderSelectPaint;
    }

    public void setBorderColor(int color) {
        borderPaint.setColor(color);
    }

    public void setBorderWidth(int width) {
        // Converts dp to pixels; the change shows on the next draw.
        float borderSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, width, context.getResources().getDisplayMetrics());
        borderPaint.setStrokeWidth(borderSize);
    }

    /**
     * Rounds the corners of the border and of the image inside it, in dp.
     */
    public void setBorderRadius(int radius) {
        borderRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, radius, context.getResources().getDisplayMetrics());
    }

    public void setSelect(boolean value){
        selected = value;
    }

    boolean isCardSelected(){
        return selected;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (borderRadius > 0) {
            corners.reset();
            // Rebuilt on each draw from the current size, so the clip follows resizes and covers
            // the image and both borders.
            corners.addRoundRect(0, 0, getWidth(), getHeight(), borderRadius, borderRadius, Path.Direction.CW);
            canvas.clipPath(corners);
        }
        super.onDraw(canvas);
        // Drawn at any radius, as a plain rectangle when it is 0; the stroke is centred on the
        // view edge, so only its inner half is visible.
        canvas.drawRoundRect(0, 0, this.getWidth(), getHeight(), borderRadius, borderRadius, this.borderPaint);
        if(selected){
            // Drawn after the normal border so the selection colour lies on top.
            canvas.drawRoundRect(0, 0, this.getWidth(), getHeight(), borderRadius, borderRadius, this.borderSelectPaint);
        }
    }

    private float midpoint(float x, float y) {
        return (x + y) / 2;
    }

    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            float scale = detector.getScaleFactor();
            float prevZoom = currentZoom;
            // At currentZoom 7, a factor of 1.5 would give 10.5 above a maxZoom of 8; the zoom is
            // held at 8 and the applied factor becomes 8/7, about 1.14.
            currentZoom *= scale;
            if (currentZoom > maxZoom) {
                currentZoom = maxZoom;
                scale = maxZoom / prevZoom;
            } else if (currentZoom < minZoom) {
                currentZoom = minZoom;
                scale = minZoom / prevZoom;
            }
            // Scales about the pinch focus; the matrix reaches the view when the touch listener
            // calls setImageMatrix after this callback.
            imageMatrix.postScale(scale, scale, detector.getFocusX(), detector.getFocusY());
            return true;
        }
    }
}
