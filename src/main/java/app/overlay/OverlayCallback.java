package app.overlay;

/**
 * Callback that gets notified about overlay events.
 */
public interface OverlayCallback {
  /**
   * The lifecycle handler calls these on the overlay's listener when it is non-null.
   */
  void onOverlayOpened();
  void onOverlayClosed();
  void onPause();
  void onResume();
}
