package ads;

/**
 * Stand-in for Google Mobile Ads' AdRequest: a request carries nothing here.
 */
public class AdRequest {
    /** The error code of a request that no ad filled. */
    public static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
