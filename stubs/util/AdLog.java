package util;

import android.util.Log;

/**
 * Stand-in for the ad SDK's logger.
 */
public class AdLog {
    public static void logError(String message) {
        Log.e("Ads", message);
    }
}
