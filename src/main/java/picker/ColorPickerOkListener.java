/*
 * Reads the picker's state only when OK is clicked, so the colour handed on is whatever the wheel,
 * sliders or hex field last set.
 */
package picker;

import android.content.DialogInterface;

/**
 * The colour dialog's OK: hands the picked colour and all colours on.
 */
public class ColorPickerOkListener implements DialogInterface.OnClickListener {
    public final ColorPickerDialog dialog;
    public final ColorSelectListener listener;

    public ColorPickerOkListener(ColorPickerDialog dialog, ColorSelectListener listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // getAllColors gives a copy of the slots with the current one holding the selected colour.
        listener.onColorSelected(dialogInterface, dialog.colorPicker.getSelectedColor(),
                dialog.colorPicker.getAllColors());
    }
}
