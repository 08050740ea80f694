/*
 * Lists the image files saved in the "Smoke Name Art" folder on external storage in a two-column
 * grid, and lets the user share, preview full screen, set as wallpaper or delete each one.
 * onCreate fills the static imagePaths list once and hands that same list to FrameAdapter. The
 * adapter reports taps back through the ItemActionListener callbacks by position, and each
 * callback indexes into imagePaths. Alongside this, it loads a native banner ad that
 * renderNativeAd draws once loaded, shows a progress overlay for five seconds, and starts loading
 * an interstitial ad.
 */
package com.norreren.Splash;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.norreren.smokenameart.R;

import androidx.appcompat.app.AppCompatActivity;

import app.splash.MyCreationAdListener;

import adapter.FrameAdapter;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MyCreationActivity extends AppCompatActivity
        implements FrameAdapter.ItemActionListener {

    /**
     * Static, so it outlives any one activity instance. Every position passed to the callbacks is
     * an index into it, so it must stay in step with what the adapter shows.
     */
    public static ArrayList<String> imagePaths = new ArrayList<>();
    public ImageView backButton;
    public RecyclerView recyclerView;
    public FrameAdapter creationAdapter;
    public NativeBannerAd nativeBannerAd;
    public LinearLayout adView;
    public NativeAdLayout nativeAdContainer;
    public RelativeLayout progressLayout;
    public InterstitialAd interstitialAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_creation);

        backButton = findViewById(R.id.iv_back);
        nativeAdContainer = findViewById(R.id.native_banner_ad_container);
        loadBannerAd();
        backButton.setOnClickListener(new BackClickListener());
        // Cleared before the scan so that reopening the screen does not append the same paths a
        // second time.
        imagePaths.clear();

        // listFiles returns null when the folder does not exist or cannot be read, which the else
        // branch reports.
        File[] files = new File(Environment.getExternalStorageDirectory().getPath() + "/Smoke Name Art/").listFiles();
        if (files != null) {
            // walk the folder from the last entry to the first
            for (int index = files.length - 1; index >= 0; index--) {
                String path = files[index].toString();
                File file = new File(path);
                Log.d("" + file.length(), "" + file.length());
                // Files of 1024 bytes or less are only logged; they are neither listed nor removed
                // from disk.
                if (file.length() <= 1024) {                     //check the min length of image
                    Log.e("Invalid Image","Delete Image");
                } else {
                    // A substring match on the whole path, and case-sensitive, so "photo.JPG" is
                    // not listed.
                    if (file.toString().contains(".jpg") || file.toString().contains(".png") || file.toString().contains(".jpeg")) {
                        imagePaths.add(path);                //add an image file to a list
                        // Sorting after each add keeps the list ascending by path string, whatever
                        // order the folder is walked in.
                        Collections.sort(imagePaths);
                    }
                }
                System.out.println(path);
            }
        } else {
            System.out.println("Empty Folder");
        }

        recyclerView = findViewById(R.id.rv_mycreation);
        recyclerView.setHasFixedSize(true);
        GridLayoutManager manager = new GridLayoutManager(this,2);
        recyclerView.setLayoutManager(manager);
        // Reversing the sorted list gives descending path order, e.g. "a.png", "c.png", "b.png"
        // end up as c, b, a.
        Collections.reverse(imagePaths);

        // The adapter gets this very list object and this activity as its listener; onDelete edits
        // the list in place and then notifies the adapter.
        creationAdapter = new FrameAdapter(this, this, imagePaths);

        recyclerView.setAdapter(creationAdapter);

        progressLayout = findViewById(R.id.ll_Ad_Progress);
        // Shown on entry and hidden by a delayed runnable after 5000 ms, independent of whether
        // either ad has loaded.
        progressLayout.setVisibility(View.VISIBLE);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                progressLayout.setVisibility(View.GONE);
            }
        }, 5000);
        interstitialAd = new InterstitialAd(this, getString(R.string.fb_interstitial));
        interstitialAd.setAdListener(new MyCreationAdListener(this));
        interstitialAd.loadAd();
    }

    @Override
    public void onShare(int position) {

        // The authority must match the FileProvider declared for the app and the file must lie
        // under one of its configured paths, otherwise getUriForFile throws
        // IllegalArgumentException.
        Uri photoURI = FileProvider.getUriForFile(this, "com.norreren.smokenameart.provider",
                new File(imagePaths.get(position)));

        final Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        shareIntent.putExtra(Intent.EXTRA_TEXT, "Smoke Name Art" + " " + "Create By : " + "https://play.google.com/store/apps/details?id=com.example.smokenameart&hl=en");
        shareIntent.putExtra(android.content.Intent.EXTRA_STREAM, photoURI);
        startActivity(Intent.createChooser(shareIntent, "Share Image using"));
    }

    /**
     * Called from the banner ad's onAdLoaded. Inflates fb_banner into nativeAdContainer, fills
     * title, social context and call-to-action from the ad, then registers the views with the ad
     * so it can track interaction.
     */
    public final void renderNativeAd(final NativeBannerAd nativeBannerAd) {
        // Drops any views registered earlier for this ad before new ones are registered at the
        // end.
        nativeBannerAd.unregisterView();

        // Inflated with attachToRoot false so layout params come from the container, then added
        // explicitly on the next line.
        adView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.fb_banner, nativeAdContainer, false);
        nativeAdContainer.addView(adView);

        RelativeLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(this, nativeBannerAd, nativeAdContainer);
        // Emptied first so a repeated render does not stack a second AdChoices view.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);


        TextView adTitle = adView.findViewById(R.id.native_ad_title);
        TextView adSocialContext = adView.findViewById(R.id.native_ad_social_context);
        AdIconView nativeAdIcon = adView.findViewById(R.id.native_icon_view);
        Button adCallToAction = adView.findViewById(R.id.native_ad_call_to_action);
        adCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call to action.
        adCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);

        adTitle.setText(nativeBannerAd.getAdvertiserName());
        adSocialContext.setText(nativeBannerAd.getAdSocialContext());

        // Only the title and the button react to taps; the icon view is passed separately as the
        // ad icon.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(adTitle);
        clickableViews.add(adCallToAction);

        nativeBannerAd.registerViewForInteraction(adView, nativeAdIcon, clickableViews);

    }

    @Override
    public void onPreview(int position) {
        // Builds a title-less, transparent, full-screen dialog showing the image at the given
        // position.
        Dialog previewDialog = new Dialog(this);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        double height = displayMetrics.heightPixels;
        double width = displayMetrics.widthPixels;
        previewDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        previewDialog.cancel();
        previewDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        previewDialog.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        previewDialog.setContentView(R.layout.creationzoom);


        // The 1.0 factors leave the size unchanged, e.g. a 1080 by 2340 display gives a 1080 by
        // 2340 window.
        previewDialog
                .getWindow()
                .setLayout((int) (width * 1.0), (int) (height * 1.0));

        ImageView imageView = previewDialog.findViewById(R.id.iv_creationzoom);
        // The stored value is a plain file path, which Uri.parse turns into a URI without a scheme
        // for the ImageView to load.
        imageView.setImageURI(Uri.parse(imagePaths.get(position)));
        previewDialog.show();
    }

    /**
     * Decodes the file at full resolution in ARGB_8888, makes it the system wallpaper, then
     * suggests half the screen size as the desired dimensions, e.g. 1080 by 2340 gives 540 by 1170
     * after integer division.
     */
    public final void setWallpaper(String path) {
        WallpaperManager myWallpaperManager = WallpaperManager.getInstance(this);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        int width = displayMetrics.widthPixels;
        try {

            BitmapFactory.Options bmpFacOpts = new BitmapFactory.Options();
            bmpFacOpts.inPreferredConfig = Bitmap.Config.ARGB_8888;
            Bitmap bitmap = BitmapFactory.decodeFile(path, bmpFacOpts);
            myWallpaperManager.setBitmap(bitmap);
            myWallpaperManager.suggestDesiredDimensions(width / 2, height / 2);
            Toast.makeText(this, "Wallpaper Set", Toast.LENGTH_LONG).show();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSetWallpaper(int position) {
        setWallpaper(imagePaths.get(position));
    }

    @Override
    public void onDelete(int position) {

        AlertDialog.Builder ad = new AlertDialog.Builder(this);         //before deleting, alert box should be opened to confirm.

        // Setting Dialog Title
        ad.setTitle("Confirm Delete...");

        // Setting Dialog Message
        ad.setMessage("Are you sure you want delete this?");

        // Setting Icon to Dialog
        ad.setIcon(R.drawable.delete);

        // Setting Positive "Yes" Btn
        ad.setPositiveButton("YES",
                new DialogInterface.OnClickListener() {
                    // position is the value captured when the dialog opened. The file is deleted
                    // only if it still exists, but the list entry is removed either way.
                    public void onClick(DialogInterface dialog, int which) {    //if yes button selected
                        File file = new File(imagePaths.get(position));
                        if (file.exists()) {
                            file.delete();//delete image file
                        }
                        imagePaths.remove(position);                           //remove image from a list
                        // Redraws the whole grid, which also renumbers the positions that later
                        // callbacks receive.
                        creationAdapter.notifyDataSetChanged();
                        if(imagePaths.size()==0)
                            Toast.makeText(MyCreationActivity.this, "No Image Found..", Toast.LENGTH_SHORT).show();
                    }
                });

        // Setting Negative "NO" Btn
        ad.setNegativeButton("NO",
                new CancelClickListener());

        // Showing Alert Dialog
        ad.show();          //show confirm box
    }
    /**
     * Closes this screen when the back arrow is tapped.
     */
    public class BackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            finish();
        }
    }

    /**
     * Only a successful load leads to drawing; errors, clicks, media downloads and impressions are
     * ignored, so after an error the container stays empty.
     */
    public void loadBannerAd() {
        nativeBannerAd = new NativeBannerAd(this, getString(R.string.fb_banner));
        nativeBannerAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ignores a load callback for any ad other than the one currently held in the
                // field, e.g. one replaced by a later loadBannerAd call.
                if (nativeBannerAd == null || nativeBannerAd != ad) {
                    return;
                }
                renderNativeAd(nativeBannerAd);
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        nativeBannerAd.loadAd();
    }
    /**
     * Handles the NO button: cancelling leaves both the file and the list untouched.
     */
    public class CancelClickListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {    //if no button selected
            dialog.cancel();
        }
    }

}
