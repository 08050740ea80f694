package runtime;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import adscore.ImageCache;
import app.overlay.AdLauncherInfo;

/**
 * Stand-in for the ad SDK's runtime globals: the image cache, the drawable factory and the
 * launcher that opens an ad's landing page.
 */
public class AdsGlobals {
    public static final AdsGlobals instance = new AdsGlobals();
    public final ImageCache imageCache = new ImageCache();
    public final DrawableFactory drawableFactory = new DrawableFactory();
    public final Launcher launcher = new Launcher();

    public static class DrawableFactory {
        /** The bitmap as a drawable, scaled to width x height when both are given. */
        public Drawable createDrawable(Activity activity, Bitmap bitmap, int width, int height) {
            if (width > 0 && height > 0) {
                bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
            }
            return new BitmapDrawable(activity.getResources(), bitmap);
        }
    }

    public static class Launcher {
        /** Opens the info's URL; false when there is none or nothing can open it. */
        public boolean canLaunch(Activity activity, AdLauncherInfo info, Object listener) {
            if (info == null || info.url == null) {
                return false;
            }
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(info.url)));
                return true;
            } catch (ActivityNotFoundException e) {
                return false;
            }
        }
    }
}
