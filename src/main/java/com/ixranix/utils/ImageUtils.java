package com.ixranix.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

/**
 * Static helpers for bitmaps.
 */
public class ImageUtils {

    /**
     * A new bitmap whose longer side is maxSize, keeping the aspect. Example: 1024x256 with 512
     * gives 512x128.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int maxSize) {
        float scale = maxSize / (float) Math.max(bitmap.getWidth(), bitmap.getHeight());
        // Math.max(1, ...) keeps a thin side from rounding to 0, which createScaledBitmap rejects.
        // Example: 4000x1 to 512 gives 512x0.128, which becomes 512x1. Smaller bitmaps are
        // enlarged too: 100x50 gives 512x256.
        int width = Math.max(1, Math.round(bitmap.getWidth() * scale));
        int height = Math.max(1, Math.round(bitmap.getHeight() * scale));
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * Shows the drawable as a decoded bitmap; with recyclePrevious the bitmap shown before is
     * freed first.
     */
    public static void setImageResource(Resources resources, int resId, ImageView imageView, boolean recyclePrevious) {
        // Recycle only when the old bitmap is used nowhere else; drawing a recycled bitmap throws.
        if (recyclePrevious && imageView.getDrawable() instanceof BitmapDrawable)
            ((BitmapDrawable) imageView.getDrawable()).getBitmap().recycle();
        imageView.setImageBitmap(BitmapFactory.decodeResource(resources, resId));
    }
}
