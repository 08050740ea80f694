package com.norreren.Splash;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import com.norreren.smokenameart.R;

import d3.d_2;
import d3.i_2;

import f.l_2;

import app.splash.SplashAdListener;

public class SplashActivity extends l_2 {

    public String placeholderText;
    public TextView splashText;
    public i_2 interstitialAd;

    /**
     * Builds a request and starts loading the interstitial held by splashActivity. That field must
     * already be set.
     */
    public static void loadInterstitial(SplashActivity splashActivity) {
        i_2 ad = splashActivity.interstitialAd;
        d_2 build = new d_2.a_2().a();
        ad.a.a(build.a);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash1);
        // 1024 is WindowManager.LayoutParams.FLAG_FULLSCREEN.
        getWindow().setFlags(1024, 1024);

        interstitialAd = new i_2(this);
        interstitialAd.a(getString(R.string.interstitial_full_screen));
        interstitialAd.a(new SplashAdListener(this));
        loadInterstitial(this);
        splashText = (TextView) findViewById(R.id.splash_text);
        Typeface tfTitle = Typeface.createFromAsset(getAssets(), "DancingScript-Regular.otf");
        splashText.setTypeface(tfTitle);

        // After 5000 ms, StartActivity is launched and the interstitial is shown only if it
        // reports ready. The splash is then finished in either case.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                Intent mainIntent = new Intent(SplashActivity.this, StartActivity.class);
                SplashActivity.this.startActivity(mainIntent);
                SplashActivity splashActivity = SplashActivity.this;
                i_2 ad = splashActivity.interstitialAd;
                if (ad != null && ad.a()) {
                    splashActivity.interstitialAd.a.c();
                }
                SplashActivity.this.finish();
            }
        }, 5000);
    }
}
