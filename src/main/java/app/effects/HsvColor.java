package app.effects;

import android.graphics.Color;

/**
 * Data class to store a HSV color in a given position.
 */
public class HsvColor
{
    /** The color in integer. */
    public int color;

    /** The HSV components. */
    public float[] hsv = new float[3];

    /** The position X. */
    public float posX;

    /** The position Y. */
    public float posY;

    /** Buffer. */
    public float[] hueCopy;

    /**
     * Constructor.
     *
     * @param x
     * @param y
     * @param hsvVal
     */
    public HsvColor(float x, float y, float[] hsvVal)
    {
        this.setColorAt(x, y, hsvVal);
    }

    /**
     * Sets the color at the given position.
     *
     * @param x
     * @param y
     * @param hsvVal
     */
    public void setColorAt(float x, float y, float[] hsvVal)
    {
        this.posX = x;
        this.posY = y;
        this.hsv[0] = hsvVal[0];
        this.hsv[1] = hsvVal[1];
        this.hsv[2] = hsvVal[2];
        // The packed color is recomputed on each set so it always matches hsv; the input array's
        // components are copied, not the array itself.
        this.color = Color.HSVToColor(hsv);
    }

    /**
     * Returns a copy of HSV with given value
     *
     * @param value
     * @return A copy of components with custom value
     */
    public float[] withValue(float value)
    {
        // One buffer is made lazily and reused, so every call returns the same array and
        // overwrites the previous result.
        if(hueCopy == null)
            hueCopy = hsv.clone();

        hueCopy[0] = hsv[0];
        hueCopy[1] = hsv[1];
        hueCopy[2] = value;

        return hueCopy;
    }
}
