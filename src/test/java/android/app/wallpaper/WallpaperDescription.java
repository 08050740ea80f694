package android.app.wallpaper;

/**
 * Test classpath only: Robolectric 4.18.1's wallpaper shadow names this SDK 36 type in its
 * methods, and SDK 35's android-all lacks it, so the shadow cannot load without it.
 */
public final class WallpaperDescription {
}
