/*
 * Bitmap helpers: rasterising a drawable, and a pass-through step for gallery images.
 */
package com.meldara.core.helper;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/**
 * 位图辅助类
 */
public class BitmapHelper {

    /**
     * Draws the drawable onto a bitmap of its intrinsic size (1 px where it has none).
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        // getIntrinsicWidth and getIntrinsicHeight return -1 when there is no intrinsic size, and
        // createBitmap rejects sizes of 0 or less, so the floor is 1.
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * The gallery shows the bitmap as it is.
     */
    public static Bitmap processBitmap(Bitmap bitmap) {
        // Returns the same instance, not a copy.
        return bitmap;
    }
}
