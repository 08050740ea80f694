package adscore;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the ad SDK's UI helpers: the main-looper handler.
 */
public class UiUtils {
    public static final Handler handler = new Handler(Looper.getMainLooper());
}
