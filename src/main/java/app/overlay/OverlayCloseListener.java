package app.overlay;

/**
 * The overlay a close button belongs to; CloseButtonLayout closes it.
 */
public interface OverlayCloseListener {
}
