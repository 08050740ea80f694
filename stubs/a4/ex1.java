package a4;

import adlisteners.AdListenerBase;

/**
 * Stand-in for Google Mobile Ads' ad listener wrapper (minified name).
 */
public class ex1 {
    public final AdListenerBase listener;

    public ex1(AdListenerBase listener) {
        this.listener = listener;
    }
}
