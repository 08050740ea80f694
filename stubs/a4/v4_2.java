package a4;

import nativeads.LoadedNativeAd;

/**
 * Stand-in for Google Mobile Ads' native-ad-loaded listener wrapper (minified name).
 */
public class v4_2 {
    public final LoadedNativeAd.OnNativeAdLoadedListener listener;

    public v4_2(LoadedNativeAd.OnNativeAdLoadedListener listener) {
        this.listener = listener;
    }
}
