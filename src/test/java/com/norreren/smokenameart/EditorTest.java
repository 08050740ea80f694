/*
 * Drives the editor screen under Robolectric with native graphics and checks each job a user taps
 * through: the opening square preview and theme, the effect and frame pickers, the sticker tabs,
 * replacing and dragging the main photo, selecting, moving, resizing and deleting overlays, saving
 * and sharing, a failed save, and back navigation. The editor keeps its overlay list and active
 * selections in static fields, so setUp clears them before opening a fresh editor in each test.
 * The helpers tapItem, touch and tap turn list clicks and finger touches into real view dispatch,
 * so the editor's own listeners handle them. Tests that touch the canvas first wait out 5000 ms
 * and tap away the hint screen.
 */
package com.norreren.smokenameart;

import static com.norreren.Splash.Screens.open;
import static com.norreren.Splash.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.norreren.Splash.MainsplshActivity;
import com.norreren.Splash.Screens;
import com.norreren.Splash.ShareActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import stickers.BitmapOverlayView;
import stickers.StickerView;
import stickers.TextOverlayView;
import storage.ImageStore;

/** The editor's jobs, as a user taps through them; frames, themes and effects are asset images. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTest {
    /**
     * ARGB colour expected at the top-left pixel of the second frame. The theme chosen with that
     * frame must match it in RGB near its bottom edge.
     */
    static final int FRAME2 = 0xFF00BCD4;
    private EditAct editor;
    /**
     * Expected edge of the square preview and save area: display width minus 30 px, so a 480 px
     * wide display gives 450.
     */
    private int side;

    @Before
    public void setUp() {
        Screens.reset();
        // These fields are static on EditAct and outlive any one activity, so overlays or
        // selections from an earlier test would otherwise carry into this one.
        EditAct.overlayViews.clear();
        EditAct.activeSticker = null;
        EditAct.activeTextOverlay = null;
        editor = open(EditAct.class);
        side = editor.getResources().getDisplayMetrics().widthPixels - 30;
    }

    /**
     * Returns null when the view has no drawable or a non-bitmap drawable, because instanceof is
     * false for both.
     */
    static Bitmap bitmap(ImageView view) {
        Drawable drawable = view.getDrawable();
        return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
    }

    /**
     * A RecyclerView creates view holders only after it is measured and laid out. The 600 x 80
     * exact size lays items out so the holder for an early position exists. A position beyond what
     * fits would give a null holder and a NullPointerException.
     */
    static void tapItem(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(80, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 600, 80);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void opensWithFirstFrameSquareAndThemeHidesAdOverlayAndRequestsInterstitial() throws Exception {
        // The preview bitmap and theme drawable are not set by the time open returns, so the test
        // polls until both appear.
        assertTrue(waitFor(() -> bitmap(editor.previewImage) != null && editor.themeImage.getDrawable() != null));
        assertEquals(side, bitmap(editor.previewImage).getWidth());
        assertEquals(side, bitmap(editor.previewImage).getHeight());
        assertEquals(side, editor.saveLayout.getLayoutParams().width);
        // The corner pixel comes from the first frame, which is the one the editor shows on
        // opening.
        assertEquals(0xFFFFC107, bitmap(editor.previewImage).getPixel(2, 2));
        assertNotNull(editor.interstitialAd);
        assertEquals(View.VISIBLE, editor.adProgress.getVisibility());
        // The ad progress stays visible until 5000 ms of idling have passed.
        Screens.idleFor(5000);
        assertEquals(View.GONE, editor.adProgress.getVisibility());
    }

    @Test
    public void effectTapShowsTheEffectAndClearsTheTheme() {
        editor.effectButton.performClick();
        assertEquals(View.VISIBLE, editor.effectRecycler.getVisibility());
        assertEquals(View.GONE, editor.bottomLayout.getVisibility());
        assertEquals(2, editor.effectRecycler.getAdapter().getItemCount());
        // Choosing the second of the two effects still gives a square bitmap, and it clears the
        // theme image.
        tapItem(editor.effectRecycler, 1);
        assertEquals(side, bitmap(editor.previewImage).getWidth());
        int effect = bitmap(editor.previewImage).getPixel(5, 5);
        // Shifting right by 24 without sign gives the alpha byte, so the effect leaves the pixel
        // partly transparent at alpha 110.
        assertEquals(110, effect >>> 24);
        // Shifting by 8 and by 16 with a 0xFF mask gives the green and red channels, so the effect
        // leaves green above red.
        assertTrue((effect >> 8 & 0xFF) > (effect >> 16 & 0xFF));
        assertNull(editor.themeImage.getDrawable());
    }

    @Test
    public void frameTapShowsThatFrameAndItsTheme() throws Exception {
        editor.frameButton.performClick();
        assertEquals(View.VISIBLE, editor.glaryRecycler.getVisibility());
        // Waits for the opening theme before tapping. The check below then reads a theme that
        // follows the tap.
        waitFor(() -> editor.themeImage.getDrawable() != null);
        tapItem(editor.glaryRecycler, 1);
        assertEquals(FRAME2, bitmap(editor.previewImage).getPixel(2, 2));
        // Samples x = 10 two rows above the theme's bottom and masks with 0xFFFFFF, so only RGB is
        // compared and alpha may differ.
        assertTrue(waitFor(() -> bitmap(editor.themeImage) != null
                && (bitmap(editor.themeImage).getPixel(10, bitmap(editor.themeImage).getHeight() - 2) & 0xFFFFFF) == (FRAME2 & 0xFFFFFF)));
    }

    @Test
    public void stickerTabsLightTheirOwnImageListTheirFolderAndATapAddsTheOverlayInEdit() {
        editor.stickerButton.performClick();
        assertEquals(View.VISIBLE, editor.stickerOptions.getVisibility());
        assertEquals(View.VISIBLE, editor.stickerRecycler.getVisibility());
        ImageView[] tabs = {editor.category1Tab, editor.category2Tab, editor.category3Tab, editor.category4Tab};
        String[] folders = {"funny", "category1", "category2", "words"};
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].performClick();
            for (int j = 0; j < tabs.length; j++) {
                // Only the clicked tab shows the highlight colour at (20, 20). The other three
                // show the plain colour.
                assertEquals(i == j ? 0xFFFF9800 : 0xFF546E7A, bitmap(tabs[j]).getPixel(20, 20));
            }
            // Each tab also points the sticker adapter at its own asset folder, in the same order
            // as the tabs.
            assertEquals(folders[i], editor.stickerAdapter.path);
        }
        // Tapping a sticker adds a text overlay, not a sticker view. It becomes the active text
        // overlay and starts in edit mode.
        tapItem(editor.stickerRecycler, 0);
        assertEquals(1, editor.textFrame.getChildCount());
        TextOverlayView overlay = (TextOverlayView) editor.textFrame.getChildAt(0);
        assertSame(overlay, EditAct.activeTextOverlay);
        assertTrue(overlay.inEdit);
        assertEquals(0xFFFFFFFF, overlay.bitmap.getPixel(32, 32));
    }

    /** A touch at (x, y) in the view, dispatched through the window as a finger would. */
    private static void touch(View view, int action, float x, float y) {
        // Converts view coordinates to window coordinates by adding the view's location in its
        // window. The event is dispatched from the root so any view stacked above can take it, as
        // it would a finger.
        int[] at = new int[2];
        view.getLocationInWindow(at);
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + x, at[1] + y, 0));
    }

    /**
     * Down and up at one point, then 1 ms of idling so work queued by the touch has run before the
     * caller asserts.
     */
    private static void tap(View view, float x, float y) {
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_UP, x, y);
        Screens.idleFor(1);
    }

    /**
     * After 5000 ms the hint screen is dismissed by a tap at (5, 5) and must then be gone.
     */
    private void waitOutAdAndTapAwayTheHint() {
        Screens.idleFor(5000);
        tap(editor.transScreen, 5, 5);
        assertEquals(View.GONE, editor.transScreen.getVisibility());
    }

    @Test
    public void photoFromTheGalleryReplacesTheMainPhotoWhichDrags() throws Exception {
        editor.resetButton.performClick();
        // The reset button starts a chooser for a result. The real pick request is the intent
        // carried inside it as EXTRA_INTENT.
        Intent chooser = shadowOf(editor).getNextStartedActivityForResult().intent;
        Intent pick = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        // Set to a non-zero value so the test can see that accepting a new photo resets the count
        // to 0.
        EditAct.overlayCount = 2;
        shadowOf(editor).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Gallery.image(editor, 0xFF3F51B5)));
        // The main image must show exactly the bitmap the editor decoded from the picked URI.
        assertSame(editor.cameraBitmap, bitmap(editor.mainImage));
        assertEquals(0, EditAct.overlayCount);
        waitOutAdAndTapAwayTheHint();
        touch(editor.mainImage, MotionEvent.ACTION_DOWN, 50, 50);
        // Moving from (50, 50) to (70, 40) shifts the photo by +20 in x. Only x is asserted.
        touch(editor.mainImage, MotionEvent.ACTION_MOVE, 70, 40);
        assertEquals(20f, editor.mainImage.getTranslationX(), 0.01f);
    }

    @Test
    public void tappingAnOverlaySelectsItDeleteRemovesItAndTheCanvasDropsHandles() {
        Bitmap square = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        // Both overlays start centred in the text frame. Adding the second takes edit mode away
        // from the first.
        editor.addOverlayFromBitmap(square);
        TextOverlayView first = EditAct.activeTextOverlay;
        editor.addOverlayFromBitmap(square);
        TextOverlayView second = EditAct.activeTextOverlay;
        assertFalse(first.inEdit);
        waitOutAdAndTapAwayTheHint();
        float cx = editor.textFrame.getWidth() / 2f;
        float cy = editor.textFrame.getHeight() / 2f;
        // A touch at the centre hits the second, top overlay. Dragging 60 px moves its 60 px
        // square from left cx - 30 to cx + 30.
        touch(editor.textFrame, MotionEvent.ACTION_DOWN, cx, cy);
        touch(editor.textFrame, MotionEvent.ACTION_MOVE, cx + 60, cy);
        touch(editor.textFrame, MotionEvent.ACTION_UP, cx + 60, cy);
        assertSame(second, EditAct.activeTextOverlay);
        assertEquals(cx + 30, second.bounds().left, 1f);
        // The second overlay now spans cx + 30 to cx + 90, so the centre hits the first overlay.
        // Selecting it puts it in edit and takes edit from the second.
        touch(editor.textFrame, MotionEvent.ACTION_DOWN, cx, cy);
        assertSame(first, EditAct.activeTextOverlay);
        assertTrue(first.inEdit);
        assertFalse(second.inEdit);
        touch(editor.textFrame, MotionEvent.ACTION_UP, cx, cy);
        float right = first.bounds().right;
        // Dragging the bottom-right resize handle by (30, 30) doubles the corner's distance from
        // the centre. The 60 px square becomes 120 px about cx, and its right edge moves from cx +
        // 30 to cx + 60.
        touch(editor.textFrame, MotionEvent.ACTION_DOWN, right, first.bounds().bottom);
        touch(editor.textFrame, MotionEvent.ACTION_MOVE, right + 30, first.bounds().bottom + 30);
        assertEquals(right + 30, first.bounds().right, 1f);

        // In edit mode the top-left corner is the delete handle, so touching it removes the first
        // overlay from the static list and from the frame.
        touch(editor.textFrame, MotionEvent.ACTION_DOWN, first.bounds().left, first.bounds().top);
        assertFalse(EditAct.overlayViews.contains(first));
        assertEquals(1, editor.textFrame.getChildCount());

        tap(editor.textFrame, second.bounds().centerX(), second.bounds().centerY());
        assertTrue(second.inEdit);
        // addStickerItem takes its image from pendingBitmap. The new sticker becomes the active
        // sticker and clears edit on the text overlay.
        EditAct.pendingBitmap = square;
        editor.addStickerItem();
        StickerView sticker = EditAct.activeSticker;
        assertFalse(second.inEdit);
        tap(editor.textFrame, second.bounds().centerX(), second.bounds().centerY());
        assertTrue(second.inEdit);
        assertFalse(sticker.inEdit);
        // Stickers sit in their own frame, so the tap is aimed at it. Selecting a sticker clears
        // edit on text overlays, and selecting a text overlay clears it on the sticker.
        tap(editor.stickerFrame, sticker.bounds().centerX(), sticker.bounds().centerY());
        assertTrue(sticker.inEdit);
        assertFalse(second.inEdit);
        // A tap on empty canvas takes edit mode away from both kinds of overlay.
        tap(editor.canvasArea, 5, 5);
        assertFalse(sticker.inEdit);
        assertFalse(second.inEdit);
    }

    @Test
    public void saveWritesTheSquareAsJpegScansItAndOpensShareWithIt() {
        editor.addOverlayFromBitmap(Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888));
        BitmapOverlayView<?> overlay = EditAct.activeTextOverlay;
        editor.saveButton.performClick();
        // Saving turns off edit mode on the active overlay.
        assertFalse(overlay.inEdit);
        File saved = new File(ImageStore.savedImagePath);
        // The file goes into the app's folder directly under external storage, as a non-empty jpg.
        assertEquals(new File(Environment.getExternalStorageDirectory(), "Smoke Name Art"), saved.getParentFile());
        assertTrue(saved.getName().endsWith(".jpg") && saved.length() > 0);
        assertEquals(side, EditAct.savedBitmap.getWidth());
        // The saved path is handed to the media scanner, and the share screen opens showing the
        // same savedBitmap object.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved.getAbsolutePath()));
        Intent share = shadowOf(editor).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        ShareActivity screen = open(ShareActivity.class);
        assertSame(EditAct.savedBitmap, bitmap(screen.finalImage));
    }

    @Test
    public void saveThatCannotWriteStaysInTheEditor() throws Exception {
        File root = Environment.getExternalStorageDirectory();
        root.mkdirs();
        // A plain file where the folder should be means the save cannot write into it. The editor
        // then starts nothing and shows a "Try Again" toast.
        assertTrue(new File(root, "Smoke Name Art").createNewFile());
        editor.saveButton.performClick();
        assertNull(shadowOf(editor).getNextStartedActivity());
        assertEquals("Try Again", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backClosesPanelsInOrderThenGoesHome() {
        // Each back press closes the open panel to INVISIBLE. The sticker panel needs two presses,
        // first for its list and then for its options, and no screen starts while panels close.
        editor.effectButton.performClick();
        editor.onBackPressed();
        assertEquals(View.INVISIBLE, editor.effectRecycler.getVisibility());
        assertEquals(View.VISIBLE, editor.bottomLayout.getVisibility());
        editor.frameButton.performClick();
        editor.onBackPressed();
        assertEquals(View.INVISIBLE, editor.glaryRecycler.getVisibility());
        editor.stickerButton.performClick();
        editor.onBackPressed();
        assertEquals(View.INVISIBLE, editor.stickerRecycler.getVisibility());
        editor.onBackPressed();
        assertEquals(View.INVISIBLE, editor.stickerOptions.getVisibility());
        assertNull(shadowOf(editor).getNextStartedActivity());
        // With no panel open, back starts the home screen, empties the static overlay list, clears
        // the active overlay and finishes the editor.
        editor.addOverlayFromBitmap(Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888));
        editor.onBackPressed();
        assertEquals(MainsplshActivity.class.getName(), Screens.started(editor));
        assertTrue(EditAct.overlayViews.isEmpty());
        assertNull(EditAct.activeTextOverlay);
        assertTrue(editor.isFinishing());

        EditAct other = open(EditAct.class);
        // The back button on a fresh editor also goes home.
        other.backButton.performClick();
        assertEquals(MainsplshActivity.class.getName(), Screens.started(other));
    }
}
