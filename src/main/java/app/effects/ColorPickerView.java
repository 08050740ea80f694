/*
 * Keeps one ARGB int, color, as the picker's whole state, and lays the wheel out as HsvColor
 * circles through FlowerRenderer once the view has a width. Touches, the hex field and both
 * sliders each write color and then call colorChanged, which pushes it to the listeners, sliders,
 * hex field and preview slot. selected is the ringed circle; nearest recomputes it from color
 * after every relayout, and it stays null while no circles exist. Circles carry only hue and
 * saturation: drawing and touches take the value from color.
 */
package app.effects;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.norreren.smokenameart.R;

import java.util.ArrayList;
import java.util.List;

import slider.AlphaSlider;
import slider.LightnessSlider;

/**
 * A wheel of colour circles: hue round the centre, saturation out from it, at the lightness and
 * alpha of the sliders. A touch selects the nearest circle's colour; the hex field, the sliders
 * and the preview row follow the colour.
 */
public class ColorPickerView extends View {

    public enum WHEEL_TYPE { FLOWER }

    /**
     * Lays the wheel out as rings of circles, one ring a density step, the circles growing
     * towards the rim.
     */
    public static class FlowerRenderer {
        public List<HsvColor> layout(float size, int density) {
            List<HsvColor> circles = new ArrayList<>();
            float half = size / 2f;
            float step = step(size, density);
            for (int ring = 0; ring < density; ring++) {
                // Ring 0 is one centre circle; ring r holds round(2πr) circles, so ring 1 has 6
                // and ring 2 has 13.
                int count = ring == 0 ? 1 : Math.round((float) (2 * Math.PI * ring));
                // Saturation rises linearly to 1 on the outer ring; with density 10, ring 3 gets
                // 3/9 ≈ 0.33. Density 1 would divide 0 by 0, hence its own case.
                float saturation = density == 1 ? 0f : (float) ring / (density - 1);
                for (int i = 0; i < count; i++) {
                    double angle = 2 * Math.PI * i / count;
                    circles.add(new HsvColor(half + (float) (ring * step * Math.cos(angle)),
                            half + (float) (ring * step * Math.sin(angle)),
                            new float[] {(float) Math.toDegrees(angle), saturation, 1f}));
                }
            }
            return circles;
        }

        public float step(float size, int density) {
            // The extra half step leaves room at the rim: width 1000 and density 10 give 500/10.5
            // ≈ 47.6, so the outer ring sits 9 × 47.6 ≈ 428.6 from the centre.
            return size / 2f / (density + 0.5f);
        }

        public float radius(HsvColor circle, float step) {
            // Circles grow from a quarter step at the centre to 0.45 step on the outer ring.
            return step * (0.25f + 0.2f * circle.hsv[1]);
        }
    }

    public FlowerRenderer renderer = new FlowerRenderer();
    public int density = 10;
    public List<HsvColor> circles = new ArrayList<>();
    /**
     * Stays null until circles exist, since nearest returns null on an empty list.
     */
    public HsvColor selected;
    public int color = Color.WHITE;
    /**
     * One empty slot by default, so getAllColors works without setInitialColors.
     */
    public Integer[] initialColors = {null};
    public int colorIndex;
    public final List<OnColorChangedListener> changedListeners = new ArrayList<>();
    public final List<OnColorSelectedListener> selectedListeners = new ArrayList<>();
    public LightnessSlider lightnessSlider;
    public AlphaSlider alphaSlider;
    public EditText colorEdit;
    /**
     * True only while showHex writes the field, so the text watcher skips the picker's own writes.
     */
    public boolean updatingEdit;
    public LinearLayout colorPreview;
    public final Paint paint = colors.ColorUtils.createPaintHolder().paint;

    public ColorPickerView(Context context) {
        super(context);
    }

    public void setRenderer(FlowerRenderer renderer) {
        this.renderer = renderer;
        relayout();
    }

    public void setDensity(int density) {
        this.density = density;
        relayout();
    }

    public void addOnColorChangedListener(OnColorChangedListener listener) {
        changedListeners.add(listener);
    }

    public void addOnColorSelectedListener(OnColorSelectedListener listener) {
        selectedListeners.add(listener);
    }

    /** Starts from colors[index]. */
    public void setInitialColors(Integer[] colors, int index) {
        initialColors = colors;
        colorIndex = index;
        // A null slot keeps the current colour; before layout nearest gives null, and relayout
        // sets selected later.
        if (colors[index] != null) {
            color = colors[index];
            selected = nearest(color);
        }
    }

    public void setLightnessSlider(LightnessSlider slider) {
        lightnessSlider = slider;
        slider.setColorPicker(this);
        slider.setColor(color);
    }

    public void setAlphaSlider(AlphaSlider slider) {
        alphaSlider = slider;
        slider.setColorPicker(this);
        slider.setColor(color);
    }

