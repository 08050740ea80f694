/*
 * Robolectric tests, with native graphics, for the crop screen and the saved-creations screen. The
 * crop test follows the editor's request into Sivraman_CropActivity and answers its gallery pick
 * with an image from Gallery.image. It then checks the crop, which passes back through
 * ColorUtils.croppedBitmap into the editor's text frame. The creations test writes real image
 * files into the app's folder on external storage, checks which are listed and in what order, and
 * presses each item button, including both answers to the delete confirmation.
 */
package com.norreren.smokenameart;

import static com.norreren.Splash.Screens.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.norreren.Splash.MyCreationActivity;
import com.norreren.Splash.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Random;

import stickers.TextOverlayView;
import utils.ColorUtils;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropAndCreationsTest {

    @Test
    public void cropPicksFromTheGalleryAndHandsTheCropToTheEditor() throws Exception {
        EditAct editor = open(EditAct.class);
        // The flip button must start the crop screen for a result. The request is kept so it can
        // be answered later.
        editor.flipButton.performClick();
        Intent request = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(Sivraman_CropActivity.class.getName(), request.getComponent().getClassName());

        Sivraman_CropActivity crop = open(Sivraman_CropActivity.class);
        Intent pick = shadowOf(crop).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());
        // Answering the pick with an image Uri fills the static pickedBitmap. The 100 ms idle lets
        // posted work run before crop is pressed.
        shadowOf(crop).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Gallery.image(crop, 0xFF3F51B5)));
        assertNotNull(Sivraman_CropActivity.pickedBitmap);
        Screens.idleFor(100);
        crop.cropButton.performClick();
        assertTrue(crop.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        Bitmap cropped = ColorUtils.croppedBitmap;
        // The crop must fit inside the screen size that the crop activity recorded.
        assertTrue(cropped.getWidth() <= crop.screenWidth && cropped.getHeight() <= crop.screenHeight);

        shadowOf(editor).receiveResult(request, Activity.RESULT_OK, shadowOf(crop).getResultIntent());
        assertSame(cropped, ((TextOverlayView) editor.textFrame.getChildAt(0)).bitmap);

        // BACK on a fresh crop screen simply finishes it.
        Sivraman_CropActivity left = open(Sivraman_CropActivity.class);
        left.backButton.performClick();
        assertTrue(left.isFinishing());
    }

    /** A real image of the given side with noisy pixels, so that a large one stays over 1 KB. */
    private static File image(File folder, String name, int side) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
        // Seeding with side gives the same pixels on every run. OR-ing 0xFF000000 keeps every
        // pixel opaque, so the noise survives compression.
        Random random = new Random(side);
        // i walks row by row with x = i % side and y = i / side; for side 40 that is 1600 pixels.
        for (int i = 0; i < side * side; i++) {
            bitmap.setPixel(i % side, i / side, random.nextInt() | 0xFF000000);
        }
        File file = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Names ending in .png are saved as PNG and all others as JPEG at quality 90, so
            // notes.txt holds image bytes under a non-image name.
            bitmap.compress(name.endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    @Test
    public void creationsListSavedImagesNewestNameFirstAndTheirButtonsWork() throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), "Smoke Name Art");
        folder.mkdirs();
        File older = image(folder, "20260101_100000.jpg", 40);
        File newer = image(folder, "20260102_100000.png", 40);
        // The 2-pixel file stays under the size limit and notes.txt has the wrong extension, so
        // only newer and older are listed, newest name first.
        image(folder, "20260103_100000.jpg", 2);
        image(folder, "notes.txt", 40);
        MyCreationActivity screen = open(MyCreationActivity.class);
        assertEquals(List.of(newer.getPath(), older.getPath()), MyCreationActivity.imagePaths);
        assertEquals(2, ((GridLayoutManager) screen.recyclerView.getLayoutManager()).getSpanCount());
        assertNotNull(screen.nativeBannerAd);
        // Five seconds of looper time is enough for the progress overlay to hide.
        Screens.idleFor(5000);
        assertEquals(View.GONE, screen.progressLayout.getVisibility());
        // Lays the list out at 320 by 400 px so view holders exist. Position 1 is the older image.
        screen.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        screen.recyclerView.layout(0, 0, 320, 400);
        View item = screen.recyclerView.findViewHolderForAdapterPosition(1).itemView;

        item.findViewById(R.id.iv_share).performClick();
        Intent share = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The shared stream Uri must come from the app's file provider authority, not a raw file
        // path.
        assertEquals("com.norreren.smokenameart.provider", stream.getAuthority());
        item.findViewById(R.id.iv_creation).performClick();
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.iv_creationzoom));
        item.findViewById(R.id.iv_wallpaper).performClick();
        assertEquals("Wallpaper Set", ShadowToast.getTextOfLatestToast());

        item.findViewById(R.id.iv_delete).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // Negative on the confirmation keeps the file. Positive then deletes it and drops its path
        // from imagePaths.
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Screens.idleFor(0);
        assertTrue(older.exists());
        item.findViewById(R.id.iv_delete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idleFor(0);
        assertFalse(older.exists());
        assertEquals(List.of(newer.getPath()), MyCreationActivity.imagePaths);
        // Deleting the last remaining item must end with the "No Image Found.." toast.
        screen.onDelete(0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idleFor(0);
        assertEquals("No Image Found..", ShadowToast.getTextOfLatestToast());

        screen.backButton.performClick();
        assertTrue(screen.isFinishing());
    }
}
