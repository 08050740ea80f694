package d3;

/**
 * Stand-in for Google Mobile Ads' video options (minified name), built from its builder a_2.
 */
public class k_2 {
    /**
     * Both arguments are ignored, unlike the SDK, which keeps the builder's settings.
     */
    public k_2(a_2 builder, Object unused) {
    }

    public static class a_2 {
    }
}
