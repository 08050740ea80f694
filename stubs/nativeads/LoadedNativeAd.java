package nativeads;

import d3.j_2;

/**
 * Stand-in for Google Mobile Ads' unified native ad: price c(), star rating d(), store e(),
 * advertiser a() and video controller f().
 */
public abstract class LoadedNativeAd {
    public abstract String a();

    public abstract String c();

    public abstract Double d();

    public abstract String e();

    public abstract j_2 f();

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(LoadedNativeAd ad);
    }
}
