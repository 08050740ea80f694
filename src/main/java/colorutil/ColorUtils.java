package colorutil;

import app.effects.ColorPickerView;

/**
 * The colour picker's renderers and hex text.
 */
public class ColorUtils {

    /**
     * Every wheel type gets a new FlowerRenderer, and the type is not read.
     */
    public static ColorPickerView.FlowerRenderer rendererFor(ColorPickerView.WHEEL_TYPE type) {
        return new ColorPickerView.FlowerRenderer();
    }

    /**
     * "#AARRGGBB" with alpha, else "#RRGGBB".
     */
    public static String hexString(int color, boolean alpha) {
        // Without alpha the top byte is masked off, so 0x80FF0000 gives "#FF0000".
        return alpha ? String.format("#%08X", color) : String.format("#%06X", color & 0xFFFFFF);
    }
}
