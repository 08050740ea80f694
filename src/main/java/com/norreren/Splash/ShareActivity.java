/*
 * Shows EditAct.savedBitmap with a bounce animation and offers to share the file at
 * ImageStore.savedImagePath, either to three specific app packages or through the system chooser.
 * Back and home navigation sit in the same onClick switch on view id. When the device is online, a
 * promotion card is filled from a random entry among the first three of StartActivity.splashApps;
 * otherwise a banner layout is shown. onCreate also assembles a native ad loader that holds a
 * ShareNativeAdListener and a ShareFailureAdListener, each given this activity. populateNativeAd
 * copies a loaded ad's assets into a UnifiedNativeAdView. Like the other screens, it shows a
 * progress overlay for five seconds and loads an interstitial ad.
 */
package com.norreren.Splash;

import a4.ex1;
import a4.f2_2;
import a4.gy1;
import a4.na;
import a4.o4_2;
import a4.v4_2;
import a4.xx1;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.facebook.ads.InterstitialAd;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.norreren.smokenameart.EditAct;
import com.norreren.smokenameart.R;

import d3.k_2;

import ads.AdRequest;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import androidx.appcompat.app.AppCompatActivity;

import f3.c_2;
import nativeads.LoadedNativeAd;

import app.splash.ShareAdListener;
import app.splash.ShareFailureAdListener;
import app.splash.ShareNativeAdListener;
import app.splash.ShareStoreClickListener;

import storage.ImageStore;

import w3.d_2;

import x0.y_2;

import java.io.File;
import java.util.Random;

public class ShareActivity extends AppCompatActivity implements View.OnClickListener {
    public ImageView whatsappButton;
    public ImageView facebookButton;
    public ImageView instagramButton;
    public ImageView shareMoreButton;
    public ImageView backButton;
    public FrameLayout adPlaceholder;
    /**
     * Holds the content URI of the image last shared through the chooser; only the share-more case
     * sets it.
     */
    public Uri uri;
    public ImageView homeButton;
    public Animation animation;
    public LinearLayout adLayout;
    public ImageView finalImage;
    public LinearLayout bannerLayout;
    public InterstitialAd interstitialAd;
    public RelativeLayout progressLayout;
    public ImageView adAppIcon;
    public ImageView adBanner;
    public TextView adAppName;
    public RatingBar adStars;
    public TextView callToInstall;

