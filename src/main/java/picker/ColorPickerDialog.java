package picker;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.EditText;
import android.widget.LinearLayout;

import app.effects.ColorPickerView;
import slider.AlphaSlider;
import slider.LightnessSlider;

/**
 * The parts of a colour dialog: its builder, the wheel in a container that the caller fills
 * with sliders, hex field and preview row, and the colour slots.
 */
public class ColorPickerDialog {
    public final AlertDialog.Builder builder;
    public final int pickerCount = 1;
    /**
     * The colors array has pickerCount entries, all null at first.
     */
    public final Integer[] colors = new Integer[pickerCount];
    public final ColorPickerView colorPicker;
    public final LinearLayout pickerContainer;
    public boolean lightnessSliderEnabled = true;
    public boolean alphaSliderEnabled = true;
    public boolean colorEditEnabled = true;
    public boolean previewEnabled = true;
    public LightnessSlider lightnessSlider;
    public AlphaSlider alphaSlider;
    public EditText colorEdit;
    public LinearLayout colorPreview;

    public ColorPickerDialog(Context context) {
        builder = new AlertDialog.Builder(context);
        pickerContainer = new LinearLayout(context);
        pickerContainer.setOrientation(LinearLayout.VERTICAL);
        // The padding is a quarter of the platform icon size, on every side but the bottom.
        int padding = dimensionPx(context, android.R.dimen.app_icon_size) / 4;
        pickerContainer.setPadding(padding, padding, padding, 0);
        colorPicker = new ColorPickerView(context);
        // The width fills the container; the wheel's onMeasure sets the height to match.
        pickerContainer.addView(colorPicker, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        builder.setView(pickerContainer);
    }

    /** The index of the last colour set, 0 when none is. */
    public Integer startOffset(Integer[] colors) {
        int offset = 0;
        // Stops at the first null, so later colours after a gap are not reached: {red, null, blue}
        // gives 0, {red, blue} gives 1, and all null gives 0.
        for (int i = 0; i < colors.length && colors[i] != null; i++) {
            offset = i;
        }
        return offset;
    }

    /** The colour at the start offset, white when none is set. */
    public int startColor(Integer[] colors) {
        // An empty array or a null slot gives opaque white.
        Integer color = colors.length == 0 ? null : colors[startOffset(colors)];
        return color == null ? 0xFFFFFFFF : color;
    }

    public static int dimensionPx(Context context, int resId) {
        return context.getResources().getDimensionPixelSize(resId);
    }
}
