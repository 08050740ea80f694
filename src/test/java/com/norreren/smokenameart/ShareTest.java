/*
 * Tests the share screen after a save. setUp makes an empty jpg in the app's folder, points
 * ImageStore.savedImagePath at it and sets a 10 x 10 savedBitmap; each open of ShareActivity then
 * shows that bitmap. The first test covers the preview, its scale animation, the three app
 * buttons, the chooser, the missing-app toast, going home, going back and the process kill. The
 * second covers the promo entry and when the native ad view is filled.
 */
package com.norreren.smokenameart;

import static com.norreren.Splash.Screens.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Process;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.norreren.Splash.MainsplshActivity;
import com.norreren.Splash.Screens;
import com.norreren.Splash.ShareActivity;
import com.norreren.Splash.StartActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

import a4.o4_2;
import a4.q2_2;
import d3.j_2;
import data.AppEntry;
import storage.ImageStore;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    @Before
    public void setUp() throws Exception {
        Screens.reset();
        File folder = new File(Environment.getExternalStorageDirectory(), "Smoke Name Art");
        folder.mkdirs();
        // The file only needs to exist, so it is created empty.
        File saved = new File(folder, "20260102_100000.jpg");
        saved.createNewFile();
        ImageStore.savedImagePath = saved.getPath();
        EditAct.savedBitmap = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
    }

    @Test
    public void showsTheImageAndSendsTheFileToEachAppOrTheChooser() {
        ShareActivity share = open(ShareActivity.class);
        assertSame(EditAct.savedBitmap, EditorTest.bitmap(share.finalImage));
        // The image's scale animation has already started by the time open returns.
        assertTrue(share.animation instanceof android.view.animation.ScaleAnimation && share.animation.hasStarted());
        View[] buttons = {share.whatsappButton, share.instagramButton, share.facebookButton};
        String[] packages = {"com.whatsapp", "com.instagram.android", "com.facebook.katana"};
        for (int i = 0; i < buttons.length; i++) {
            // Each button sends an intent aimed at one app's package. It carries the file as an
            // EXTRA_STREAM URI under the app's own provider authority.
            buttons[i].performClick();
            Intent sent = shadowOf(share).getNextStartedActivity();
            assertEquals(packages[i], sent.getPackage());
            assertEquals("com.norreren.smokenameart.provider", ((Uri) sent.getParcelableExtra(Intent.EXTRA_STREAM)).getAuthority());
        }
        share.shareMoreButton.performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(share).getNextStartedActivity().getAction());
        // With activity checking on, Robolectric throws ActivityNotFoundException for an intent no
        // registered activity can handle. The button then falls back to a toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        share.whatsappButton.performClick();
        assertEquals("WhatsApp doesn't installed", ShadowToast.getTextOfLatestToast());

        share.homeButton.performClick();
        Intent home = shadowOf(share).getNextStartedActivity();
        assertEquals(MainsplshActivity.class.getName(), home.getComponent().getClassName());
        // Home starts a new task and clears the old one, then finishes the share screen.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, home.getFlags());
        assertTrue(share.isFinishing());
        ShareActivity back = open(ShareActivity.class);
        back.backButton.performClick();
        assertTrue(back.isFinishing());
        // Clears the recorded kills so the check below sees only the kill caused by the back
        // press.
        ShadowProcess.reset();
        open(ShareActivity.class).onBackPressed();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void promoStaysInsideTheListAndTheNativeAdFillsOnlyWhenTheTestFillsIt() {
        // With a single promo entry, six opens must each show it, so whatever position the screen
        // picks stays inside the one-entry list.
        StartActivity.splashApps.add(new AppEntry("Only", "market://details?id=only", "i", "b"));
        for (int i = 0; i < 6; i++) {
            assertEquals("Only", open(ShareActivity.class).adAppName.getText().toString());
        }
        ShareActivity unfilled = open(ShareActivity.class);
        // Without fillForTest, idling 10 ms leaves the ad placeholder empty.
        Screens.idleFor(10);
        assertEquals(0, unfilled.adPlaceholder.getChildCount());

        o4_2.Texts texts = new o4_2.Texts() {
            @Override public String n() { return "Headline"; }
            @Override public String o() { return "Body"; }
            @Override public String p() { return "Get"; }
        };
        // A loaded ad with headline, body and call-to-action texts, one image, no icon, price
        // "$1", no stars, no store, advertiser "Maker", and a video value built with false.
        d3.c_2.fillForTest = new o4_2(texts, List.of(new q2_2(new ColorDrawable())), null, "$1", null, null, "Maker", new j_2(false));
        ShareActivity filled = open(ShareActivity.class);
        Screens.idleFor(10);
        UnifiedNativeAdView ad = (UnifiedNativeAdView) filled.adPlaceholder.getChildAt(0);
        assertEquals(View.VISIBLE, filled.adPlaceholder.getVisibility());
        // A filled ad shows the placeholder and hides the promo layout.
        assertEquals(View.GONE, filled.adLayout.getVisibility());
        assertEquals("Headline", ((TextView) ad.getHeadlineView()).getText().toString());
        assertEquals("Get", ((TextView) ad.getCallToActionView()).getText().toString());
        assertEquals("$1", ((TextView) ad.getPriceView()).getText().toString());
        // The null icon and store hide their views as GONE. The null star rating hides its view as
        // INVISIBLE.
        assertEquals(View.GONE, ad.getIconView().getVisibility());
        assertEquals(View.GONE, ad.getStoreView().getVisibility());
        assertEquals(View.INVISIBLE, ad.getStarRatingView().getVisibility());
        assertEquals(View.VISIBLE, ad.getAdvertiserView().getVisibility());
        assertEquals(View.GONE, ad.findViewById(R.id.ad_media).getVisibility());
        // The ad view is bound to the very ad object that was supplied.
        assertSame(d3.c_2.fillForTest, ad.nativeAd);
    }
}
