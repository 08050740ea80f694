package app.effects;

import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.norreren.smokenameart.EditAct;

public class InterstitialListener  implements InterstitialAdListener {
    public final EditAct activity;

    public InterstitialListener(EditAct activity) {

        this.activity = activity;

    }

    @Override
    public void onAdLoaded(Ad ad) { // show interstitial

       // Shows the ad only when the activity still holds a loaded interstitial, hiding the progress
       // overlay first so the two never overlap.
       if (activity.interstitialAd != null && activity.interstitialAd.isAdLoaded()) {
           activity.adProgress.setVisibility(View.GONE);

           activity.interstitialAd.show();

            }
        }


    @Override
    public void onError(Ad ad, AdError adError) {
        Log.i("hr", "onError:n "+adError.getErrorCode() +" " + adError.getErrorMessage());

        // The progress overlay is hidden two seconds after a load failure rather than at once; the Handler
        // binds to the calling thread's looper.
        new Handler().postDelayed(new Runnable()
        {
              public void run()
              {
              activity.adProgress.setVisibility(View.GONE);
              }
        },2000);
    }

    @Override
    public void onAdClicked(Ad ad) { }

    @Override
    public void onLoggingImpression(Ad ad) {

    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }

    @Override
    public void onInterstitialDismissed(Ad ad) {

    }
}
