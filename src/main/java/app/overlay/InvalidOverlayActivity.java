package app.overlay;

import adscore.Keep;

import android.app.Activity;
import android.os.Bundle;

import util.AdLog;

/**
 * An overlay activity that logs an error and finishes as soon as it is created, extends
 * {@link OverlayActivityBase}.
 */
@Keep
public final class InvalidOverlayActivity extends OverlayActivityBase {
  public InvalidOverlayActivity(Activity activity) {
    super(activity);
  }

  /**
   * Skips the base setup entirely. It records close reason 3 and finishes at once.
   */
  @Override
  public final void onCreate(Bundle savedInstanceState) {
    AdLog.logError("AdOverlayParcel is null or does not contain valid overlay type.");
    closeReason = 3;
    activity.finish();
  }
}
