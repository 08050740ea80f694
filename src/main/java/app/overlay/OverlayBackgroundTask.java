/*
 * Looks up a cached bitmap by the overlay's image id, wraps it in a drawable sized from the
 * overlay parameters, and hands it to OverlayBackgroundSetter through the shared UI handler.
 * Nothing is posted when the cache holds no bitmap for that id, so the window background stays
 * unchanged.
 */
package app.overlay;

import adscore.ImageCache;
import adscore.Keep;
import adscore.OverlayTask;
import adscore.UiUtils;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import runtime.AdsGlobals;

/**
 * Task that sets a cached bitmap as the window background of an {@link OverlayActivityBase}.
 */
@Keep
public final class OverlayBackgroundTask extends OverlayTask {
  public final OverlayActivityBase overlay;

  public OverlayBackgroundTask(OverlayActivityBase overlay, OverlayData overlayData) {
    this.overlay = overlay;
  }

  @Override
  public final void loadBackground() {
    ImageCache imageCache = AdsGlobals.instance.imageCache;
    Bitmap bitmap = imageCache.bitmaps.get(overlay.data.p.imageId);
    if (bitmap != null) {
      final Drawable drawable = AdsGlobals.instance.drawableFactory.createDrawable(
          overlay.activity, bitmap, overlay.data.p.width, overlay.data.p.height);
      // Only the drawable is built here; setting it on the window is deferred to the handler.
      UiUtils.handler.post(new OverlayBackgroundSetter(this, drawable));
    }
  }
}
