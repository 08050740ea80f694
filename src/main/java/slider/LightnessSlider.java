/*
 * Maps the slider to HSV value: it reads value from the colour and draws the bar by replacing
 * value in the colour's HSV.
 */
package slider;

import android.content.Context;
import android.graphics.Color;

/**
 * Slider of the colour's lightness (its HSV value).
 */
public class LightnessSlider extends ColorSlider {

    public LightnessSlider(Context context) {
        super(context);
    }

    @Override
    protected float valueOf(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        return hsv[2];
    }

    @Override
    protected int colorAt(float value) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hsv[2] = value;
        // HSVToColor without an alpha argument gives opaque shades, so the bar ignores the
        // colour's alpha.
        return Color.HSVToColor(hsv);
    }

    @Override
    protected void onValueChanged(float value) {
        colorPicker.setLightness(value);
    }
}
