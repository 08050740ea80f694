/*
 * Applies a prepared drawable as the overlay activity's window background. OverlayBackgroundTask
 * posts this runnable through UiUtils.handler, so the window change happens on that handler's
 * thread.
 */
package app.overlay;

import android.graphics.drawable.Drawable;

/**
 * Runnable for setting background drawable for an overlay.
 */
public final class OverlayBackgroundSetter implements Runnable {
  public final OverlayBackgroundTask task;
  public final Drawable drawable;

  public OverlayBackgroundSetter(OverlayBackgroundTask task, Drawable drawable) {
    this.task = task;
    this.drawable = drawable;
  }

  @Override
  public final void run() {
    task.overlay.activity.getWindow().setBackgroundDrawable(drawable);
  }
}
