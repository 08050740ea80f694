package app.effects;

/**
 * Told of each colour the picker moves through.
 */
public interface OnColorChangedListener {
    /**
     * Gets the full ARGB colour after each touch, slider move or typed hex.
     */
    void onColorChanged(int color);
}
