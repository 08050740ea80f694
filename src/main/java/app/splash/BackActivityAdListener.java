/*
 * Reacts to interstitial events for BackActivity. A successful load sets the activity's adLoaded
 * flag. Closing the ad calls BackActivity.loadInterstitial and then opens ThankYouActivity. Load
 * failures are only logged, under an empty tag.
 */
package app.splash;

import android.content.Intent;
import android.util.Log;

import com.norreren.Splash.BackActivity;
import com.norreren.Splash.ThankYouActivity;

import adlisteners.AdListenerBase;

public class BackActivityAdListener extends AdListenerBase {
  public final BackActivity activity;

  public BackActivityAdListener(BackActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onAdLoaded() {
    activity.adLoaded = true;
  }

  @Override
  public void onAdClosed() {
    BackActivity.loadInterstitial(activity);
    Intent intent = new Intent(activity, ThankYouActivity.class);
    activity.startActivity(intent);
  }

  @Override
  public void onAdFailedToLoad(int errorCode) {
      Log.e("", "onAdFailedToLoad: "+errorCode );
  }

  @Override
  public void onAdClicked() {
  }
}
