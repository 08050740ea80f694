package app.effects;

public class EditorConfig {

    /**
     * Static and non-final, so any assignment changes it for every reader.
     */
    public static int defaultCount = 3;
}
