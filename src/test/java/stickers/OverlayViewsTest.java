/*
 * Places a StickerView and a TextOverlayView, each full size and each holding the same 100 px
 * green bitmap, in a 400 px FrameLayout. The text overlay is added last, so it sits on top and
 * gets touches first. Listener calls are recorded as strings in events, so tests can check both
 * which callbacks fire and their order. The tests cover the delete handle, selecting and dragging,
 * resizing about the centre, touches falling through to the view below, and drawing in edit and
 * plain modes.
 */
package stickers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

/** A sticker below a text overlay, both over a 400 px canvas, each with a 100 px bitmap. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OverlayViewsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Each test gets a fresh list, because JUnit builds a new instance of the class per test.
     */
    private final List<String> events = new ArrayList<>();
    private final FrameLayout canvas = new FrameLayout(context);
    private final StickerView sticker = new StickerView(context);
    private final TextOverlayView text = new TextOverlayView(context);

    @Before
    public void setUp() {
        Bitmap green = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        green.eraseColor(Color.GREEN);
        sticker.setBitmap(green);
        text.setBitmap(green);
        sticker.setOperationListener(new StickerView.StickerListener() {
            @Override public void onDeleteClick() { events.add("sticker delete"); }
            @Override public void onEdit(StickerView view) { events.add("sticker edit"); }
            @Override public void onTop(StickerView view) { events.add("sticker top"); }
        });
        text.setOperationListener(new TextOverlayView.TextOverlayListener() {
            @Override public void onDeleteClick() { events.add("text delete"); }
            @Override public void onEdit(TextOverlayView view) { events.add("text edit"); }
            @Override public void onTop(TextOverlayView view) { events.add("text top"); }
        });
        // Add order sets touch order: the later child, the text overlay, is offered events first.
        canvas.addView(sticker, new FrameLayout.LayoutParams(-1, -1));
        canvas.addView(text, new FrameLayout.LayoutParams(-1, -1));
        // 0x40000000 is MeasureSpec.EXACTLY, so each spec asks for exactly 400 px.
        canvas.measure(400 | 0x40000000, 400 | 0x40000000);
        canvas.layout(0, 0, 400, 400);
    }

    private boolean touch(int action, float x, float y) {
        return canvas.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    @Test
    public void deleteHandleTapCallsDeleteOnlyInEditMode() {
        // A new overlay centres its bitmap: (400 - 100) / 2 = 150 on each side.
        assertEquals(new RectF(150, 150, 250, 250), text.bounds());
        text.setInEdit(true);
        // The point (152, 148) lies 2 px above the bitmap, so the delete handle's hit area reaches
        // outside it. It fires delete only, with no edit or top callback.
        touch(MotionEvent.ACTION_DOWN, 152, 148);
        assertEquals(List.of("text delete"), events);
    }

    @Test
    public void bitmapTapPicksTheOverlayAndDragMovesIt() {
        touch(MotionEvent.ACTION_DOWN, 200, 200);
        // Selecting fires edit then top, in that order. Dragging by (30, 10) moves the bounds from
        // (150, 150) to (180, 160).
        assertEquals(List.of("text edit", "text top"), events);
        touch(MotionEvent.ACTION_MOVE, 230, 210);
        touch(MotionEvent.ACTION_UP, 230, 210);
        assertEquals(new RectF(180, 160, 280, 260), text.bounds());
    }

    @Test
    public void resizeHandleScalesAboutTheCentre() {
        text.setInEdit(true);
        // The bottom-right corner is the resize handle. Moving it from (250, 250) to (300, 300)
        // doubles its distance from the centre (200, 200), so the 100 px bitmap becomes 200 px,
        // spanning 100 to 300, with no listener calls.
        touch(MotionEvent.ACTION_DOWN, 250, 250);
        touch(MotionEvent.ACTION_MOVE, 300, 300);
        RectF bounds = text.bounds();
        assertEquals(100, bounds.left, 0.5f);
        assertEquals(300, bounds.bottom, 0.5f);
        assertTrue(events.isEmpty());
    }

    @Test
    public void touchOutsideTheBitmapGoesToTheViewBelow() {
        touch(MotionEvent.ACTION_DOWN, 200, 200);
        // After the drag the text spans x 280 to 380, so (200, 200) misses it and the sticker
        // below takes the touch. A touch at (20, 20) misses both overlays and is not handled.
        touch(MotionEvent.ACTION_MOVE, 330, 200);
        touch(MotionEvent.ACTION_UP, 330, 200);
        events.clear();
        assertTrue(touch(MotionEvent.ACTION_DOWN, 200, 200));
        assertEquals(List.of("sticker edit", "sticker top"), events);
        events.clear();
        assertFalse(touch(MotionEvent.ACTION_DOWN, 20, 20));
        assertTrue(events.isEmpty());
    }

    @Test
    public void editModeDrawsBorderAndHandlesAndPlainModeTheBareBitmap() {
        Bitmap out = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        text.setInEdit(true);
        text.draw(new Canvas(out));
        // In edit mode the delete and resize handles are drawn on the top-left and bottom-right
        // corners, and a white border runs along the top edge.
        assertEquals(BitmapOverlayView.DELETE_COLOR, out.getPixel(150, 150));
        assertEquals(BitmapOverlayView.RESIZE_COLOR, out.getPixel(250, 250));
        assertEquals(Color.WHITE, out.getPixel(200, 150));

        out.eraseColor(Color.TRANSPARENT);
        text.setInEdit(false);
        text.draw(new Canvas(out));
        // In plain mode only the bitmap is drawn. (145, 145), just outside it, stays transparent.
        assertEquals(Color.GREEN, out.getPixel(150, 150));
        assertEquals(Color.GREEN, out.getPixel(200, 150));
        assertEquals(Color.TRANSPARENT, out.getPixel(145, 145));
    }
}
