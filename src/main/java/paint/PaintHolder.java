package paint;

import android.graphics.Paint;

/**
 * Holds a Paint that a drawable or view sets up further.
 */
public class PaintHolder {
    /**
     * Anti-aliased, so circles and edges drawn with it are smooth.
     */
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
}
