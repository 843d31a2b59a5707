package android.widget.collage;

import android.view.MotionEvent;
import android.view.View;

/**
 * Two-finger gesture detector: reports the focus between the first two pointers, the vector
 * between them and how far they spread. Like Android's ScaleGestureDetector, a listener that
 * returns false from onTransform keeps the detector measuring against the last event it accepted.
 */
public class TransformGestureDetector {

    private final SimpleOnTransformListener listener;
    private boolean inProgress = false;
    private final Vector2D previousSpan = new Vector2D();
    private final Vector2D currentSpan = new Vector2D();
    private float focusX;
    private float focusY;

    public TransformGestureDetector(SimpleOnTransformListener listener) {
        this.listener = listener;
    }

    public boolean onTouchEvent(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_DOWN:
                if (!inProgress && event.getPointerCount() >= 2) {
                    measure(event);
                    // Copying the first span makes getScaleFactor return 1 when the gesture
                    // begins.
                    previousSpan.set(currentSpan);
                    // If the listener refuses the begin, moves are ignored until the next pointer
                    // goes down.
                    inProgress = listener.onTransformBegin(view, this);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (inProgress && event.getPointerCount() >= 2) {
                    measure(event);
                    // Only an accepted event becomes the new reference. While the listener keeps
                    // returning false, the scale factor keeps measuring from the last accepted
                    // span, not from the previous event.
                    if (listener.onTransform(view, this))
                        previousSpan.set(currentSpan);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Lifting any finger ends the gesture, even if two others stay down. A new one
                // starts only on the next pointer down.
                inProgress = false;
                break;
        }
        return true;
    }

    private void measure(MotionEvent event) {
        // Only pointers at index 0 and 1 count, so a third finger is ignored.
        float x0 = event.getX(0), y0 = event.getY(0);
        float x1 = event.getX(1), y1 = event.getY(1);
        currentSpan.set(x1 - x0, y1 - y0);
        // The focus is the midpoint: fingers at (0, 0) and (100, 40) give (50, 20).
        focusX = (x0 + x1) / 2;
        focusY = (y0 + y1) / 2;
    }

    public float getFocusX() {
        return focusX;
    }

    public float getFocusY() {
        return focusY;
    }

    /**
     * This is the live instance, which the next measure overwrites in place. Copy it to keep a
     * value.
     */
    public Vector2D getCurrentSpanVector() {
        return currentSpan;
    }

    /**
     * Finger spread now over the spread at the last accepted event; 1 before the fingers moved.
     */
    public float getScaleFactor() {
        float previous = previousSpan.length();
        // Two fingers on the same point give a zero span. Returning 1 there avoids a division that
        // would give Infinity or NaN.
        return previous > 0 ? currentSpan.length() / previous : 1f;
    }

    public boolean isInProgress() {
        return inProgress;
    }

    public static class SimpleOnTransformListener {

        /**
         * By default every two-finger gesture is accepted.
         */
        public boolean onTransformBegin(View view, TransformGestureDetector detector) {
            return true;
        }

        /**
         * Returning false by default keeps the reference span at the begin span, so the scale
         * factor stays relative to where the gesture started.
         */
        public boolean onTransform(View view, TransformGestureDetector detector) {
            return false;
        }
    }
}
