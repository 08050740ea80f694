/*
 * Robolectric tests for the exit screen BackActivity, its rating dialog and the thank-you screen.
 * Each test starts with Screens.reset, so static lists and ad flags from an earlier test do not
 * leak in. Most tests then open BackActivity through exitScreenWithApps and drive taps, BACK
 * presses and looper time. They check what the activity started through its Robolectric shadow.
 */
package com.norreren.Splash;

import static com.norreren.Splash.Screens.open;
import static com.norreren.Splash.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ImageView;

import com.norreren.smokenameart.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import ads.InterstitialAd;
import data.PrefsCache;

@RunWith(RobolectricTestRunner.class)
public class ExitScreensTest {

    @Before
    public void setUp() {
        Screens.reset();
    }

    /**
     * Polls up to 200 times, 50 ms apart, idling the main looper each time, so about ten seconds,
     * until the exit list arrives. Every test that uses this helper expects exactly three apps, so
     * a different list fails here rather than later.
     */
    private BackActivity exitScreenWithApps() throws InterruptedException {
        BackActivity exit = open(BackActivity.class);
        assertTrue(waitFor(() -> exit.gridView.getAdapter() != null && exit.gridView.getAdapter().getCount() == 3));
        return exit;
    }

    @Test
    public void gridFillsFromTheExitListAndATapOpensTheLink() throws Exception {
        BackActivity exit = exitScreenWithApps();
        assertEquals("Name Art Studio", BackActivity.apps.get(0).name);
        // Position 2 is the third app. performItemClick with a null view still runs the grid's
        // item listener, which must start a browsable intent for that app's store link.
        exit.gridView.performItemClick(null, 2, 2);
        Intent open = shadowOf(exit).getNextStartedActivity();
        assertEquals("market://details?id=com.example.textonphoto", open.getData().toString());
        assertTrue(open.hasCategory(Intent.CATEGORY_BROWSABLE));
    }

    @Test
    public void anEmptyListIsFetchedOnceNotOverAndOver() throws Exception {
        // An empty cached exit list is not used for the grid. The screen still fetches, and the
        // wait below still sees three apps.
        PrefsCache.getInstance(RuntimeEnvironment.getApplication()).putString("exit_json", "{\"data\":[]}");
        BackActivity exit = exitScreenWithApps();
        // Keeps the request that answered. assertSame then proves that calling showExitApps again
        // with an empty cache reuses it instead of starting a new fetch.
        Object answered = exit.exitRequest;
        PrefsCache.getInstance(exit).putString("exit_json", "{\"data\":[]}");
        exit.showExitApps();
        assertSame(answered, exit.exitRequest);
    }

    /**
     * BACK on the exit screen must show the rating dialog. getLatestDialog returns the most
     * recently shown dialog, so it is read right after the press.
     */
    private Dialog ratingDialog(BackActivity exit) {
        exit.onBackPressed();
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Returns the drawable resource id the dialog's ImageView was created from, so a filled star
     * can be told from an empty one without comparing pixels.
     */
    private int star(Dialog dialog, int id) {
        return shadowOf(((ImageView) dialog.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void backOpensRatingDialogWhoseStarsNoAndYesWork() throws Exception {
        BackActivity exit = exitScreenWithApps();
        Dialog dialog = ratingDialog(exit);
        // With two stars, stars up to the tapped one turn to star1 and the next stays rate1. A low
        // rating starts nothing.
        dialog.findViewById(R.id.smile_2).performClick();
        assertEquals(R.drawable.star1, star(dialog, R.id.smile_2));
        assertEquals(R.drawable.rate1, star(dialog, R.id.smile_3));
        assertEquals(null, shadowOf(exit).getNextStartedActivity());
        // Four stars fills stars one to four and opens the app's own store page.
        dialog.findViewById(R.id.smile_4).performClick();
        assertEquals(R.drawable.star1, star(dialog, R.id.smile_1));
        assertEquals(R.drawable.star1, star(dialog, R.id.smile_4));
        assertEquals(R.drawable.rate1, star(dialog, R.id.smile_5));
        assertEquals("market://details?id=com.norreren.smokenameart",
                shadowOf(exit).getNextStartedActivity().getData().toString());

        // With no ad loaded, Yes goes straight to ThankYouActivity. No then opens StartActivity
        // and finishes the exit screen.
        dialog.findViewById(R.id.btn_yes).performClick();
        assertEquals(ThankYouActivity.class.getName(), Screens.started(exit));
        dialog.findViewById(R.id.btn_no).performClick();
        assertEquals(StartActivity.class.getName(), Screens.started(exit));
        assertTrue(exit.isFinishing());
    }

    @Test
    public void yesShowsALoadedInterstitialWhoseCloseOpensThankYou() throws Exception {
        // Makes the interstitial report a fill, so adLoaded is true once the screen is up. After
        // Yes, idleFor(10) runs the work posted on the main looper before ThankYouActivity is
        // checked.
        InterstitialAd.fillForTest = true;
        BackActivity exit = exitScreenWithApps();
        assertTrue(exit.adLoaded);
        ratingDialog(exit).findViewById(R.id.btn_yes).performClick();
        Screens.idleFor(10);
        assertEquals(ThankYouActivity.class.getName(), Screens.started(exit));
    }

    @Test
    public void thankYouThanksThenClosesTheAppScreens() {
        ThankYouActivity thanks = open(ThankYouActivity.class);
        android.view.ViewGroup content = thanks.findViewById(android.R.id.content);
        // The thank-you text must be the first child of the content frame. After 2.1 s of looper
        // time the screen has finished itself.
        assertEquals(thanks.getString(R.string.thank_you), ((android.widget.TextView) content.getChildAt(0)).getText().toString());
        Screens.idleFor(2100);
        assertTrue(thanks.isFinishing());
    }
}
