package app.overlay;

import adscore.Keep;

import android.app.Activity;

/**
 * An overlay activity with the default behaviour of {@link OverlayActivityBase}.
 */
@Keep
public final class DialogOverlayActivity extends OverlayActivityBase {
  /**
   * Adds no behaviour of its own.
   */
  public DialogOverlayActivity(Activity activity) {
    super(activity);
  }
}
