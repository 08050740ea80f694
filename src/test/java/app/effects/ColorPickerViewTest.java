/*
 * Sets up a ColorPickerDialog's picker with change and select listeners, lightness and alpha
 * sliders, a hex EditText and a preview row, and lays them out at fixed sizes so touch points map
 * to known values. The tests drive the sliders, the wheel and the text field, checking that each
 * path updates the selected colour and keeps the other views in step, that bad hex text is
 * ignored, and that the OK listener hands the colour on.
 */
package app.effects;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.norreren.smokenameart.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import colorutil.ColorUtils;
import picker.ColorPickerDialog;
import picker.ColorPickerOkListener;
import slider.AlphaSlider;
import slider.LightnessSlider;

/** The picker as AddText's colour button sets it up. */
@RunWith(RobolectricTestRunner.class)
public class ColorPickerViewTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final List<Integer> changed = new ArrayList<>();
    private final List<Integer> selected = new ArrayList<>();
    private ColorPickerDialog dialog;
    private ColorPickerView picker;
    private LightnessSlider lightness;
    private AlphaSlider alpha;
    private EditText edit;
    private LinearLayout preview;

    @Before
    public void setUp() {
        dialog = new ColorPickerDialog(context);
        dialog.colors[0] = Color.RED;
        picker = dialog.colorPicker;
        picker.setRenderer(ColorUtils.rendererFor(ColorPickerView.WHEEL_TYPE.FLOWER));
        picker.setDensity(12);
        // Each notified colour is collected, so the tests can check both how many events fired and
        // which colours they carried.
        picker.addOnColorChangedListener(changed::add);
        picker.addOnColorSelectedListener(selected::add);
        picker.setInitialColors(dialog.colors, dialog.startOffset(dialog.colors));
        lightness = new LightnessSlider(context);
        picker.setLightnessSlider(lightness);
        alpha = new AlphaSlider(context);
        picker.setAlphaSlider(alpha);
        edit = (EditText) View.inflate(context, R.layout.picker_edit, null);
        picker.setColorEdit(edit);
        preview = (LinearLayout) View.inflate(context, R.layout.color_preview, null);
        preview.addView(View.inflate(context, R.layout.color_selector, null));
        picker.setColorPreview(preview, dialog.startOffset(dialog.colors));
        // A height spec of 0 is UNSPECIFIED with size 0; layout then fixes a 480 px square, and
        // both sliders are laid out 200 px wide so x = 100 is their midpoint.
        picker.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), 0);
        picker.layout(0, 0, 480, 480);
        lightness.layout(0, 0, 200, 36);
        alpha.layout(0, 0, 200, 36);
    }

    private void touch(View view, int action, float x, float y) {
        // Calls onTouchEvent directly, skipping dispatch and any touch listener on the view.
        view.onTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    @Test
    public void slidersAndTouchSelectNearestCircleAtLightnessAndAlpha() {
        // Halfway along the slider, the test expects an HSV value of 0.5 and then, on the alpha
        // slider, alpha 128 out of 255.
        touch(lightness, MotionEvent.ACTION_MOVE, 100, 10);
        float[] hsv = new float[3];
        Color.colorToHSV(picker.getSelectedColor(), hsv);
        assertEquals(0.5f, hsv[2], 0.01f);
        touch(alpha, MotionEvent.ACTION_MOVE, 100, 10);
        assertEquals(128, Color.alpha(picker.getSelectedColor()));

        // Which circle is at index 40 depends on the density 12 and the flower renderer set above;
        // a touch one pixel off its centre must still pick it as the nearest.
        HsvColor target = picker.circles.get(40);
        changed.clear();
        touch(picker, MotionEvent.ACTION_MOVE, target.posX + 1, target.posY - 1);
        // The expected colour keeps the lightness and the alpha of 128 set by the sliders, so a
        // wheel touch must not reset them.
        int expected = Color.HSVToColor(128, target.withValue(hsv[2]));
        assertEquals(List.of(expected), changed);
        // A move only reports a change; the selection listener is expected to fire on ACTION_UP,
        // checked next.
        assertEquals(0, selected.size());
        touch(picker, MotionEvent.ACTION_UP, target.posX + 1, target.posY - 1);
        assertEquals(List.of(expected), selected);

        // After selection the hex field, both slider values and the preview ring must all show the
        // same colour.
        assertEquals(ColorUtils.hexString(expected, true), edit.getText().toString());
        assertEquals(0.5f, lightness.value, 0.01f);
        assertEquals(128 / 255f, alpha.value, 0.01f);
        ImageView image = preview.getChildAt(0).findViewById(R.id.image_preview);
        assertEquals(expected, ((RingDrawable) image.getDrawable()).getColor());
    }

    @Test
    public void typedHexSetsTheColourAndInvalidHexChangesNothing() {
        // #8000FF00 is alpha 0x80, about half, on pure green, whose HSV value is 1, so both
        // sliders must follow the typed text.
        edit.setText("#8000FF00");
        assertEquals(0x8000FF00, picker.getSelectedColor());
        assertEquals(0.5f, alpha.value, 0.01f);
        assertEquals(1f, lightness.value, 0.01f);
        // A non-hex digit and a five-digit string are both expected to leave the colour from the
        // last valid text.
        edit.setText("#80GG");
        edit.setText("#12345");
        assertEquals(0x8000FF00, picker.getSelectedColor());
    }

    @Test
    public void okHandsThePickedColourOn() {
        edit.setText("#FF0000FF");
        int[] got = new int[1];
        Integer[][] all = new Integer[1][];
        // The test expects the one typed colour both as the picked colour and as a one-element
        // array of all colours.
        new ColorPickerOkListener(dialog, (d, color, colors) -> {
            got[0] = color;
            all[0] = colors;
        }).onClick(null, 0);
        assertEquals(0xFF0000FF, got[0]);
        assertArrayEquals(new Integer[] {0xFF0000FF}, all[0]);
    }
}
