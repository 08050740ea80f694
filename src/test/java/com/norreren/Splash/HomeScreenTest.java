/*
 * Robolectric tests for the home screen MainsplshActivity. One test taps each button and checks
 * the screen or intent it starts. The other checks the promo area, which shows an app from
 * StartActivity.splashApps or falls back to the banner. Screens.reset clears static lists and
 * links first, and Screens.offline drops the active network to reach the offline branches.
 */
package com.norreren.Splash;

import static com.norreren.Splash.Screens.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

import aldevan.MediaLoadersTest;

import com.norreren.smokenameart.EditAct;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import data.AppEntry;
import storage.ImageStore;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    @Before
    public void setUp() {
        Screens.reset();
    }

    @Test
    public void buttonsOpenEditorCreationsShareStoreAndPrivacy() {
        // The test expects WebActivity to load this static link later; reset sets it back to null
        // for the next test.
        ImageStore.privacyLink = "https://www.example.com/privacy-policy";
        // Installs MediaLoadersTest's provider under the MediaStore authority, so the screen's
        // media queries have a provider to reach under Robolectric.
        Robolectric.setupContentProvider(MediaLoadersTest.MediaProvider.class, MediaStore.AUTHORITY);
        MainsplshActivity home = open(MainsplshActivity.class);
        home.startButton.performClick();
        assertEquals(EditAct.class.getName(), Screens.started(home));
        home.moreButton.performClick();
        assertEquals(MyCreationActivity.class.getName(), Screens.started(home));
        home.shareButton.performClick();
        // Share starts a chooser, and the send intent itself is wrapped in the chooser's
        // EXTRA_INTENT.
        Intent chooser = shadowOf(home).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertNotNull(share.getParcelableExtra(Intent.EXTRA_STREAM));
        home.rateButton.performClick();
        assertEquals("market://details?id=com.norreren.smokenameart",
                shadowOf(home).getNextStartedActivity().getData().toString());
        home.privacyButton.performClick();
        assertEquals(WebActivity.class.getName(), Screens.started(home));
        // WebActivity is opened with a plain intent and still loads the privacy link, so the link
        // comes from the static field set above, not from the intent.
        WebActivity web = open(WebActivity.class);
        assertEquals("https://www.example.com/privacy-policy", shadowOf(web.webView).getLastLoadedUrl());

        // With no active network, the rate button shows this toast instead of opening the store.
        Screens.offline();
        home.rateButton.performClick();
        assertEquals("Check Your Internet Connection", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void promoShowsAnAppInsideTheListOrTheBannerOffline() {
        StartActivity.splashApps.add(new AppEntry("Only", "market://details?id=only", "http://backend.example/ws/images/photoframes_icon.png",
                "http://backend.example/ws/images/photoframes_banner.png"));
        // Six openings with a single listed app: whatever entry the promo picks must be that one,
        // with rating 4 and a tap that opens its link.
        for (int i = 0; i < 6; i++) {
            MainsplshActivity home = open(MainsplshActivity.class);
            assertEquals(View.VISIBLE, home.adLayout.getVisibility());
            assertEquals("Only", home.adAppNameView.getText().toString());
            assertEquals(4f, home.adRatingBar.getRating(), 0f);
            assertNotNull(home.nativeBannerAd);
            home.callToInstallView.performClick();
            assertEquals("market://details?id=only", shadowOf(home).getNextStartedActivity().getData().toString());
        }
        // With an empty list, the banner layout is shown in place of an app.
        StartActivity.splashApps.clear();
        assertEquals(View.VISIBLE, open(MainsplshActivity.class).bannerLayout.getVisibility());

        // Offline, even a listed app is not promoted: the banner shows and the app layout is gone.
        StartActivity.splashApps.add(new AppEntry("Only", "l", "i", "b"));
        Screens.offline();
        MainsplshActivity offline = open(MainsplshActivity.class);
        assertEquals(View.VISIBLE, offline.bannerLayout.getVisibility());
        assertEquals(View.GONE, offline.adLayout.getVisibility());
    }
}
