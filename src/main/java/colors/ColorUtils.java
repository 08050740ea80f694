package colors;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;

import paint.PaintHolder;

/**
 * Paints for the colour picker's parts.
 */
public class ColorUtils {

    public static PaintHolder createPaintHolder() {
        return new PaintHolder();
    }

    /**
     * A checker pattern of squares of the given size, drawn behind translucent colours.
     */
    public static Shader createShader(int size) {
        // The tile is twice the square size: white with grey squares top-left and bottom-right. A
        // size of 8 gives a 16 px tile.
        Bitmap bitmap = Bitmap.createBitmap(size * 2, size * 2, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        canvas.drawColor(Color.WHITE);
        paint.setColor(Color.LTGRAY);
        canvas.drawRect(0, 0, size, size, paint);
        canvas.drawRect(size, size, size * 2, size * 2, paint);
        // Repeating the tile both ways gives a checkerboard over any area.
        return new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
    }
}
