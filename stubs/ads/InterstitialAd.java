package ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import adlisteners.AdListenerBase;

/**
 * Stand-in for Google Mobile Ads' InterstitialAd. No ad fills: a load ends in
 * onAdFailedToLoad, unless a test's own call has set {@link #fillForTest}; then the load ends in
 * onAdLoaded, isLoaded() is true and show() ends in onAdClosed. Events arrive on the main looper.
 */
public class InterstitialAd {
    /** Only a test sets this. */
    public static boolean fillForTest;

    public final Context context;
    public String adUnitId;
    public AdListenerBase listener;
    public boolean loaded;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListenerBase listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                loaded = fillForTest;
                if (listener == null) {
                    return;
                }
                if (loaded) {
                    listener.onAdLoaded();
                } else {
                    listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                }
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdClosed();
                }
            }
        });
    }
}
