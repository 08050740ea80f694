package picker;

import android.content.DialogInterface;

/**
 * Receives the colour picked in a ColorPickerDialog, and all its colours.
 */
public interface ColorSelectListener {
    /**
     * From the OK button, color also fills allColors' current slot.
     */
    void onColorSelected(DialogInterface dialog, int color, Integer[] allColors);
}
