package a4;

import android.content.Context;

/**
 * Stand-in for Google Mobile Ads' client entry point (minified name): i.b.a(...) starts a native
 * ad loader builder.
 */
public class xx1 {
    public static final xx1 i = new xx1();
    public final Client b = new Client();

    public static class Client {
        public gy1 a(Context context, String adUnitId, na adapterCreator) {
            return new gy1(context, adUnitId);
        }
    }
}
