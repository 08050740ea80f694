package app.overlay;

/**
 * The close button's padding (left, right, bottom) and size, in dp.
 */
public final class ButtonConfig {
  public final int left;
  public final int right;
  public final int bottom;
  public final int size;

  /**
   * Values are in dp, and OverlayActivityBase passes 4, 4, 4 and 32.
   */
  public ButtonConfig(int left, int right, int bottom, int size) {
    this.left = left;
    this.right = right;
    this.bottom = bottom;
    this.size = size;
  }
}
