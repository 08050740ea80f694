package adscore;

import android.graphics.Bitmap;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the ad SDK's image cache: bitmaps by image id.
 */
public class ImageCache {
    public final Map<Integer, Bitmap> bitmaps = new ConcurrentHashMap<>();
}
