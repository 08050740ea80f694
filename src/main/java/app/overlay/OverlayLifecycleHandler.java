/*
 * Drives a minimal overlay lifecycle. On creation it finishes the activity when there is no
 * overlay info or the saved state shows an earlier resume; otherwise it sends the opened callbacks
 * on a fresh start and finishes if the launcher refuses. Pause forwards to callback d, and once
 * the activity is finishing, pause, stop and destroy report closure through notifyOverlayClosed,
 * whose flag makes onOverlayClosed fire at most once. hasResumed is saved in instance state, so a
 * recreated activity finishes instead of running again.
 */
package app.overlay;

import adscore.Keep;
import adscore.LifecycleHandler;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.ads.internal.overlay.AdOverlayInfoParcel;

import runtime.AdsGlobals;

import wrapper.Wrapper;

/**
 * Lifecycle handler that forwards overlay events to the {@link OverlayCallback} of the overlay info.
 */
@Keep
public final class OverlayLifecycleHandler extends LifecycleHandler {
  public AdOverlayInfoParcel overlayInfo;
  public Activity activity;
  public boolean hasResumed = false;
  public boolean overlayClosed = false;

  public OverlayLifecycleHandler(Activity activity, AdOverlayInfoParcel overlayInfo) {
    this.overlayInfo = overlayInfo;
    this.activity = activity;
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    // This local shadows the field and only reads the saved flag; it is false on a fresh start
    // because the bundle is null.
    boolean hasResumed = savedInstanceState != null
        && savedInstanceState.getBoolean("com.google.android.gms.ads.internal.overlay.hasResumed",
        false);
    if (overlayInfo == null || hasResumed) {
      activity.finish();
      return;
    }
    // The opened callbacks fire only on a fresh creation and never after recreation from saved
    // state.
    if (savedInstanceState == null) {
      if (overlayInfo.c != null) {
        overlayInfo.c.onOpened();
      }
      // The extra defaults to true, so onOverlayOpened is skipped only when the intent explicitly
      // carries false.
      if (activity.getIntent() != null && activity.getIntent().getBooleanExtra(
          "shouldCallOnOverlayOpened", true) && overlayInfo.d != null) {
        overlayInfo.d.onOverlayOpened();
      }
    }
    if (!AdsGlobals.instance.launcher.canLaunch(
        activity, overlayInfo.b, overlayInfo.j)) {
      activity.finish();
    }
  }

  @Override
  public final void onRestart() {
    // No-op.
  }

  @Override
  public final void onStart() {
    // No-op.
  }

  @Override
  public final void onResume() {
    // A second onResume, for example on returning to the activity after leaving it, finishes the
    // activity instead of resuming the overlay again.
    if (hasResumed) {
      activity.finish();
      return;
    }
    hasResumed = true;
    if (overlayInfo.d != null) {
      overlayInfo.d.onResume();
    }
  }

  @Override
  public final void onPause() {
    if (overlayInfo.d != null) {
      overlayInfo.d.onPause();
    }
    // isFinishing can first turn true in pause, stop or destroy, so all three check it and rely on
    // notifyOverlayClosed to drop repeats.
    if (activity.isFinishing()) {
      notifyOverlayClosed();
    }
  }

  @Override
  public final void onStop() {
    if (activity.isFinishing()) {
      notifyOverlayClosed();
    }
  }

  @Override
  public final void onDestroy() {
    if (activity.isFinishing()) {
      notifyOverlayClosed();
    }
  }

  @Override
  public final void onBackPressed() {
    // No-op.
  }

  @Override
  public final boolean isBackBlocked() {
    return false;
  }

  @Override
  public final void onActivityResult(int requestCode, int resultCode, Intent data) {
    // No-op.
  }

  @Override
  public final void onPreDestroy() {
    // No-op.
  }

  @Override
  public final void onSaveInstanceState(Bundle outState) {
    outState.putBoolean("com.google.android.gms.ads.internal.overlay.hasResumed", hasResumed);
  }

  @Override
  public final void onWrapperReady(Wrapper wrapper) {
    // No-op.
  }

  /**
   * The method is synchronized together with the flag, so repeated or concurrent calls produce a
   * single onOverlayClosed.
   */
  public final synchronized void notifyOverlayClosed() {
    if (!overlayClosed) {
      if (overlayInfo.d != null) {
        overlayInfo.d.onOverlayClosed();
      }
      overlayClosed = true;
    }
  }
}
