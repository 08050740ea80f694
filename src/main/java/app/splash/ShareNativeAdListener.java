/*
 * When a native ad arrives and ShareActivity reports a network connection, it shows the native
 * placeholder, hides the other ad and banner layouts, and inflates ad_content1. The activity then
 * fills that view with the ad before it becomes the placeholder's only child. Without a
 * connection, the ad is ignored and the layouts stay as they are.
 */
package app.splash;

import android.view.View;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.norreren.Splash.ShareActivity;
import com.norreren.smokenameart.R;

import nativeads.LoadedNativeAd;

public class ShareNativeAdListener implements LoadedNativeAd.OnNativeAdLoadedListener {
  public final ShareActivity activity;

  public ShareNativeAdListener(ShareActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onNativeAdLoaded(LoadedNativeAd unifiedNativeAd) {
    if (activity.isNetworkConnected()) {
      activity.adPlaceholder.setVisibility(View.VISIBLE);
      activity.adLayout.setVisibility(View.GONE);
      activity.bannerLayout.setVisibility(View.GONE);

      UnifiedNativeAdView adView = (UnifiedNativeAdView) activity.getLayoutInflater().inflate(R.layout.ad_content1, null);
      activity.populateNativeAd(unifiedNativeAd, adView);
      // Clearing the placeholder first keeps a single ad view when several native ads load in
      // turn.
      activity.adPlaceholder.removeAllViews();
      activity.adPlaceholder.addView(adView);
    }
  }
}
