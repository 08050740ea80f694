package slider;

import android.content.Context;

/**
 * Slider of the colour's alpha.
 */
public class AlphaSlider extends ColorSlider {

    public AlphaSlider(Context context) {
        super(context);
    }

    @Override
    protected float valueOf(int color) {
        // The unsigned shift keeps the alpha byte positive: 0xFF becomes 255, giving 1.0.
        return (color >>> 24) / 255f;
    }

    @Override
    protected int colorAt(float value) {
        // Bar shades keep the colour's RGB and vary only alpha.
        return (Math.round(value * 255) << 24) | (color & 0xFFFFFF);
    }

    @Override
    protected void onValueChanged(float value) {
        colorPicker.setAlphaValue(value);
    }
}
