/*
 * An ad listener for ShareActivity whose only override, the load failure, does nothing; the
 * activity argument is not kept.
 */
package app.splash;

import com.norreren.Splash.ShareActivity;

import adlisteners.AdListenerBase;

public class ShareFailureAdListener extends AdListenerBase {
  public ShareFailureAdListener(ShareActivity activity) {
  }

  @Override
  public void onAdFailedToLoad(int errorCode) {
  }
}
