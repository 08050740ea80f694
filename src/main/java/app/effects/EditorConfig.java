package app.effects;

public class EditorConfig {

    /**
     * Static and non-final, so any assignment changes it for every reader.
     */
    public static int defaultCount = 3;

    /** The kind of overlay being added; 3 for a sticker image. */
    public static int mode;

    /** The text's opacity step that AddText's size bar sets. */
    public static int textOpacity;
}
