/*
 * Robolectric tests, with native graphics, for AddText, which turns typed text into an image for
 * the editor. The screen opens with an entry dialog, which enter fills and submits. The tests then
 * press the style, size, shadow and colour controls on the preview. The last test follows the
 * result into EditAct, where the bitmap handed over in EditAct.pendingBitmap becomes a
 * StickerView.
 */
package com.norreren.smokenameart;

import static com.norreren.Splash.Screens.open;

import com.norreren.Splash.Screens;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import stickers.StickerView;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AddTextTest {

    /**
     * Acts on the latest dialog, so it must run right after an entry dialog is shown. The text is
     * set before submit is pressed.
     */
    private static void enter(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.entertext)).setText(text);
        dialog.findViewById(R.id.submit).performClick();
    }

    /**
     * Depth-first search for the first view of the given type under view, returning null if there
     * is none. Callers must pass EditText or a subclass, or the cast throws.
     */
    private static EditText find(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void textDialogAsksAgainForAnEmptyEntryAndCancelOnTheFirstLeaves() {
        AddText screen = open(AddText.class);
        Dialog first = ShadowDialog.getLatestDialog();
        // An empty entry raises an alert. Its positive button plus an idle shows a new entry
        // dialog, which assertNotSame tells apart from the first.
        enter("");
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Enter Value !!", shadowOf(alert).getMessage().toString());
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idleFor(0);
        assertNotSame(first, ShadowDialog.getLatestDialog());
        enter("Ann");
        // The preview wraps the entry with two leading tabs and one trailing space.
        assertEquals("\t\tAnn ", screen.textPreview.getText().toString());

        AddText leaving = open(AddText.class);
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
        // Cancel on the first entry dialog finishes the screen.
        assertTrue(leaving.isFinishing());
    }

    @Test
    public void fontsSizeShadowAndColourStyleTheText() {
        AddText screen = open(AddText.class);
        enter("Ann");
        screen.styleButton.performClick();
        assertEquals(View.VISIBLE, screen.styleGrid.getVisibility());
        // Picking grid item 1 must change the preview's typeface away from the default.
        screen.styleGrid.performItemClick(null, 1, 1);
        assertNotEquals(Typeface.DEFAULT, screen.textPreview.getTypeface());
        screen.styleButton.performClick();
        assertEquals(View.INVISIBLE, screen.styleGrid.getVisibility());

        screen.sizeButton.performClick();
        assertEquals(View.VISIBLE, screen.opacitySeek.getVisibility());
        // Progress 50 must give 35 sp. The expected value is scaled to pixels by scaledDensity,
        // and the 0.5 px tolerance absorbs rounding.
        screen.opacitySeek.setProgress(50);
        assertEquals(35 * screen.getResources().getDisplayMetrics().scaledDensity, screen.textPreview.getTextSize(), 0.5f);
        screen.sizeButton.performClick();
        assertEquals(View.GONE, screen.opacitySeek.getVisibility());

        // The gradient button toggles a gray shadow on and then off, and off reads back as colour
        // 0.
        screen.gradientButton.performClick();
        assertEquals(screen.getResources().getColor(R.color.gray), screen.textPreview.getShadowColor());
        screen.gradientButton.performClick();
        assertEquals(0, screen.textPreview.getShadowColor());

        // Red is confirmed with the positive button and blue is dismissed with the negative one,
        // so red must remain in both the preview and selectedColor.
        for (String hex : new String[] {"#FFFF0000", "#FF0000FF"}) {
            screen.colorButton.performClick();
            AlertDialog colours = ShadowAlertDialog.getLatestAlertDialog();
            find(colours.getWindow().getDecorView(), EditText.class).setText(hex);
            colours.getButton(hex.endsWith("0000") ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
            Screens.idleFor(0);
        }
        assertEquals(0xFFFF0000, screen.textPreview.getCurrentTextColor());
        assertEquals(0xFFFF0000, screen.selectedColor);
    }

    @Test
    public void doneReturnsTheTextAsABitmapThatTheEditorAddsAsAnOverlay() {
        EditAct editor = open(EditAct.class);
        editor.textButton.performClick();
        Intent request = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(AddText.class.getName(), request.getComponent().getClassName());

        AddText screen = open(AddText.class);
        enter("Ann");
        // Measures and lays out the preview by hand, so it has a real size when Done draws it. The
        // returned bitmap's width can then be compared to it.
        screen.textPreview.measure(0, 0);
        screen.textPreview.layout(0, 0, screen.textPreview.getMeasuredWidth(), screen.textPreview.getMeasuredHeight());
        screen.doneButton.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(screen.textPreview.getWidth(), EditAct.pendingBitmap.getWidth());

        // Delivering the result adds a StickerView holding that same bitmap as the first child of
        // stickerFrame, and makes it the active sticker.
        shadowOf(editor).receiveResult(request, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
        StickerView overlay = (StickerView) editor.stickerFrame.getChildAt(0);
        assertSame(EditAct.pendingBitmap, overlay.bitmap);
        assertSame(overlay, EditAct.activeSticker);
    }
}
