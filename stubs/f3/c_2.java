package f3;

import d3.k_2;

/**
 * Stand-in for Google Mobile Ads' native ad options (minified name), built by a_2.
 */
public class c_2 {
    public final k_2 videoOptions;

    public c_2(k_2 videoOptions) {
        this.videoOptions = videoOptions;
    }

    public static class a_2 {
        public k_2 videoOptions;

        public a_2 a(k_2 videoOptions) {
            this.videoOptions = videoOptions;
            return this;
        }

        public c_2 a() {
            return new c_2(videoOptions);
        }
    }
}
