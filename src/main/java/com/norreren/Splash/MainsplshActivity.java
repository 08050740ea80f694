/*
 * Runs the home screen: buttons for the editor, saved creations, sharing, rating and a privacy
 * page, plus a promotion area. When online it requests a Facebook native banner and meanwhile
 * shows one of the first three StartActivity.splashApps entries as an in-house ad, or the static
 * banner if that list is empty. A native ad that loads hides both fallback layouts. Offline, only
 * the static banner layout shows. Back opens BackActivity unless the exit list cache is empty and
 * the device is offline; then a second Back within 2 seconds calls ExitHelper.exitApp.
 */
package com.norreren.Splash;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.norreren.smokenameart.EditAct;
import com.norreren.smokenameart.R;

import data.PrefsCache;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import app.splash.MainsplshStoreClickListener;

public class MainsplshActivity extends AppCompatActivity {
    public NativeBannerAd nativeBannerAd;
    public NativeAdLayout nativeAdLayout;
    public LinearLayout adContainerView;
    public LinearLayout adLayout,bannerLayout;
    public ImageView startButton,moreButton, shareButton,rateButton,privacyButton,adIconView,adBannerView;
    public TextView callToInstallView;
    public TextView adAppNameView;
    public RatingBar adRatingBar;
    public PrefsCache prefs;
    /**
     * Set by the first Back press when no exit screen is used; a delayed task clears it 2000 ms
     * later, so only a second press inside that window exits.
     */
    public boolean backPressedOnce = false;

