/*
 * Draws its color as a disc over a shader-filled disc, with a white ring around them, all sized
 * from the canvas width on each draw; setColor forces a redraw.
 */
package app.effects;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.ColorDrawable;

import paint.PaintHolder;
import colors.ColorUtils;

/**
 * A Drawable that displays a given color in a circle, with an outer ring.
 */
public class RingDrawable extends ColorDrawable
{
    public Paint shaderPaint;

    public Paint fillPaint;

    public Paint ringPaint;
    public float strokeWidth;

    public RingDrawable(int color) {
        super(color);
        PaintHolder sph = ColorUtils.createPaintHolder();

        Shader shader = ColorUtils.createShader(16);
        sph.paint.setShader(shader);
        shaderPaint = sph.paint;

        PaintHolder co = ColorUtils.createPaintHolder();
        co.paint.setStyle(Paint.Style.FILL);
        co.paint.setColor(Color.TRANSPARENT);
        fillPaint = co.paint;

        PaintHolder ciph = ColorUtils.createPaintHolder();
        ciph.paint.setStyle(Paint.Style.STROKE);
        // strokeWidth is still zero here, and draw replaces it before any ring is painted.
        ciph.paint.setStrokeWidth(strokeWidth);
        ciph.paint.setColor(Color.WHITE);
        ringPaint = ciph.paint;
    }

    @Override
    public void draw(Canvas canvas)
    {
        canvas.drawColor(Color.TRANSPARENT);

        float radius = (float)canvas.getWidth() / 2.0F;

        strokeWidth = radius / 12.0F;
        ringPaint.setStrokeWidth(strokeWidth);

        fillPaint.setColor(getColor());
        // For example, width 120 gives radius 60 and stroke 5, so both discs have radius 52.5. The
        // ring is centred on 55 with width 5, so it spans 52.5 to 57.5 and meets the disc edge. A
        // translucent color lets the shader disc show through.
        canvas.drawCircle(radius, radius, radius - (strokeWidth * 1.5F), shaderPaint);
        canvas.drawCircle(radius, radius, radius - (strokeWidth * 1.5F), fillPaint);
        canvas.drawCircle(radius, radius, radius - strokeWidth, ringPaint);
    }

    @Override
    public void setColor(int color)
    {
        super.setColor(color);
        invalidateSelf();
    }
}
