package app.effects;

/**
 * Told of the colour the picker settles on when the touch lifts.
 */
public interface OnColorSelectedListener {
    /**
     * Called only on ACTION_UP over the wheel, with the ARGB colour.
     */
    void onColorSelected(int color);
}
