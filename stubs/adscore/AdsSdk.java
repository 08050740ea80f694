package adscore;

import android.util.DisplayMetrics;
import android.util.TypedValue;

/**
 * Stand-in for the ad SDK's global services: its display helpers.
 */
public class AdsSdk {
    public static final AdsSdk instance = new AdsSdk();
    public final DisplayUtils displayUtils = new DisplayUtils();

    public static class DisplayUtils {
        public int dpToPx(DisplayMetrics metrics, int dp) {
            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics);
        }
    }
}
