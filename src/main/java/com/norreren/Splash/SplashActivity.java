/*
 * Shows a full-screen splash with a custom font and starts loading an interstitial ad. After five
 * seconds it opens StartActivity, shows the ad if it has loaded, and finishes.
 */
package com.norreren.Splash;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;
import android.widget.TextView;

import com.norreren.smokenameart.R;

import ads.AdRequest;
import ads.InterstitialAd;

import androidx.appcompat.app.AppCompatActivity;

import app.splash.SplashAdListener;

public class SplashActivity extends AppCompatActivity {

    public String placeholderText;
    public TextView splashText;
    public InterstitialAd interstitialAd;

    /**
     * interstitialAd must already be assigned, as onCreate does before calling this.
     */
    public static void loadInterstitial(SplashActivity splashActivity) {
        splashActivity.interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash1);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        interstitialAd.setAdListener(new SplashAdListener(this));
        loadInterstitial(this);
        splashText = findViewById(R.id.splash_text);
        Typeface tfTitle = Typeface.createFromAsset(getAssets(), "DancingScript-Regular.otf");
        splashText.setTypeface(tfTitle);

        // The ad is shown only if it loaded within the 5000 ms; this activity finishes either way,
        // after StartActivity has been started.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                Intent mainIntent = new Intent(SplashActivity.this, StartActivity.class);
                SplashActivity.this.startActivity(mainIntent);
                if (interstitialAd != null && interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }
                SplashActivity.this.finish();
            }
        }, 5000);
    }
}
