package d3;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import a4.gy1;
import ads.AdRequest;
import nativeads.LoadedNativeAd;

/**
 * Stand-in for Google Mobile Ads' AdLoader (minified name). No ad fills: a load ends in the
 * builder's AdListenerBase's onAdFailedToLoad, unless a test's own call has set
 * {@link #fillForTest}; then that ad goes to the native-ad listener. Events arrive on the main
 * looper.
 */
public class c_2 {
    /** Only a test sets this. */
    public static LoadedNativeAd fillForTest;

    public final Context context;
    public final gy1 builder;

    public c_2(Context context, gy1 builder) {
        this.context = context;
        this.builder = builder;
    }

    public void a(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                LoadedNativeAd ad = fillForTest;
                if (ad != null && builder.nativeListener != null) {
                    builder.nativeListener.listener.onNativeAdLoaded(ad);
                } else if (ad == null && builder.adListener != null) {
                    builder.adListener.listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                }
            }
        });
    }
}
