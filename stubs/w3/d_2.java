package w3;

import android.util.Log;

/**
 * Stand-in for Google Mobile Ads' logging helper (minified name): c logs an error, d a warning.
 */
public class d_2 {
    public static void c(String message, Throwable error) {
        Log.e("Ads", message, error);
    }

    public static void d(String message, Throwable error) {
        Log.w("Ads", message, error);
    }
}
