package a4;

import f3.c_2;

/**
 * Stand-in for Google Mobile Ads' native ad options wrapper (minified name).
 */
public class f2_2 {
    public final c_2 options;

    public f2_2(c_2 options) {
        this.options = options;
    }
}
