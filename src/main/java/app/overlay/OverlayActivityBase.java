package app.overlay;

import adscore.LifecycleHandler;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.google.android.gms.ads.internal.overlay.AdOverlayInfoParcel;

/**
 * An ad overlay run by the ad activity (the host), which forwards its lifecycle here.
 */
public class OverlayActivityBase extends LifecycleHandler implements OverlayCloseListener {
  public final Activity activity;
  public int closeReason;
  public AdOverlayInfoParcel data;

  public OverlayActivityBase(Activity activity) {
    this.activity = activity;
  }

  /**
   * Takes the overlay info from the activity's intent and finishes without it; otherwise shows the
   * close button in the top corner and starts loading the background.
   */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The host's intent must carry the overlay info, so without it the host finishes at once and
    // nothing else runs.
    data = activity.getIntent().getParcelableExtra(AdOverlayInfoParcel.EXTRA);
    if (data == null) {
      activity.finish();
      return;
    }
    FrameLayout layout = new FrameLayout(activity);
    // The button has 4 dp padding and is 32 dp in size. END puts it at the right in left-to-right
    // layouts and at the left otherwise.
    layout.addView(new CloseButtonLayout(activity, new ButtonConfig(4, 4, 4, 32), this),
        new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    activity.setContentView(layout);
    // Starts only when the info was present.
    new OverlayBackgroundTask(this, new OverlayData()).execute();
  }
}
