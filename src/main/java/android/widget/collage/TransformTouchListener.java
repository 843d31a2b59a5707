/*
 * Moves, scales and rotates the touched view through its View translation, scale and rotation
 * properties. Each event goes to a TransformGestureDetector first; GestureListener turns its focus
 * shift, scale factor and span angle into a TransformParams, and applyTransform applies them about
 * the gesture's start focus. While the detector reports no gesture in progress, onTouch drags the
 * view with one tracked pointer instead. The can* flags switch each part off, with canTranslate
 * false skipping the drag handling too; minScale and maxScale bound the scale.
 */
package android.widget.collage;

import android.view.MotionEvent;
import android.view.View;

public class TransformTouchListener implements View.OnTouchListener {
    public boolean canRotate = true;
    public boolean canTranslate = true;
    public boolean canScale = true;
    public float minScale = 0.5f;
    public float maxScale = 10.0f;
    /**
     * Id of the pointer that drives dragging; -1 when none is down.
     */
    private int activePointerId = -1;
    /**
     * Not updated on move: event coordinates are local to the view, which moves with the finger,
     * so the current position minus this one is the finger's drift across the view.
     */
    private float lastX;
    private float lastY;
    private TransformGestureDetector gestureDetector = new TransformGestureDetector(new GestureListener());

    private class GestureListener extends TransformGestureDetector.SimpleOnTransformListener {
        private float startFocusX;
        private float startFocusY;
        private Vector2D startSpan = new Vector2D();

        @Override
        public boolean onTransformBegin(View view, TransformGestureDetector detector) {
            startFocusX = detector.getFocusX();
            startFocusY = detector.getFocusY();
            // Copied so the reference stays fixed while the detector's span changes.
            startSpan.set(detector.getCurrentSpanVector());
            return true;
        }

        @Override
        public boolean onTransform(View view, TransformGestureDetector detector) {
            TransformParams tp = new TransformParams();
            tp.scaleFactor = canScale ? detector.getScaleFactor() : 1.0f;
            // startSpan is set only in onTransformBegin, so the angle, like the translation, is
            // measured against the gesture's start.
            tp.rotationDelta = canRotate ? Vector2D.getAngle(startSpan, detector.getCurrentSpanVector()) : 0;
            tp.translateX = canTranslate ? detector.getFocusX() - startFocusX : 0;
            tp.translateY = canTranslate ? detector.getFocusY() - startFocusY : 0;
            tp.pivotX = startFocusX;
            tp.pivotY = startFocusY;
            tp.minScale = minScale;
            tp.maxScale = maxScale;
            applyTransform(view, tp);
            return false;
        }
    }

    private static void applyTransform(View view, TransformParams tp) {
        // Moves the pivot first, compensating so the view does not jump, then translates, scales
        // and rotates about the new pivot.
        setPivotPreserving(view, tp.pivotX, tp.pivotY);
        translateView(view, tp.translateX, tp.translateY);
        float newScaleX = view.getScaleX() * tp.scaleFactor;
        // Clamped against scaleX and copied to scaleY, so the scale stays uniform: 8 times 1.5
        // gives 12, held at 10.
        newScaleX = Math.max(tp.minScale, Math.min(tp.maxScale, newScaleX));
        view.setScaleX(newScaleX);
        view.setScaleY(newScaleX);
        view.setRotation(normalizeAngle(view.getRotation() + tp.rotationDelta));
    }

    private static void translateView(View view, float dx, float dy) {
        float[] mappedPoint = {dx, dy};
        // mapVectors applies the view's scale and rotation but not its translation, turning a
        // local delta into a parent delta; at scale 2 a 10 px local move becomes 20 px.
        view.getMatrix().mapVectors(mappedPoint);
        view.setTranslationX(view.getTranslationX() + mappedPoint[0]);
        view.setTranslationY(view.getTranslationY() + mappedPoint[1]);
    }

    /**
     * Changing the pivot of a scaled or rotated view moves it on screen; measuring where local
     * (0,0) lands before and after and subtracting the shift keeps it still.
     */
    private static void setPivotPreserving(View view, float newPivotX, float newPivotY) {
        if (view.getPivotX() == newPivotX && view.getPivotY() == newPivotY) return;
        float[] sourcePoint = {0, 0};
        view.getMatrix().mapPoints(sourcePoint);
        view.setPivotX(newPivotX);
        view.setPivotY(newPivotY);
        float[] destPoint = {0, 0};
        view.getMatrix().mapPoints(destPoint);
        float dx = destPoint[0] - sourcePoint[0];
        float dy = destPoint[1] - sourcePoint[1];
        view.setTranslationX(view.getTranslationX() - dx);
        view.setTranslationY(view.getTranslationY() - dy);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        gestureDetector.onTouchEvent(view, event);
        // Without translation the event is still consumed, after the detector has seen it.
        if (!canTranslate) return true;
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                activePointerId = event.getPointerId(0);
                break;
            case MotionEvent.ACTION_MOVE:
                int pointerIndex = event.findPointerIndex(activePointerId);
                if (pointerIndex != -1) {
                    float currentX = event.getX(pointerIndex);
                    float currentY = event.getY(pointerIndex);
                    // During a gesture, translation comes from the focus shift in onTransform
                    // instead.
                    if (!gestureDetector.isInProgress()) {
                        translateView(view, currentX - lastX, currentY - lastY);
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                activePointerId = -1;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Index of the lifted pointer, taken from the action bits.
                int pointerIndexLeaving = (event.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                if (event.getPointerId(pointerIndexLeaving) == activePointerId) {
                    // Hands dragging to another pointer and restarts lastX and lastY at its
                    // position so the view does not jump.
                    int newIndex = pointerIndexLeaving == 0 ? 1 : 0;
                    lastX = event.getX(newIndex);
                    lastY = event.getY(newIndex);
                    activePointerId = event.getPointerId(newIndex);
                }
                break;
        }
        return true;
    }

    /**
     * Pivot is left as last set; with scale 1 and rotation 0 it has no visible effect.
     */
    public void resetView(View view) {
        view.setTranslationX(0);
        view.setTranslationY(0);
        view.setScaleX(1f);
        view.setScaleY(1f);
        view.setRotation(0);
    }

    private static float normalizeAngle(float angle) {
        // -180, 180.
        if (angle > 180) angle -= 360;
        else if (angle < -180) angle += 360;
        // One correction step: 170 plus a delta of 30 gives 200, returned as -160.
        return angle;
    }

    /**
     * Values for one onTransform step; pivot is the gesture's start focus.
     */
    private class TransformParams {
        public float pivotX;
        public float pivotY;
        public float translateX;
        public float translateY;
        public float rotationDelta;
        public float scaleFactor;
        public float minScale;
        public float maxScale;
    }

}
