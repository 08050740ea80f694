package app.overlay;

/**
 * What an overlay hands its background task besides itself; the task reads it from the overlay.
 */
public final class OverlayData {
}
