package data;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's cached backend answers and their fetch times, kept in shared preferences.
 */
public class PrefsCache {
    public final SharedPreferences prefs;

    public PrefsCache(Context context) {
        prefs = context.getSharedPreferences("prefs_cache", Context.MODE_PRIVATE);
    }

    public static PrefsCache getInstance(Context context) {
        // Each call makes a new wrapper over the same named preferences.
        return new PrefsCache(context);
    }

    /** The stored value, or "" when there is none. */
    public String getString(String key) {
        // A missing key reads as "", not null.
        return prefs.getString(key, "");
    }

    public void putString(String key, String value) {
        // apply writes in the background, and the value reads back at once.
        prefs.edit().putString(key, value).apply();
    }
}
