package stickers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

/**
 * A view laid over the editor's canvas that draws one bitmap where the user puts it: first
 * centred, then where it is dragged. In edit mode it draws a border, a delete handle at the
 * top-left corner and a resize handle at the bottom-right one. A touch that misses the bitmap
 * and its handles is not taken, so the view below gets it.
 */
public abstract class BitmapOverlayView<V extends BitmapOverlayView<V>> extends View implements EditableItem {

    /** Told of a tap on the delete handle, and of a touch that picks the overlay. */
    public interface OverlayListener<V> {
        void onDeleteClick();

        void onEdit(V view);

        void onTop(V view);
    }

    public static final int DELETE_COLOR = 0xFFE53935;
    public static final int RESIZE_COLOR = 0xFF1E88E5;
    private static final int NONE = 0, DRAG = 1, RESIZE = 2;

    public Bitmap bitmap;
    public final Matrix matrix = new Matrix();
    public boolean placed;
    public boolean inEdit;
    public OverlayListener<V> listener;
    /**
     * 14 dp in pixels, so the handles keep their size across screens.
     */
    public final float handleRadius;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mode = NONE;
    private float lastX, lastY;

    public BitmapOverlayView(Context context) {
        super(context);
        handleRadius = 14 * context.getResources().getDisplayMetrics().density;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        // Cleared so a new bitmap is centred again instead of keeping the old position and scale.
        placed = false;
        place();
        invalidate();
    }

    public void setOperationListener(OverlayListener<V> listener) {
        this.listener = listener;
    }

    @Override
    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    /** Centres the bitmap, shrunk to fit the view, once the view has a size. */
    private void place() {
        // Waits for a size, since onSizeChanged calls this again. It runs once per bitmap.
        if (placed || bitmap == null || getWidth() == 0) {
            return;
        }
        // Never scales up. For example, a 2000×1000 bitmap in a 1000×1000 view gets scale 0.5 and
        // shows 1000×500 at top 250.
        float scale = Math.min(1f, Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight()));
        matrix.setScale(scale, scale);
        matrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2, (getHeight() - bitmap.getHeight() * scale) / 2);
        placed = true;
    }

    /** The bitmap's corners on the view: left, top, right, bottom. */
    public RectF bounds() {
        // Needs a bitmap.
        RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        matrix.mapRect(rect);
        return rect;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        place();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        canvas.drawBitmap(bitmap, matrix, null);
        if (inEdit) {
            RectF rect = bounds();
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(handleRadius / 6);
            paint.setColor(Color.WHITE);
            canvas.drawRect(rect, paint);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(DELETE_COLOR);
            canvas.drawCircle(rect.left, rect.top, handleRadius, paint);
            paint.setColor(RESIZE_COLOR);
            canvas.drawCircle(rect.right, rect.bottom, handleRadius, paint);
        }
    }

    private boolean near(float x, float y, float px, float py) {
        // A touch within 1.5 drawn radii of a handle's centre counts.
        return Math.hypot(x - px, y - py) <= handleRadius * 1.5f;
    }

    /**
     * The casts assume V is this view's own class.
     */
    @SuppressWarnings("unchecked")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        RectF rect = bounds();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Delete is tested before resize and drag, so it wins where they overlap. It acts
                // on the down and leaves no mode, so later moves do nothing.
                if (inEdit && near(x, y, rect.left, rect.top)) {
                    mode = NONE;
                    if (listener != null) {
                        listener.onDeleteClick();
                    }
                    return true;
                }
                // The resize handle works only in edit mode; otherwise that corner drags.
                if (inEdit && near(x, y, rect.right, rect.bottom)) {
                    mode = RESIZE;
                } else if (rect.contains(x, y)) {
                    mode = DRAG;
                    if (listener != null) {
                        // Raised only when a drag starts, not for delete or resize.
                        listener.onEdit((V) this);
                        listener.onTop((V) this);
                    }
                } else {
                    // False on the down passes the whole gesture to the views below.
                    return false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    // Moves by the change since the last event, so the bitmap keeps its offset
                    // from the finger.
                    matrix.postTranslate(x - lastX, y - lastY);
                } else if (mode == RESIZE) {
                    // Scales about the bitmap's centre by the ratio of finger distances, so 100 px
                    // to 150 px gives 1.5. A zero start distance is skipped.
                    float from = (float) Math.hypot(lastX - rect.centerX(), lastY - rect.centerY());
                    float to = (float) Math.hypot(x - rect.centerX(), y - rect.centerY());
                    if (from > 0) {
                        matrix.postScale(to / from, to / from, rect.centerX(), rect.centerY());
                    }
                }
                invalidate();
                break;
            default:
                // Up, cancel and anything else end the gesture.
                mode = NONE;
                break;
        }
        // Stored for every handled event, the down included, so the first move measures from it.
        lastX = x;
        lastY = y;
        return true;
    }
}