    public void setColorEdit(EditText edit) {
        colorEdit = edit;
        edit.setVisibility(VISIBLE);
        showHex();
        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                Integer typed = parseHex(s.toString());
                // Skips the picker's own writes and unchanged colours; passing false keeps
                // colorChanged from rewriting the text the user is typing.
                if (!updatingEdit && typed != null && typed != color) {
                    color = typed;
                    selected = nearest(color);
                    colorChanged(false);
                }
            }
        });
    }

    /** Shows a ring of each colour in the row, the current one marked. */
    public void setColorPreview(LinearLayout preview, Integer selectedIndex) {
        colorPreview = preview;
        colorIndex = selectedIndex == null ? 0 : selectedIndex;
        for (int i = 0; i < preview.getChildCount(); i++) {
            ImageView image = preview.getChildAt(i).findViewById(R.id.image_preview);
            image.setImageDrawable(new RingDrawable(initialColors[i] == null ? Color.WHITE : initialColors[i]));
            // The current slot is drawn opaque, the others at half alpha.
            preview.getChildAt(i).setAlpha(i == colorIndex ? 1f : 0.5f);
        }
    }

    public int getSelectedColor() {
        return color;
    }

    /** The colour slots, the current one holding the selected colour. */
    public Integer[] getAllColors() {
        // The clone leaves initialColors untouched.
        Integer[] all = initialColors.clone();
        all[colorIndex] = color;
        return all;
    }

    public void setLightness(float lightness) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        // Hue and saturation come from the selected circle because a dark colour loses them in
        // colorToHSV; black converts to hue 0, saturation 0.
        if (selected != null) {
            hsv[0] = selected.hsv[0];
            hsv[1] = selected.hsv[1];
        }
        hsv[2] = lightness;
        color = Color.HSVToColor(Color.alpha(color), hsv);
        colorChanged(true);
    }

    public void setAlphaValue(float alpha) {
        // Alpha 0.5 gives round(127.5) = 128, so the top byte becomes 0x80 while RGB stays.
        color = (Math.round(alpha * 255) << 24) | (color & 0xFFFFFF);
        colorChanged(true);
    }

    /** "#RRGGBB" or "#AARRGGBB" (the # may be left out); null for anything else. */
    public static Integer parseHex(String text) {
        String hex = text.startsWith("#") ? text.substring(1) : text;
        if (!hex.matches("[0-9A-Fa-f]{6}|[0-9A-Fa-f]{8}")) {
            return null;
        }
        // Parsed as a long because an eight-digit value such as FF000000 overflows
        // Integer.parseInt; six digits get alpha FF, so "00FF00" gives 0xFF00FF00.
        long value = Long.parseLong(hex, 16);
        return (int) (hex.length() == 6 ? value | 0xFF000000L : value);
    }

    /** Tells the listeners and brings the sliders, the hex field and the preview up to date. */
    public void colorChanged(boolean showHex) {
        for (OnColorChangedListener listener : changedListeners) {
            listener.onColorChanged(color);
        }
        if (lightnessSlider != null) {
            lightnessSlider.setColor(color);
        }
        if (alphaSlider != null) {
            alphaSlider.setColor(color);
        }
        if (showHex) {
            showHex();
        }
        // The cast relies on setColorPreview having put a RingDrawable in each preview image.
        if (colorPreview != null && colorIndex < colorPreview.getChildCount()) {
            ImageView image = colorPreview.getChildAt(colorIndex).findViewById(R.id.image_preview);
            ((RingDrawable) image.getDrawable()).setColor(color);
        }
        invalidate();
    }

    public void showHex() {
        if (colorEdit != null) {
            // The flag brackets setText so afterTextChanged, which runs during it, ignores this
            // write.
            updatingEdit = true;
            // Alpha is shown only when an alpha slider is attached.
            colorEdit.setText(colorutil.ColorUtils.hexString(color, alphaSlider != null));
            updatingEdit = false;
        }
    }

    public void relayout() {
        // Before the first layout the width is 0; onSizeChanged calls this again once it is known.
        if (getWidth() > 0) {
            circles = renderer.layout(getWidth(), density);
            selected = nearest(color);
            invalidate();
        }
    }

    /** The circle nearest to where the colour's hue and saturation lie on the wheel. */
    public HsvColor nearest(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        // Mirrors the layout: saturation times the outer ring's distance. Width 1000, density 10,
        // saturation 0.5 and hue 90° give reach ≈ 214 and the point (500, 714), y growing
        // downwards.
        float reach = renderer.step(getWidth(), density) * (density - 1) * hsv[1];
        double angle = Math.toRadians(hsv[0]);
        return nearest(getWidth() / 2f + (float) (reach * Math.cos(angle)),
                getWidth() / 2f + (float) (reach * Math.sin(angle)));
    }

    public HsvColor nearest(float x, float y) {
        HsvColor best = null;
        float bestDistance = Float.MAX_VALUE;
        for (HsvColor circle : circles) {
            float dx = circle.posX - x;
            float dy = circle.posY - y;
            // Compares squared distances; on a tie the earlier circle stays.
            if (dx * dx + dy * dy < bestDistance) {
                bestDistance = dx * dx + dy * dy;
                best = circle;
            }
        }
        return best;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height follows width, keeping the wheel square.
        int size = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        relayout();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float step = renderer.step(getWidth(), density);
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        paint.setStyle(Paint.Style.FILL);
        for (HsvColor circle : circles) {
            // Each circle keeps its hue and saturation but takes the current colour's value and
            // alpha.
            paint.setColor(Color.HSVToColor(Color.alpha(color), circle.withValue(hsv[2])));
            canvas.drawCircle(circle.posX, circle.posY, renderer.radius(circle, step), paint);
        }
        if (selected != null) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(step / 8);
            paint.setColor(Color.WHITE);
            // The ring sits just outside the selected circle.
            canvas.drawCircle(selected.posX, selected.posY, renderer.radius(selected, step) + step / 8, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Down, move and up alike select, so dragging runs through colours.
        HsvColor touched = nearest(event.getX(), event.getY());
        if (touched == null) {
            return false;
        }
        selected = touched;
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        color = Color.HSVToColor(Color.alpha(color), touched.withValue(hsv[2]));
        colorChanged(true);
        // Changed listeners hear every event; selected listeners only the lift.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            for (OnColorSelectedListener listener : selectedListeners) {
                listener.onColorSelected(color);
            }
        }
        return true;
    }
}
