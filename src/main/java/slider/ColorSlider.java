package slider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import app.effects.ColorPickerView;

/**
 * A horizontal bar of a colour's shades with a handle at its value (0 at the left, 1 at the
 * right); dragging it changes the picker's colour.
 */
public abstract class ColorSlider extends View {
    public int color = Color.WHITE;
    /**
     * The value runs from 0 to 1.
     */
    public float value = 1f;
    public ColorPickerView colorPicker;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ColorSlider(Context context) {
        super(context);
    }

    /** This slider's value in the colour. */
    protected abstract float valueOf(int color);

    /** The colour with this slider's value set to the given one. */
    protected abstract int colorAt(float value);

    /** Hands a value the user moved to on to the picker. */
    protected abstract void onValueChanged(float value);

    public void setColorPicker(ColorPickerView colorPicker) {
        this.colorPicker = colorPicker;
    }

    public void setColor(int color) {
        this.color = color;
        // The value follows the colour without calling onValueChanged, so the picker's updates do
        // not echo back to it.
        value = valueOf(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        float middle = getHeight() / 2f;
        // The bands are 4 px wide, each drawn in its left edge's colour, spanning the middle half
        // of the height.
        for (int x = 0; x < width; x += 4) {
            paint.setColor(colorAt((float) x / width));
            canvas.drawRect(x, middle / 2, x + 4, middle * 1.5f, paint);
        }
        paint.setColor(Color.WHITE);
        // The handle is a white ring of 0.8 half-height around the value's colour at 0.6.
        canvas.drawCircle(value * width, middle, middle * 0.8f, paint);
        paint.setColor(colorAt(value));
        canvas.drawCircle(value * width, middle, middle * 0.6f, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no width, the touch gives no usable value.
        if (getWidth() == 0) {
            return false;
        }
        // Clamped, so dragging past either end stays at 0 or 1.
        value = Math.max(0f, Math.min(1f, event.getX() / getWidth()));
        invalidate();
        // Without a picker only the handle moves.
        if (colorPicker != null) {
            onValueChanged(value);
        }
        return true;
    }
}
