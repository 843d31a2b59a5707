package android.widget.collage;

import android.graphics.PointF;

/**
 * A 2D vector, such as the one between two fingers.
 */
public class Vector2D extends PointF {

    /**
     * Signed angle in degrees that turns v1 onto v2, in [-180, 180]. Example: from (1, 0) to
     * (0, 1) is 90, which is clockwise on screen, as View.setRotation turns.
     */
    public static float getAngle(Vector2D v1, Vector2D v2) {
        double degrees = Math.toDegrees(Math.atan2(v2.y, v2.x) - Math.atan2(v1.y, v1.x));
        // The difference of two atan2 results lies in (-360, 360]. Example: from 170 degrees to
        // -170 degrees is -340, which wraps to 20.
        if (degrees > 180) degrees -= 360;
        else if (degrees < -180) degrees += 360;
        return (float) degrees;
    }
}
