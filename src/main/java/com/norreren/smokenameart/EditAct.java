/*
 * Runs the photo editing screen. On creation it lists the sticker, effect and frame asset folders,
 * shows the first frame as a square preview and wires toolbar buttons that either toggle the
 * bottom panels or start other screens for a result. Those results come back through
 * onActivityResult, keyed by request code, which reads bitmaps from static fields (pendingBitmap
 * and ColorUtils fields) and turns them into overlays through addTextItem or addStickerItem.
 * Overlays share static state: overlayViews holds their z-order, and activeTextOverlay,
 * activeSticker and activeItem track which one is in edit mode. Saving draws saveLayout into a
 * bitmap, writes it as a JPEG through saveBitmap and then opens ShareActivity.
 */
package com.norreren.smokenameart;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.InterstitialAd;
import com.norreren.Splash.MainsplshActivity;
import com.norreren.Splash.ShareActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import app.effects.EffectAdapter;
import app.effects.EditorConfig;
import app.effects.FrameAdapter;
import app.effects.InterstitialListener;
import app.effects.StickerAdapter;

import stickers.EditableItem;
import stickers.StickerView;
import stickers.TextOverlayView;

import storage.ImageStore;
import touch.TouchListener;
import utils.ColorUtils;

/**
 * Many fields are static, so their values outlive this activity instance and are seen by any later
 * instance and by other classes that read them, such as the overlay list and the active overlays.
 */
public class EditAct extends AppCompatActivity {
    /**
     * Raised by addTextItem and by the blur button, lowered when a text overlay is deleted, and
     * set back to zero by the back button, by the final branch of onBackPressed and by picking a
     * new image; the blur button acts only while it is zero.
     */
    public static int overlayCount;
    /**
     * pendingBitmap is the image the next addTextItem or addStickerItem call places; resultBitmap
     * is shown in themeImage when request 17 returns.
     */
    public static Bitmap pendingBitmap, resultBitmap;
    public static String scanPath;

    public ImageButton blurButton, resetButton,
            wordingButton, shapesBlurButton, simpleBlurButton;
    public ImageView saveButton, stickerButton, textButton,
            backButton, effectButton, frameButton, transScreen;
    public LinearLayout topLayout, stickerOptions, bottomLayout;
    public ImageView flipButton, mainImage;
    /**
     * pickMode is set to 1 by the reset button; pickRequestCode (1) is the request code that the
     * gallery pick result is matched against.
     */
    public int pickMode;
    public int pickRequestCode = 1;
    public Bitmap cameraBitmap;
    public RelativeLayout canvasArea;
    public ImageView previewImage, themeImage;
    /**
     * screenMetrics is filled from the WindowManager display in onCreate; realMetrics is filled at
     * the top of onCreate.
     */
    public DisplayMetrics screenMetrics = new DisplayMetrics();
    public DisplayMetrics realMetrics = new DisplayMetrics();
    public Display display;
    public WindowManager windowManager;
    public LinearLayout footer;
    public ImageView category1Tab, category2Tab, category3Tab,
            category4Tab;
    /**
     * Each array holds the file names of one asset folder, filled once in onCreate; if listing
     * throws, the arrays not yet assigned stay null.
     */
    public String[] funnyAssets, category1Assets, category2Assets, wordAssets,
            effectAssets, frameAssets, frameThemeAssets;
    public RecyclerView stickerRecycler, effectRecycler, glaryRecycler;
    public RecyclerView.LayoutManager stickerLayoutManager, effectLayoutManager, glaryLayoutManager;
    public StickerAdapter stickerAdapter;
    public EffectAdapter effectAdapter;
    public FrameAdapter frameAdapter;
    public RelativeLayout saveLayout, adProgress;
    public FrameLayout stickerFrame, textFrame;

    /**
     * The overlay, text or sticker, that was last put into edit mode; it is switched out of edit
     * mode before another overlay is selected.
     */
    public EditableItem activeItem;
    /**
     * Position in overlayViews of the overlay last passed to onEdit, for either overlay kind.
     */
    public static int selectedIndex;
    /**
     * Set to 0 each time the text button opens AddText.
     */
    public static int selectedTextIndex;
    public static TextOverlayView activeTextOverlay;
    public static StickerView activeSticker;

