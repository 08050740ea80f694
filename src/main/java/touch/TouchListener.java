/*
 * Moves a view by touch: ACTION_DOWN records the finger's raw screen position and the view's
 * translation, and each later one-finger move sets the translation to that start plus the finger's
 * raw offset. A second finger records the finger spacing and the current scale, and two-finger
 * moves scale both axes by the ratio of the new spacing to the start spacing. Lifting one of two
 * fingers sets restartDrag, so the next one-finger move re-anchors the drag where that finger is
 * instead of jumping.
 */
package touch;

import android.view.MotionEvent;
import android.view.View;

/**
 * Moves the view it is set on: one finger drags it, two fingers pinch-scale it.
 */
public class TouchListener implements View.OnTouchListener {
    public float startRawX, startRawY, startTranslationX, startTranslationY;
    public float startSpacing, startScale = 1f;
    public boolean restartDrag;

    /** The distance between the first two fingers, in the parent's scale. */
    private static float spacing(View view, MotionEvent event) {
        // Finger coordinates are in the view's own scaled space, so multiplying by getScaleX gives
        // the gap in parent units and the ratio stays right as the view grows.
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1)) * view.getScaleX();
    }

    private void startDrag(View view, MotionEvent event) {
        restartDrag = false;
        startRawX = event.getRawX();
        startRawY = event.getRawY();
        startTranslationX = view.getTranslationX();
        startTranslationY = view.getTranslationY();
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startDrag(view, event);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                startSpacing = spacing(view, event);
                startScale = view.getScaleX();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger left on the view drags on from where it is then.
                restartDrag = true;
                break;
            case MotionEvent.ACTION_MOVE:
                // startSpacing > 0 guards the division: two fingers that went down on one point
                // leave it 0, and then no scaling happens.
                if (event.getPointerCount() >= 2 && startSpacing > 0) {
                    // Example: startScale 2, with spacing going from 100 to 50, gives 2 * 50 / 100
                    // = 1.
                    float scale = startScale * spacing(view, event) / startSpacing;
                    view.setScaleX(scale);
                    view.setScaleY(scale);
                } else if (event.getPointerCount() == 1) {
                    if (restartDrag) {
                        startDrag(view, event);
                    }
                    view.setTranslationX(startTranslationX + event.getRawX() - startRawX);
                    view.setTranslationY(startTranslationY + event.getRawY() - startRawY);
                }
                break;
            default:
                break;
        }
        return true;
    }
}