    @Override
    public void onBackPressed() {
        // With cached exit data or a network, BackActivity has a list to show or fetch; with
        // neither, Back uses the double-press exit instead.
        if (TextUtils.isEmpty(prefs.getString("exit_json")) && !isOnline()) {
            // exit_json is missing, show a Toast message directing the user to click again
            if (backPressedOnce) {
                ExitHelper.exitApp();
            } else {
                backPressedOnce = true;
                Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
                // Handler() binds to the calling thread's looper, here the main thread, so the
                // reset runs there.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        backPressedOnce = false;
                    }
                }, 2000); // Delay of 2 seconds
            }
        } else {
            // exit_json has data or the device is online, show the BackActivity
            Intent intent = new Intent(this, BackActivity.class);
            startActivity(intent);
            // Finishing removes this screen from the back stack once BackActivity is started.
            finish();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mainsplash);
        super.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        prefs = PrefsCache.getInstance(this);


        adLayout = findViewById(R.id.llAd);
        bannerLayout = findViewById(R.id.banner_layout);
        startButton = findViewById(R.id.start);
        moreButton=findViewById(R.id.more);
        shareButton=findViewById(R.id.share);
        rateButton=findViewById(R.id.rate);
        privacyButton=findViewById(R.id.privacy);

        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchEditor(MainsplshActivity.this);

            }
        });
        nativeAdLayout = findViewById(R.id.native_banner_ad_container);

        // Runs before the layouts are chosen below; if the ad loads later, its callback hides both
        // adLayout and bannerLayout, overriding what this method chose.
        loadNativeAd(); // Call loadNativeAd() only once
        if (isOnline() == true) {
            bannerLayout.setVisibility(View.GONE);
            adLayout.setVisibility(View.VISIBLE); // Show ad_layout when online

            adIconView = findViewById(R.id.ad_app_icon);
            adRatingBar = findViewById(R.id.ad_stars);
            adBannerView = findViewById(R.id.ad_banner);
            callToInstallView = findViewById(R.id.ad_call_to_install);
            adAppNameView = findViewById(R.id.ad_appname);
            // At most 3, and never past the end of splashApps (at least 1, so an empty list still
            // draws an index, which is then not used).
            int high = Math.max(1, Math.min(3, StartActivity.splashApps.size()));
            Random rand = new Random();
            int low = 0;
            // With low 0 this yields 0 to high - 1: with 5 apps high is 3 and the index is 0, 1 or
            // 2; with 2 apps it is 0 or 1.
            int randomIndex = rand.nextInt(high - low) + low;

            if (StartActivity.splashApps.isEmpty()) {
                // If splashApps is empty, hide ad_layout and show banner_layout
                adLayout.setVisibility(View.GONE);
                bannerLayout.setVisibility(View.VISIBLE);
            } else {
                // The launcher icon fills the icon view until the remote image arrives.
                Glide.with(this).asBitmap()
                        .load(StartActivity.splashApps.get(randomIndex).iconUrl)
                        .apply(new RequestOptions().centerCrop().placeholder(R.mipmap.ic_launcher))
                        .into(adIconView);

                Glide.with(this).asBitmap()
                        .load(StartActivity.splashApps.get(randomIndex).getBannerUrl())
                        .into(adBannerView);

                adAppNameView.setText(StartActivity.splashApps.get(randomIndex).name);
                // The rating is fixed at 4, not read from the entry.
                adRatingBar.setRating(4f);
                // The listener gets the same index so its store link matches the icon, banner and
                // name shown.
                callToInstallView.setOnClickListener(new MainsplshStoreClickListener(this, randomIndex));
            }

        } else {
            // If not online, show banner_layout and hide ad_layout
            bannerLayout.setVisibility(View.VISIBLE);
            adLayout.setVisibility(View.GONE);
        }

        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainsplshActivity.this, MyCreationActivity.class);
                startActivity(intent);
            }
        });
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchShare(MainsplshActivity.this);

            }
        });
        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked at tap time, not reused from onCreate, since connectivity may have
                // changed.
                if (isOnline() == true) {
                    openStorePage();
                } else {
                    Toast.makeText(MainsplshActivity.this, "Check Your Internet Connection", Toast.LENGTH_SHORT).show();

                }

            }
        });
        privacyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(),WebActivity.class));

            }
        });

    }

    /**
     * Static wrappers that forward to the instance methods; the click listeners call them with
     * this activity.
     */
    public static void launchEditor(MainsplshActivity activity) {
        activity.openEditorActivity();
    }

    public static void launchShare(MainsplshActivity activity) {
        activity.shareImage();
    }

    public final void openEditorActivity() {
        Intent intent = new Intent(this, EditAct.class);
        startActivity(intent);
    }

    /**
     * Shares a bundled banner image with the store link as text. insertImage writes the bitmap
     * into the device image store and returns its content URI as a string, which becomes
     * EXTRA_STREAM, and a chooser lets the user pick the target app.
     */
    public final void shareImage() {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        shareIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.norreren.smokenameart&hl=en");


        Bitmap sharedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.banner);
        String sharedBitmapPath = MediaStore.Images.Media.insertImage(getContentResolver(), sharedBitmap, null, null);
        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(sharedBitmapPath));

        startActivity(Intent.createChooser(shareIntent, "Share Image using"));
    }



    /**
     * Builds the native banner view for a loaded ad. unregisterView first drops any earlier
     * registration before the views are rebuilt. The layout is inflated with attachToRoot false
     * and then added to nativeAdLayout. Only the title and the call-to-action button are
     * registered as clickable.
     */
    public final void populateNativeAd(NativeBannerAd nativeBannerAd) {
        nativeBannerAd.unregisterView();

        // Add the Open AdChoices Button
        LayoutInflater inflater = LayoutInflater.from(this);

        adContainerView = (LinearLayout) inflater.inflate(R.layout.fb_banner, nativeAdLayout, false);

        nativeAdLayout.addView(adContainerView);
        RelativeLayout adChoicesContainer = adContainerView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView =
                new AdOptionsView(this, nativeBannerAd, nativeAdLayout);

        // Clearing first keeps a single AdOptionsView in the container.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        TextView nativeAdTitle = adContainerView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = adContainerView.findViewById(R.id.native_ad_social_context);
        AdIconView nativeAdIconView = adContainerView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = adContainerView.findViewById(R.id.native_ad_call_to_action);

        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        nativeAdCallToAction.setVisibility(
                nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // Register the Native Ad to the native ad view so all its views can handle user interaction
        nativeBannerAd.registerViewForInteraction(adContainerView, nativeAdIconView, clickableViews);
    }

    /**
     * Creates the ad object even offline, but attaches the listener and requests an ad only when
     * online; offline it shows the static banner and hides the native container.
     */
    public void loadNativeAd() {
        // Load Facebook Native Ad
        nativeBannerAd = new NativeBannerAd(MainsplshActivity.this, getString(R.string.fb_banner));
        if (isOnline() == true) {
            NativeAdListener nativeAdListener = new NativeAdListener() {
                @Override
                public void onMediaDownloaded(Ad ad) {
                    Log.e("HomeActivity", "Native ad finished downloading all assets.");
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    Log.e("HomeActivity", "Native ad failed to load1: " + adError.getErrorMessage());

                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Ignores callbacks for any ad other than the current nativeBannerAd, such as
                    // one that was replaced.
                    if (nativeBannerAd == null || nativeBannerAd != ad) {
                        return;
                    }
                    populateNativeAd(nativeBannerAd);
                    adLayout.setVisibility(View.GONE);
                    bannerLayout.setVisibility(View.GONE);
                    Log.d("HomeActivity", "Native ad is loaded and ready to be displayed!");

                }

                @Override
                public void onAdClicked(Ad ad) {
                    // Native ad clicked
                    Log.d("HomeActivity", "Native ad clicked!");
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Native ad impression
                    Log.d("HomeActivity", "Native ad impression logged!");
                }
            };
            nativeBannerAd.setAdListener(nativeAdListener);

            // Request an ad
            nativeBannerAd.loadAd();
        } else {
            bannerLayout.setVisibility(View.VISIBLE);
            nativeAdLayout.setVisibility(View.GONE);
        }
    }
    /**
     * Opens this app's listing through the market scheme using the running package name; if no app
     * handles it, startActivity throws and a toast is shown.
     */
    public void openStorePage() {
        Uri selectedUri = Uri.parse("market://details?id=" + getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, selectedUri);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "You don't have Google Play installed", Toast.LENGTH_LONG)
                    .show();
        }
    }
    /**
     * Counts a network that is still connecting as online, so a link that is still coming up
     * passes this check.
     */
    public boolean isOnline() {
        ConnectivityManager connMgr = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();

        // Return true if the device is connected to the internet and has an active network connection
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }
}