    /**
     * Binds a loaded native ad to its view. It picks media or a static image, wires each asset
     * view into adView, fills the views from the ad, hides optional ones whose value is null, and
     * finally hands the ad to the view.
     */
    public final void populateNativeAd(LoadedNativeAd nativeAd,
                                  UnifiedNativeAdView adView) {
        MediaView mediaView = adView.findViewById(R.id.ad_media);
        d3.j_2 mediaContent = nativeAd.f();
        mediaContent.a(new d3.j_2.a_2() {
            @Override
            public void a() {
            }
        });

        ImageView mainImageView = adView.findViewById(R.id.ad_image);

        // When mediaContent.a() is true, the MediaView is registered and the static image hidden.
        // Otherwise the reverse happens, and the image comes from the first element of the cast
        // ad's b list, which must hold an entry or get(0) throws.
        if (mediaContent.a()) {

            adView.setMediaView(mediaView);
            mainImageView.setVisibility(View.GONE);
        } else {

            adView.setImageView(mainImageView);
            mediaView.setVisibility(View.GONE);

            mainImageView.setImageDrawable(((o4_2) nativeAd).b.get(0).b);
        }


        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        // The cast requires nativeAd to be an o4_2 at run time, or a ClassCastException ends this
        // method.
        o4_2 unifiedAd = (o4_2) nativeAd;
        String headline;
        // Each text is read in its own try. A RemoteException leaves just that text null, which a
        // TextView shows as empty, while the others are still filled.
        try {
            headline = unifiedAd.a.n();
        } catch (RemoteException e) {
            d_2.c("", e);
            headline = null;
        }
        ((TextView) adView.getHeadlineView()).setText(headline);
        String body;
        try {
            body = unifiedAd.a.o();
        } catch (RemoteException e) {
            d_2.c("", e);
            body = null;
        }
        ((TextView) adView.getBodyView()).setText(body);
        String callToAction = null;
        try {
            callToAction = unifiedAd.a.p();
        } catch (RemoteException e) {
            d_2.c("", e);
        }
        ((Button) adView.getCallToActionView()).setText(callToAction);

        // These assets aren't guaranteed to be in every UnifiedNativeAd, so it's important to
        // check before trying to display them.
        if (unifiedAd.c == null) {          //getICon
            // GONE removes the icon's space from the layout, as is also done for price and store
            // below.
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(unifiedAd.c.b);
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.c() == null) {
            adView.getPriceView().setVisibility(View.GONE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.c());
        }

        if (nativeAd.e() == null) {
            adView.getStoreView().setVisibility(View.GONE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.e());
        }

        // Star rating and advertiser use INVISIBLE rather than GONE, so their space is kept when
        // the value is null.
        if (nativeAd.d() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView()).
                    setRating(nativeAd.d().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.a() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.a());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // Called last, after every asset view has been assigned and filled.
        adView.setNativeAd(nativeAd);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so what the back key does here is left to
        // ExitHelper.handleBackPress.
        ExitHelper.handleBackPress();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share1);
        adLayout = findViewById(R.id.llAd);
        bannerLayout = findViewById(R.id.banner_layout);
        backButton = findViewById(R.id.ic_back);
        backButton.setOnClickListener(this);
        finalImage = findViewById(R.id.finalimg);
        animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bounce);
        finalImage.startAnimation(animation);
        // Read from a static field of EditAct rather than from the saved file; a null value simply
        // leaves the view empty.
        finalImage.setImageBitmap(EditAct.savedBitmap);
        homeButton = findViewById(R.id.home);
        homeButton.setOnClickListener(this);
        whatsappButton = findViewById(R.id.iv_whatsapp);
        whatsappButton.setOnClickListener(this);
        instagramButton = findViewById(R.id.iv_instagram);
        instagramButton.setOnClickListener(this);
        facebookButton = findViewById(R.id.iv_facebook);
        facebookButton.setOnClickListener(this);
        shareMoreButton = findViewById(R.id.iv_Share_More);
        shareMoreButton.setOnClickListener(this);

        // Online shows the promotion card and hides the banner layout. Offline does the opposite,
        // and the promotion views are never looked up.
        if (isNetworkConnected()) {
            bannerLayout.setVisibility(View.GONE);
            adLayout.setVisibility(View.VISIBLE);
            adAppIcon = findViewById(R.id.ad_app_icon);
            adStars = findViewById(R.id.ad_stars);
            adBanner = findViewById(R.id.ad_banner);
            callToInstall = findViewById(R.id.ad_call_to_install);
            adAppName = findViewById(R.id.ad_appname);
            Random r = new Random(); //Random Number Generator

            int low = 0;
            // At most 3, and never past the end of splashApps (at least 1, so an empty list still
            // draws an index, which is then not used).
            int high = Math.max(1, Math.min(3, StartActivity.splashApps.size()));
            // result is 0, 1 or 2 within splashApps, and it is used as the index into it.
            int result = r.nextInt(high - low) + low;

            // An empty list falls back to the banner layout. With two entries, high is 2 and
            // result is 0 or 1; with ten entries, only indexes 0 to 2 are drawn.
            if (StartActivity.splashApps.isEmpty()) {
                adLayout.setVisibility(View.GONE);
                bannerLayout.setVisibility(View.VISIBLE);
            } else {
                Glide.with(this).asBitmap().load(StartActivity.splashApps.get(result).iconUrl)
                        .apply(new RequestOptions().centerCrop().placeholder(R.mipmap.ic_launcher)).into(adAppIcon);
                Glide.with(this).asBitmap().load(StartActivity.splashApps.get(result).getBannerUrl())
                        .into(adBanner);
                adAppName.setText(StartActivity.splashApps.get(result).name);
                // A fixed four stars, not read from the app entry.
                adStars.setRating(4);
                // The listener receives the chosen index, so a tap acts on the same entry whose
                // icon and name are shown.
                callToInstall.setOnClickListener(new ShareStoreClickListener(this, result));
            }

        } else {
            bannerLayout.setVisibility(View.VISIBLE);
            adLayout.setVisibility(View.GONE);
        }

        adPlaceholder = findViewById(R.id.fl_adplaceholder);

        // The native ad loader is assembled from here on with this activity and the
        // ADMOB_AD_UNIT_ID string.
        String adUnitId = getString(R.string.ADMOB_AD_UNIT_ID);
        y_2.a(this, "context cannot be null");
        gy1 adLoaderBuilder = xx1.i.b.a(this, adUnitId, new na());
        ShareNativeAdListener nativeAdListener = new ShareNativeAdListener(this);
        // Each registration runs in its own try. A RemoteException is logged and the next step
        // still runs, so the loader can be built even if a listener or option was not set.
        try {
            adLoaderBuilder.a(new v4_2(nativeAdListener));
        } catch (RemoteException e) {
            d_2.d("Failed to add google native ad listener", e);
        }
        // Options from a fresh builder are wrapped into the ad options handed to the loader
        // builder.
        k_2.a_2 videoOptionsBuilder = new k_2.a_2();
        k_2 videoOptions = new k_2(videoOptionsBuilder, null);
        c_2.a_2 adOptionsBuilder = new c_2.a_2();
        adOptionsBuilder.a(videoOptions);
        c_2 adOptions = adOptionsBuilder.a();
        try {
            adLoaderBuilder.a(new f2_2(adOptions));
        } catch (RemoteException e) {
            d_2.d("Failed to specify native ad options", e);
        }
        ShareFailureAdListener failureListener = new ShareFailureAdListener(this);
        try {
            adLoaderBuilder.b(new ex1(failureListener));
        } catch (RemoteException e) {
            d_2.d("Failed to set AdListener.", e);
        }
        d3.c_2 adLoader;
        try {
            // If building throws, adLoader stays null and no ad request is sent below.
            adLoader = new d3.c_2(this, adLoaderBuilder.r0());
        } catch (RemoteException e) {
            d_2.c("Failed to build AdLoader.", e);
            adLoader = null;
        }

        if (adLoader != null) {
            adLoader.a(new AdRequest.Builder().build());
        }

        progressLayout = findViewById(R.id.ll_Ad_Progress);
        progressLayout.setVisibility(View.VISIBLE);
        // Hides the overlay after 5000 ms, whether or not any ad has arrived.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                progressLayout.setVisibility(View.GONE);
            }
        },5000);
        interstitialAd = new InterstitialAd(this, getString(R.string.fb_interstitial));
        interstitialAd.setAdListener(new ShareAdListener(this));
        interstitialAd.loadAd();

    }

    @Override
    public void onClick(View v) {

        // Prepared on every click but used only by the three app-specific cases.
        final Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        shareIntent.putExtra(Intent.EXTRA_TEXT, "Smoke Name Art" + " " + "Created By : " + "https://play.google.com/store/apps/details?id=com.example.smokenameart&hl=en");
        switch (v.getId()) {
            case R.id.ic_back:
                finish();
                break;
            case R.id.home:
                Intent in = new Intent(this, MainsplshActivity.class);
                // NEW_TASK with CLEAR_TASK removes every activity in the task, so
                // MainsplshActivity starts as the only one.
                in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                in.putExtra("ToHome", true);
                in.putExtra("from", 200);
                startActivity(in);
                finish();
                break;
            case R.id.iv_whatsapp:
                try {
                    // setPackage limits delivery to that one app. If it is not installed,
                    // startActivity throws ActivityNotFoundException, which the catch turns into a
                    // toast; the next two cases follow the same pattern.
                    shareIntent.setPackage("com.whatsapp");
                    // The file shared is the one at ImageStore.savedImagePath, not the bitmap on
                    // screen.
                    shareIntent.putExtra(android.content.Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, "com.norreren.smokenameart.provider", new File(ImageStore.savedImagePath)));
                    startActivity(shareIntent);
                } catch (Exception e) {
                    Toast.makeText(this, "WhatsApp doesn't installed", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.iv_instagram:
                try {
                    shareIntent.setPackage("com.instagram.android");
                    shareIntent.putExtra(android.content.Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, "com.norreren.smokenameart.provider", new File(ImageStore.savedImagePath)));
                    startActivity(shareIntent);
                } catch (Exception e) {
                    Toast.makeText(this, "Instagram doesn't installed", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.iv_facebook:
                try {
                    shareIntent.setPackage("com.facebook.katana");
                    shareIntent.putExtra(android.content.Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, "com.norreren.smokenameart.provider", new File(ImageStore.savedImagePath)));
                    startActivity(shareIntent);
                } catch (Exception e) {
                    Toast.makeText(this, "Facebook doesn't installed", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.iv_Share_More:
                // A separate intent with no package set is wrapped in a chooser, so the user picks
                // any app that accepts an image.
                Intent shareMoreIntent = new Intent(android.content.Intent.ACTION_SEND);
                shareMoreIntent.setType("image/*");
                shareMoreIntent.putExtra(android.content.Intent.EXTRA_TEXT, "Smoke Name Art" + " " + "Create By : " + "https://play.google.com/store/apps/details?id=com.example.smokenameart&hl=en");
                uri = FileProvider.getUriForFile(this, "com.norreren.smokenameart.provider", new File(ImageStore.savedImagePath));
                shareMoreIntent.putExtra(android.content.Intent.EXTRA_STREAM, uri);
                startActivity(Intent.createChooser(shareMoreIntent, "Share Image using"));
                break;
        }
    }

    /**
     * getActiveNetworkInfo returns null when there is no default network, giving false; a network
     * still connecting counts as connected.
     */
    public boolean isNetworkConnected() {

        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo ni = cm.getActiveNetworkInfo();
        return ni != null && ni.isConnectedOrConnecting();
    }
}
