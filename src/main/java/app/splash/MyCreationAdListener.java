/*
 * Handles an interstitial for MyCreationActivity. On a successful load it hides the progress
 * layout and shows the ad at once. On an error it logs the code and message, then hides the
 * progress layout two seconds later. Displayed, dismissed, click and impression events do nothing.
 */
package app.splash;

import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.norreren.Splash.MyCreationActivity;

public class MyCreationAdListener implements InterstitialAdListener {
  public final MyCreationActivity activity;

  public MyCreationAdListener(MyCreationActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onInterstitialDisplayed(Ad ad) {

  }

  @Override
  public void onInterstitialDismissed(Ad ad) {

  }

  @Override
  public void onError(Ad ad, AdError adError) {
    Log.i("hr", "onError:n " + adError.getErrorCode() + " " + adError.getErrorMessage());
    // Handler() binds to the calling thread's looper, so the delayed hide runs on the thread that
    // delivered the error.
    new Handler().postDelayed(new Runnable() {
      @Override
      public void run() {
        activity.progressLayout.setVisibility(View.GONE);

      }
    }, 2000);
  }

  @Override
  public void onAdLoaded(Ad ad) {
    // Both the field and its loaded state are checked, so a null or unloaded interstitial is never
    // shown and the progress layout stays visible.
    if (activity.interstitialAd != null && activity.interstitialAd.isAdLoaded()) {
      activity.progressLayout.setVisibility(View.GONE);
      activity.interstitialAd.show();
    }
  }

  @Override
  public void onAdClicked(Ad ad) {

  }

  @Override
  public void onLoggingImpression(Ad ad) {

  }
}
