/*
 * Checks that TouchListener on an ImageView moves the view by a one-finger drag and scales it by
 * the ratio of two-finger spacings. The helper event builds a MotionEvent from x, y pairs, giving
 * pointer i the id i.
 */
package touch;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TouchListenerTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private static MotionEvent event(int action, float... xy) {
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // The arguments after the coordinates are meta state 0, button state 0, x and y precision
        // 1, device id 0, edge flags 0, source 0 and flags 0.
        return MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void oneFingerDragsAndTwoFingersPinchThePhoto() {
        FrameLayout parent = new FrameLayout(context);
        ImageView photo = new ImageView(context);
        photo.setOnTouchListener(new TouchListener());
        parent.addView(photo, new FrameLayout.LayoutParams(-1, -1));
        parent.measure(400 | 0x40000000, 400 | 0x40000000);
        parent.layout(0, 0, 400, 400);

        parent.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 100, 100));
        // Dragging from (100, 100) to (130, 120) translates the photo by (30, 20).
        parent.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 130, 120));
        parent.dispatchTouchEvent(event(MotionEvent.ACTION_UP, 130, 120));
        assertEquals(30f, photo.getTranslationX(), 0.01f);
        assertEquals(20f, photo.getTranslationY(), 0.01f);

        // Translation is zeroed so the pinch starts from a clean position.
        photo.setTranslationX(0);
        photo.setTranslationY(0);
        // The second finger's pointer index, 1, goes into the index bits of POINTER_DOWN.
        int pointer2Down = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
        parent.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 150, 200));
        parent.dispatchTouchEvent(event(pointer2Down, 150, 200, 250, 200));
        // The fingers start 100 px apart. Spreading them to 200 px gives scale 2, and 300 px gives
        // scale 3 on both axes.
        parent.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 100, 200, 300, 200));
        assertEquals(2f, photo.getScaleX(), 0.01f);
        parent.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 50, 200, 350, 200));
        assertEquals(3f, photo.getScaleX(), 0.01f);
        assertEquals(3f, photo.getScaleY(), 0.01f);
    }
}