    public InterstitialAd interstitialAd;

    /**
     * Shared z-order list of every sticker and text overlay, last element on top. It is static;
     * leaving the editor through back empties it.
     */
    public static ArrayList<View> overlayViews = new ArrayList<View>();
    /**
     * Holds the last image rendered by the save button, whether or not writing it to storage
     * succeeded.
     */
    public static Bitmap savedBitmap = null;
    public ImageView deleteButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.imageedittemp);

        getWindowManager().getDefaultDisplay().getMetrics(realMetrics);
        int height = screenMetrics.heightPixels;
        int width = screenMetrics.widthPixels;

        // The progress overlay is shown on entry and hidden by a Runnable posted five seconds
        // later, whether or not the ad has loaded by then.
        adProgress = findViewById(R.id.ll_Ad_Progress);
        adProgress.setVisibility(View.VISIBLE);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                adProgress.setVisibility(View.GONE);

            }
        }, 5000);

        // The ad unit ID comes from a string resource and InterstitialListener receives this
        // activity; loadAd only starts the fetch, and nothing in this class calls show.
        interstitialAd = new InterstitialAd(this, getString(R.string.fb_interstitial));
        interstitialAd.setAdListener(new InterstitialListener(this));
        interstitialAd.loadAd();

        saveLayout = findViewById(R.id.savelayout);
        previewImage = findViewById(R.id.savebit1);
        ImageView effectImage = findViewById(R.id.effectimg);
        saveButton = findViewById(R.id.save);
        stickerButton = findViewById(R.id.sticker);
        textButton = findViewById(R.id.text);
        resetButton = findViewById(R.id.reset);
        effectButton = findViewById(R.id.effect);
        frameButton = findViewById(R.id.framy);
        backButton = findViewById(R.id.back);
        themeImage = findViewById(R.id.patti);
        blurButton = findViewById(R.id.Blurbtn);
        ImageView blurryImage = findViewById(R.id.blurry);
        flipButton = findViewById(R.id.flips);
        RelativeLayout blurOptionsLay = findViewById(R.id.bluroption);
        simpleBlurButton = findViewById(R.id.simpleblur);
        shapesBlurButton = findViewById(R.id.shapesblur);
        stickerOptions = findViewById(R.id.stickeroption);
        category1Tab = findViewById(R.id.caty1);
        category2Tab = findViewById(R.id.caty2);
        category3Tab = findViewById(R.id.caty3);
        category4Tab = findViewById(R.id.caty4);
        bottomLayout = findViewById(R.id.bottomlay);
        stickerFrame = findViewById(R.id.addframe);
        textFrame = findViewById(R.id.addframel);
        stickerRecycler = findViewById(R.id.stick);
        effectRecycler = findViewById(R.id.recycleeffect);
        glaryRecycler = findViewById(R.id.recycleglary);
        topLayout = findViewById(R.id.lin1);

        mainImage = findViewById(R.id.iv_dy);
        wordingButton = findViewById(R.id.wording);
        canvasArea = findViewById(R.id.re);
        String appName = getResources().getString(R.string.saved_folder_name);
        LinearLayout frameContainer = findViewById(R.id.f1);


        transScreen = findViewById(R.id.transcreen);
        footer = findViewById(R.id.footer);
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
        display.getMetrics(screenMetrics);
        int deviceWidth = screenMetrics.widthPixels;
        int deviceHeight = screenMetrics.heightPixels;

        // Tapping the transparent cover hides it for the rest of this screen's life.
        transScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                transScreen.setVisibility(View.GONE);
            }
        });
        // Sizes are scaled from a 1080x1920 design; for example a 720x1280 screen gives
        // 720*150/1080 = 100 by 1280*150/1920 = 100 pixels, with integer division truncating. The
        // one params object is shared by all four tabs, so changing it changes all of them.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                (((getResources().getDisplayMetrics().widthPixels) * 150) / 1080), (((getResources().getDisplayMetrics().heightPixels) * 150) / 1920));
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        category1Tab.setLayoutParams(layoutParams);
        category2Tab.setLayoutParams(layoutParams);
        category3Tab.setLayoutParams(layoutParams);
        category4Tab.setLayoutParams(layoutParams);
        // Width works out to the full screen width (x*1080/1080) and height to 180/1920 of the
        // screen height, e.g. 120 pixels on a 1280-pixel-tall screen.
        footer.setLayoutParams(new LinearLayout.LayoutParams(
                (((getResources().getDisplayMetrics().widthPixels) * 1080) / 1080), (((getResources().getDisplayMetrics().heightPixels) * 180) / 1920)));

        // Back and save share one 80-unit params object; on a 1080x1920 screen this is 80 by 80
        // pixels.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                (((getResources().getDisplayMetrics().widthPixels) * 80) / 1080), (((getResources().getDisplayMetrics().heightPixels) * 80) / 1920));
        backButton.setLayoutParams(params);
        saveButton.setLayoutParams(params);

       // The five main toolbar buttons share one 210-unit, centred params object; on a 720x1280
       // screen this is 140 by 140 pixels.
       RelativeLayout.LayoutParams buttonLayoutParams = new RelativeLayout.LayoutParams(
                (((getResources().getDisplayMetrics().widthPixels) * 210) / 1080), (((getResources().getDisplayMetrics().heightPixels) * 210) / 1920));
        buttonLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        stickerButton.setLayoutParams(buttonLayoutParams);
        textButton.setLayoutParams(buttonLayoutParams);
        flipButton.setLayoutParams(buttonLayoutParams);
        effectButton.setLayoutParams(buttonLayoutParams);
        frameButton.setLayoutParams(buttonLayoutParams);

        int w = topLayout.getWidth();
        int h = topLayout.getHeight();

        // The delete button calls onBackPressed, so it closes the open panel in the same order as
        // the system back key and, when no panel is open, leaves the editor.
        deleteButton = findViewById(R.id.delete);
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Any listing failure is swallowed here, leaving the arrays from that point on null.
        try {
            funnyAssets = getAssets().list("funny");
            category1Assets = getAssets().list("category1");
            category2Assets = getAssets().list("category2");
            wordAssets = getAssets().list("words");
            effectAssets = getAssets().list("effect");
            frameAssets = getAssets().list("frames");
            frameThemeAssets = getAssets().list("framestheme");
        } catch (Exception e) {
        }

        String sPath = "file:///android_asset/frames/";
        Uri asset = Uri.parse(sPath + frameAssets[0]);

        // Decodes the first entry of the frames folder; if opening or decoding throws, d stays
        // null.
        Drawable d = null;
        try {
            d = Drawable.createFromStream(getAssets().open("frames/" + frameAssets[0]), null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // show the first frame, scaled to the screen width, in the preview
        Bitmap bit = scaleToWidth(((BitmapDrawable) d).getBitmap());
        // The scaled frame is loaded with disk caching turned off. frames and framestheme entries
        // are paired by index, so index 0 of framestheme goes into themeImage alongside frame 0.
        Glide.with((Activity) EditAct.this).asDrawable().load(bit)
                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE)).into(previewImage);
        Glide.with((Activity) EditAct.this)
                .load(Uri.parse("file:///android_asset/framestheme/" + frameThemeAssets[0]))
                .into(themeImage);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height1 = displayMetrics.heightPixels;
        int width1 = displayMetrics.widthPixels;
        // saveLayout is made a square of screen width minus 30, e.g. 1050 by 1050 on a 1080-wide
        // screen, which matches the size scaleToWidth gives the frame bitmap.
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
                (((getResources().getDisplayMetrics().widthPixels)) - 30), (((getResources().getDisplayMetrics().widthPixels)) - 30));
        params1.gravity = Gravity.CENTER_HORIZONTAL;
        saveLayout.setLayoutParams(params1);

        // Opens Sivraman_CropActivity with request 6969; onActivityResult then reads
        // ColorUtils.croppedBitmap and adds it as a text overlay.
        flipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent t = new Intent(EditAct.this, Sivraman_CropActivity.class);
                startActivityForResult(t, 6969);
            }
        });

        // The touch listener is attached again when a new image is picked in onActivityResult.
        mainImage.setOnTouchListener(new TouchListener());

        // Tapping the canvas area takes both the active sticker and the active text overlay out of
        // edit mode.
        canvasArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (activeSticker != null) {
                    activeSticker.setInEdit(false);
                }

                if (activeTextOverlay != null) {
                    activeTextOverlay.setInEdit(false);
                }
            }
        });

        // Shows only the effect list, hides the sticker panel and the bottom toolbar and shows the
        // delete button; onBackPressed reverses this.
        effectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                glaryRecycler.setVisibility(View.INVISIBLE);
                effectRecycler.setVisibility(View.VISIBLE);

                stickerOptions.setVisibility(View.GONE);
                stickerRecycler.setVisibility(View.INVISIBLE);
                deleteButton.setVisibility(View.VISIBLE);
                bottomLayout.setVisibility(View.GONE);
            }
        });
        // Same as the effect button but shows the frame list (glaryRecycler) instead.
        frameButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                glaryRecycler.setVisibility(View.VISIBLE);
                effectRecycler.setVisibility(View.INVISIBLE);

                stickerOptions.setVisibility(View.GONE);
                stickerRecycler.setVisibility(View.INVISIBLE);
                deleteButton.setVisibility(View.VISIBLE);
                bottomLayout.setVisibility(View.GONE);
            }
        });

        // Only while overlayCount is 0 does this capture previewImage's drawing cache and raise
        // the count, so further taps do nothing until the count is reset.
        blurButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (overlayCount == 0) {
                    captureView(previewImage);
                    overlayCount++;

                }
            }
        });

        simpleBlurButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        shapesBlurButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        saveLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activeSticker != null) {
                    activeSticker.setInEdit(false);
                }

                if (activeTextOverlay != null) {
                    activeTextOverlay.setInEdit(false);
                }
            }
        });

        // Resets overlayCount and returns to the home screen; unlike the final branch of
        // onBackPressed, it leaves overlayViews and the active overlays as they are.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                overlayCount = 0;
                Intent intent = new Intent(EditAct.this, MainsplshActivity.class);
                startActivity(intent);
                finish();
            }
        });

        wordingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        // Opens the system chooser for any image type; the chosen image comes back under
        // pickRequestCode.
        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pickMode = 1;
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(Intent.createChooser(intent, "Select Picture"), pickRequestCode);
            }
        });

        // Hides all four panels before opening AddText with request 12345; when it returns
        // RESULT_OK with data, onActivityResult calls addStickerItem.
        textButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                stickerRecycler.setVisibility(View.INVISIBLE);
                stickerOptions.setVisibility(View.INVISIBLE);
                effectRecycler.setVisibility(View.INVISIBLE);
                glaryRecycler.setVisibility(View.INVISIBLE);

                selectedTextIndex = 0;
                Intent intent = new Intent(EditAct.this, AddText.class);
                startActivityForResult(intent, 12345);
            }
        });
        // Shows the sticker panel and list; the list gets an adapter only once a category tab is
        // tapped.
        stickerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteButton.setVisibility(View.VISIBLE);
                stickerOptions.setVisibility(View.VISIBLE);
                stickerRecycler.setVisibility(View.VISIBLE);

                glaryRecycler.setVisibility(View.INVISIBLE);
                effectRecycler.setVisibility(View.INVISIBLE);
                bottomLayout.setVisibility(View.GONE);
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Both overlays leave edit mode before the layout is drawn, so the saved image
                // shows them as when not being edited.
                if (activeSticker != null) {
                    activeSticker.setInEdit(false);
                }

                if (activeTextOverlay != null) {
                    activeTextOverlay.setInEdit(false);
                }

                saveLayout.setDrawingCacheEnabled(true);
                // render the edited layout into a bitmap
                Bitmap b = Bitmap.createBitmap(saveLayout.getWidth(), saveLayout.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas clearCanvas = new Canvas(b);
                clearCanvas.setBitmap(b);
                clearCanvas.drawColor(Color.TRANSPARENT);
                Canvas canvas = new Canvas(b);
                // The bitmap takes saveLayout's current size, so the layout must already be laid
                // out: Bitmap.createBitmap throws IllegalArgumentException for a zero width or
                // height.
                saveLayout.draw(canvas);
                savedBitmap = b;
                // saveBitmap writes the file synchronously on the UI thread; the share screen
                // opens only once it is saved.
                if (saveBitmap(savedBitmap)) {
                    startActivity(new Intent(EditAct.this, ShareActivity.class));
                } else {
                    Toast.makeText(EditAct.this, "Try Again", Toast.LENGTH_SHORT).show();
                }

            }
        });

        // Each tab shows its own pressed image and the unpressed image on the other three, then
        // builds a new StickerAdapter and a new horizontal LinearLayoutManager on every tap. This
        // tab lists the funny folder.
        category1Tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                category1Tab.setImageResource(R.drawable.funny_press);
                category2Tab.setImageResource(R.drawable.classic_unpress);
                category3Tab.setImageResource(R.drawable.kids_unpress);
                category4Tab.setImageResource(R.drawable.word_unpress);
                deleteButton.setVisibility(View.VISIBLE);

                stickerAdapter = new StickerAdapter(EditAct.this, funnyAssets, "funny");
                stickerRecycler.setAdapter(stickerAdapter);

                stickerLayoutManager = new LinearLayoutManager(EditAct.this, LinearLayoutManager.HORIZONTAL, false);
                stickerRecycler.setLayoutManager(stickerLayoutManager);
            }
        });
        // The second tab lists the category1 folder.
        category2Tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                category1Tab.setImageResource(R.drawable.funny_unpress);
                category2Tab.setImageResource(R.drawable.classic_press);
                category3Tab.setImageResource(R.drawable.kids_unpress);
                category4Tab.setImageResource(R.drawable.word_unpress);
                deleteButton.setVisibility(View.VISIBLE);

                stickerAdapter = new StickerAdapter(EditAct.this, category1Assets, "category1");
                stickerRecycler.setAdapter(stickerAdapter);

                stickerLayoutManager = new LinearLayoutManager(EditAct.this, LinearLayoutManager.HORIZONTAL, false);
                stickerRecycler.setLayoutManager(stickerLayoutManager);
            }
        });

        // The third tab lists the category2 folder.
        category3Tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                category1Tab.setImageResource(R.drawable.funny_unpress);
                category2Tab.setImageResource(R.drawable.classic_unpress);
                category3Tab.setImageResource(R.drawable.kids_press);
                category4Tab.setImageResource(R.drawable.word_unpress);
                deleteButton.setVisibility(View.VISIBLE);

                stickerAdapter = new StickerAdapter(EditAct.this, category2Assets, "category2");
                stickerRecycler.setAdapter(stickerAdapter);

                stickerLayoutManager = new LinearLayoutManager(EditAct.this, LinearLayoutManager.HORIZONTAL, false);
                stickerRecycler.setLayoutManager(stickerLayoutManager);
            }
        });

        // The fourth tab lists the words folder.
        category4Tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                category1Tab.setImageResource(R.drawable.funny_unpress);
                category2Tab.setImageResource(R.drawable.classic_unpress);
                category3Tab.setImageResource(R.drawable.kids_unpress);
                category4Tab.setImageResource(R.drawable.word_press);
                deleteButton.setVisibility(View.VISIBLE);

                stickerAdapter = new StickerAdapter(EditAct.this, wordAssets, "words");
                stickerRecycler.setAdapter(stickerAdapter);

                stickerLayoutManager = new LinearLayoutManager(EditAct.this, LinearLayoutManager.HORIZONTAL, false);
                stickerRecycler.setLayoutManager(stickerLayoutManager);
            }
        });

        // The effect and frame adapters are built once, from the listings read above.
        effectAdapter = new EffectAdapter(EditAct.this, effectAssets);
        effectRecycler.setAdapter(effectAdapter);
        effectLayoutManager = new LinearLayoutManager(EditAct.this, LinearLayoutManager.HORIZONTAL, false);
        effectRecycler.setLayoutManager(effectLayoutManager);

        frameAdapter = new FrameAdapter(EditAct.this, frameAssets);
        glaryRecycler.setAdapter(frameAdapter);
        glaryLayoutManager = new LinearLayoutManager(EditAct.this, LinearLayoutManager.HORIZONTAL, false);
        glaryRecycler.setLayoutManager(glaryLayoutManager);
    }

    /**
     * Scales to a square of display width minus 30 taken from the WindowManager display, ignoring
     * aspect ratio; a 1080-wide screen gives 1050 by 1050 whatever the source shape.
     */
    public Bitmap fitToScreen(Bitmap bit) {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int height = metrics.heightPixels;
        int width = metrics.widthPixels;
        width = width - 30;
        Bitmap b = Bitmap.createScaledBitmap(bit, width, width, true);
        return b;
    }

    /**
     * Builds the view's drawing cache and returns the cached bitmap, which belongs to the view's
     * cache and is not a separate copy made here.
     */
    public Bitmap captureView(ImageView imageView) {
        imageView.setDrawingCacheEnabled(true);
        imageView.buildDrawingCache();
        return imageView.getDrawingCache();
    }

    /**
     * Shows the frame scaled by scaleToWidth and loads the framestheme entry with the same index,
     * so idx must be a valid index of frameThemeAssets.
     */
    public void applyFrame(Bitmap srcBitmap, int idx) {
        Bitmap bitmap = scaleToWidth(srcBitmap);
        previewImage.setImageBitmap(bitmap);
        Glide.with((Activity) EditAct.this)
                .load(Uri.parse("file:///android_asset/framestheme/" +
                        frameThemeAssets[idx]))
                .into(themeImage);
    }

    /**
     * Same square size as fitToScreen, width minus 30, but the width comes from the resources'
     * display metrics instead of the WindowManager display.
     */
    public Bitmap scaleToWidth(Bitmap oBitmap) {
        Bitmap b = Bitmap.createScaledBitmap(oBitmap,
                ((getResources().getDisplayMetrics().widthPixels) - 30), ((getResources().getDisplayMetrics().widthPixels) - 30), true);
        return b;
    }

    public final boolean saveBitmap(Bitmap bit) {
        // Saves into a "Smoke Name Art" folder at the root of external storage. The file name
        // comes from a per-second timestamp, so two saves within the same second overwrite each
        // other. Returns false when the JPEG could not be written.
        File externalStorage = Environment.getExternalStorageDirectory();
        File dir = new File(externalStorage.getAbsolutePath() + "/" + "Smoke Name Art");
        dir.mkdirs();
        // The name has one-second resolution, as the comment above notes.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String fileName = timeStamp + ".jpg";
        File file = new File(dir, fileName);
        File newfile = file;
        file.renameTo(newfile);
        String path = externalStorage.getAbsolutePath() + "/" + "Smoke Name Art/" + fileName;
        String strcache = "file://" + path;
        // The absolute path is published through ImageStore.savedImagePath for other screens.
        ImageStore.savedImagePath = path;
        Log.d("cache uri=", strcache);

        // try-with-resources closes the stream on every path; a false result from compress at
        // quality 100 ends the method with false before the media scan.
        try (FileOutputStream fos = new FileOutputStream(file)) {
            if (!bit.compress(Bitmap.CompressFormat.JPEG, 100, fos)) {
                return false;
            }
            fos.flush();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        // The media scanner gets the saved file once it is written.
        MediaScannerConnection.scanFile(EditAct.this,
                new String[]{file.getAbsolutePath()}, null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    public void onScanCompleted(String path, Uri uri) {

                    }
                });
        // Reached only after the JPEG was written and the scan was requested.
        return true;
    }


    /**
     * Back first closes whichever panel is open, in the order effects, frames, stickers, sticker
     * options. Only when none is open does it reset overlayCount, empty the static overlay list
     * and selection, and go to the home screen.
     */
    @Override
    public void onBackPressed() {
        // The delete button is hidden on every press, whichever branch runs.
        deleteButton.setVisibility(View.GONE);
        if (effectRecycler.getVisibility() == View.VISIBLE) {
            effectRecycler.setVisibility(View.INVISIBLE);
        } else if (glaryRecycler.getVisibility() == View.VISIBLE) {
            glaryRecycler.setVisibility(View.INVISIBLE);
        } else if (stickerRecycler.getVisibility() == View.VISIBLE) {
            stickerRecycler.setVisibility(View.INVISIBLE);
        } else if (stickerOptions.getVisibility() == View.VISIBLE) {
            stickerOptions.setVisibility(View.INVISIBLE);
        } else {
            overlayCount = 0;
            overlayViews.clear();
            activeTextOverlay = null;
            activeSticker = null;
            startActivity(new Intent(EditAct.this, MainsplshActivity.class));
            finish();
            return;
        }
        // Runs only after a panel was closed, bringing the main toolbar back.
        bottomLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onActivityResult(int requestcode, int resultCode, Intent data) {

        // Each request code is tested with its own if rather than else-if, so the checks are
        // independent of one another.
        super.onActivityResult(requestcode, resultCode, data);
        // pendingBitmap is not assigned in this branch; the new sticker uses whatever it already
        // holds.
        if (requestcode == 12345) {
            if (resultCode == RESULT_OK && null != data) {
                addStickerItem();
            }
        }

        // Request 101 also adds a sticker from the current pendingBitmap but, unlike 12345, needs
        // only RESULT_OK and not data.
        if (requestcode == 101) {
            if (resultCode == RESULT_OK) {
                addStickerItem();
            }
        }


        // Decodes the picked image at full size, resets overlayCount so the blur button acts again
        // and attaches a new TouchListener; on IOException only the stack trace is printed and the
        // image stays as before.
        if (requestcode == pickRequestCode) {
            if (resultCode == RESULT_OK && data != null && data.getData() != null) {
                Uri uri = data.getData();
                try {
                    cameraBitmap = MediaStore.Images.Media
                            .getBitmap(getContentResolver(), uri);
                    overlayCount = 0;
                    mainImage.setImageBitmap(cameraBitmap);
                    mainImage.setOnTouchListener(new TouchListener());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // Copies ColorUtils.pickedBitmap into pendingBitmap and adds it as a text overlay.
        if (requestcode == 69) {
            if (resultCode == RESULT_OK) {
                pendingBitmap = ColorUtils.pickedBitmap;
                addTextItem();
            }
        }

        // The crop result from the flip button takes the same path, reading
        // ColorUtils.croppedBitmap instead.
        if (requestcode == 6969) {
            if (resultCode == RESULT_OK && data != null) {
                pendingBitmap = ColorUtils.croppedBitmap;
                addTextItem();
            }
        }
        // The effect bitmap goes into the preview as-is, without the square scaling used for
        // frames.
        if (requestcode == 888) {
            if (resultCode == RESULT_OK && data != null) {
                previewImage.setImageBitmap(ColorUtils.effectBitmap);
            }
        }
        if (resultCode == RESULT_OK && requestcode == 555) {

            if (data.getData() != null) {
                final Uri resultUri = data.getData();
                handleGalleryResult();
            } else {
                Toast.makeText(EditAct.this, "Try Again", Toast.LENGTH_SHORT).show();
            }
        }
        // Shows the static resultBitmap as the theme image.
        if (requestcode == 17) {
            if (resultCode == RESULT_OK && data != null) {
                themeImage.setImageBitmap(resultBitmap);
            }
        }
    }

    public final void handleGalleryResult() {
    }

    /**
     * Builds a text overlay from pendingBitmap and raises overlayCount. The listener closures
     * capture the final textOverlay so that delete removes exactly this view. The new view goes on
     * top: it is added last to textFrame and to overlayViews, and then becomes the only overlay in
     * edit mode.
     */
    public final void addTextItem() {

        final TextOverlayView textOverlay = new TextOverlayView(this);
        overlayCount++;
        textOverlay.setBitmap(pendingBitmap);

        textOverlay.setOperationListener(new TextOverlayView.TextOverlayListener() {
            @Override
            public void onDeleteClick() {
                // Deleting removes the view from both the z-order list and textFrame and lowers
                // overlayCount to match addTextItem.
                overlayViews.remove(textOverlay);
                textFrame.removeView(textOverlay);
                overlayCount--;
            }

            @Override
            public void onEdit(TextOverlayView textView) {
                // Records the list position, then takes the previous active item and text overlay
                // out of edit mode before making this one active.
                selectedIndex = overlayViews.indexOf(textView);
                if (activeItem != null) {
                    activeItem.setInEdit(false);
                }

                activeTextOverlay.setInEdit(false);
                activeTextOverlay = textView;
                activeItem = textView;
                activeTextOverlay.setInEdit(true);
            }

            @Override
            public void onTop(TextOverlayView textView) {
                // With overlayViews [A, B, C], tapping C (index 2 = size-1) changes nothing;
                // tapping A removes index 0 to give [B, C], then appends it to give [B, C, A].
                int index = overlayViews.indexOf(textView);
                if (index != overlayViews.size() - 1) {
                    // Moves the view to the end of the list and of textFrame, so it is drawn on
                    // top.
                    overlayViews.add(overlayViews.remove(index));
                    textView.bringToFront();
                }
            }

        });
        // MATCH_PARENT makes each overlay view cover the whole textFrame.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        textFrame.addView(textOverlay, layoutParams);
        overlayViews.add(textOverlay);

        // Any earlier active overlay leaves edit mode first, so at most the new overlay is marked
        // in edit.
        if (activeTextOverlay != null) {
            activeTextOverlay.setInEdit(false);
        }

        if (activeItem != null) {
            activeItem.setInEdit(false);
        }

        activeTextOverlay = textOverlay;
        activeItem = textOverlay;
        textOverlay.setInEdit(true);

    }

    /**
     * Works like addTextItem but puts the view into stickerFrame and leaves overlayCount
     * unchanged. Stickers and text share overlayViews but live in different frames, so
     * bringToFront reorders only within the sticker's own frame while the list order spans both
     * kinds.
     */
    public final void addStickerItem() {

        final StickerView stickerOverlay = new StickerView(this);
        stickerOverlay.setBitmap(pendingBitmap);

        stickerOverlay.setOperationListener(new StickerView.StickerListener() {
            @Override
            public void onDeleteClick() {
                // Sticker deletion removes the view from the list and stickerFrame without
                // touching overlayCount.
                overlayViews.remove(stickerOverlay);
                stickerFrame.removeView(stickerOverlay);
            }

            @Override
            public void onEdit(StickerView stickerView) {
                // Same switch as the text onEdit: the previous active item and sticker leave edit
                // mode, then this sticker becomes active.
                selectedIndex = overlayViews.indexOf(stickerView);

                if (activeItem != null) {
                    activeItem.setInEdit(false);
                }

                activeSticker.setInEdit(false);
                activeSticker = stickerView;
                activeItem = stickerView;
                activeSticker.setInEdit(true);
            }

            @Override
            public void onTop(StickerView stickerView) {
                // Moves this sticker to the end of overlayViews, the same way as the text onTop.
                int index = overlayViews.indexOf(stickerView);
                if (index != overlayViews.size() - 1) {
                    overlayViews.add(overlayViews.remove(index));
                    stickerView.bringToFront();
                }
            }
        });
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        stickerFrame.addView(stickerOverlay, layoutParams);
        overlayViews.add(stickerOverlay);

        if (activeSticker != null) {
            activeSticker.setInEdit(false);
        }

        if (activeItem != null) {
            activeItem.setInEdit(false);
        }

        activeSticker = stickerOverlay;
        activeItem = stickerOverlay;
        stickerOverlay.setInEdit(true);

    }

    /**
     * Shows the bitmap scaled to the square preview size and clears the theme image.
     */
    public void showPreview(Bitmap previewBitmap) {
        previewImage.setImageBitmap(fitToScreen(previewBitmap));
        themeImage.setImageDrawable(null);
    }

    /**
     * Sets pendingBitmap and EditorConfig.mode to 3 before calling addTextItem, which reads
     * pendingBitmap, so the assignment must come first.
     */
    public void addOverlayFromBitmap(Bitmap overlayBitmap) {
        pendingBitmap = overlayBitmap;
        EditorConfig.mode = 3;
        addTextItem();
    }
}
