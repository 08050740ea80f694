package adlisteners;

/**
 * Stand-in for Google Mobile Ads' AdListener: the ad events, each empty by default.
 */
public abstract class AdListenerBase {
    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClicked() {
    }
}
