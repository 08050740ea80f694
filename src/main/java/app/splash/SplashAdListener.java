/*
 * An interstitial listener for SplashActivity that logs load failures, tagged with the activity's
 * placeholderText, and calls SplashActivity.loadInterstitial when the ad closes. Load and click
 * events are ignored.
 */
package app.splash;

import android.util.Log;

import com.norreren.Splash.SplashActivity;

import adlisteners.AdListenerBase;

public class SplashAdListener extends AdListenerBase {
  public final SplashActivity activity;

  public SplashAdListener(SplashActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onAdFailedToLoad(int errorCode) {
    Log.i(activity.placeholderText, "error testing" + errorCode);

  }

  @Override
  public void onAdLoaded() {
  }

  @Override
  public void onAdClicked() {
  }

  @Override
  public void onAdClosed() {
    SplashActivity.loadInterstitial(activity);
  }
}
