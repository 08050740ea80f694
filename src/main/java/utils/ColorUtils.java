package utils;

import android.graphics.Bitmap;

/**
 * Bitmaps that other screens hand back to the editor: the cropped one, a picked one and an
 * effect.
 */
public class ColorUtils {
    /**
     * Static fields: a bitmap stays reachable from here until the field is reassigned.
     */
    public static Bitmap croppedBitmap;
    public static Bitmap pickedBitmap;
    public static Bitmap effectBitmap;
}
