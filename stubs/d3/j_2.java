package d3;

/**
 * Stand-in for Google Mobile Ads' video controller (minified name): a() tells whether the ad has
 * video; a(callbacks) takes the video lifecycle callbacks.
 */
public class j_2 {
    public final boolean hasVideo;
    public a_2 callbacks;

    public j_2(boolean hasVideo) {
        this.hasVideo = hasVideo;
    }

    public boolean a() {
        return hasVideo;
    }

    public void a(a_2 callbacks) {
        this.callbacks = callbacks;
    }

    /** Video lifecycle callbacks: a() when the video ends. */
    public abstract static class a_2 {
        public void a() {
        }
    }
}
