package a4;

import android.graphics.drawable.Drawable;

/**
 * Stand-in for Google Mobile Ads' native ad image (minified name): its drawable.
 */
public class q2_2 {
    public final Drawable b;

    public q2_2(Drawable b) {
        this.b = b;
    }
}
