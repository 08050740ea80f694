package app.overlay;

import adscore.Keep;

import android.app.Activity;

/**
 * An overlay activity with the default behaviour of {@link OverlayActivityBase}.
 */
@Keep
public final class FullscreenOverlayActivity extends OverlayActivityBase {
  /**
   * Adds no behaviour of its own.
   */
  public FullscreenOverlayActivity(Activity activity) {
    super(activity);
  }
}
