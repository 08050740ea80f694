/*
 * Checks the overlay classes an ad activity hosts: each kind is built on a Robolectric activity
 * whose intent may carry an AdOverlayInfoParcel, and its onCreate is called directly. With the
 * parcel present an overlay must add a CloseButtonLayout wired back to itself and, when the shared
 * image cache holds a bitmap for the parcel's image id, later set it as the window background;
 * without the parcel the host finishes. Close clicks and the invalid overlay kind are checked
 * through closeReason, finishing and the log.
 */
package app.overlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.ViewGroup;

import com.google.android.gms.ads.internal.overlay.AdOverlayInfoParcel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.function.Function;

import runtime.AdsGlobals;
import runtime.OverlayParams;

/** The test plays the ad activity (the host) that creates the overlay and forwards onCreate. */
@RunWith(RobolectricTestRunner.class)
public class OverlayActivitiesTest {
    private static final int IMAGE_ID = 9;

    @After
    public void clearCache() {
        // The image cache is reached through a static instance, so a bitmap put in one test would
        // still be there for the next test's background check.
        AdsGlobals.instance.imageCache.bitmaps.clear();
    }

    private Activity host(boolean withInfo) {
        Intent intent = new Intent();
        if (withInfo) {
            // Only a URL and an OverlayParams carrying IMAGE_ID are given; every other argument is
            // null, false or 0.
            intent.putExtra(AdOverlayInfoParcel.EXTRA, new AdOverlayInfoParcel(new AdLauncherInfo("u"), null, null,
                    null, null, null, false, null, null, 0, 0, null, null, null,
                    new OverlayParams(IMAGE_ID, 0, 0), null));
        }
        // create() runs the host's own onCreate; each test then calls the overlay's onCreate
        // itself.
        return Robolectric.buildActivity(Activity.class, intent).create().get();
    }

    private CloseButtonLayout closeButton(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Expects the overlay's root as the first child of the content view, with the close button
        // layout as that root's first child.
        return (CloseButtonLayout) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
    }

    /** Lets the background thread run and the main looper deliver what it posted. */
    private Drawable background(Activity activity, Drawable before) throws InterruptedException {
        // Polls at most 100 times, 10 ms apart, about one second in all, stopping once the
        // background differs from the one before; each round idles the main looper so posted work
        // runs.
        for (int i = 0; i < 100 && shadowOf(activity.getWindow()).getBackgroundDrawable() == before; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return shadowOf(activity.getWindow()).getBackgroundDrawable();
    }

    @Test
    public void overlaysShowCloseButtonAndSetCachedBackgroundOrFinishWithoutInfo() throws Exception {
        Bitmap cached = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        AdsGlobals.instance.imageCache.bitmaps.put(IMAGE_ID, cached);
        // Java can't create an array of a generic type, so a raw array is assigned unchecked to
        // the typed one.
        Function<Activity, OverlayActivityBase>[] kinds = new Function[] {
                a -> new DialogOverlayActivity((Activity) a),
                a -> new FullscreenOverlayActivity((Activity) a),
                a -> new InAppOverlayActivity((Activity) a)};
        for (Function<Activity, OverlayActivityBase> kind : kinds) {
            Activity activity = host(true);
            Drawable before = shadowOf(activity.getWindow()).getBackgroundDrawable();
            OverlayActivityBase overlay = kind.apply(activity);
            overlay.onCreate(null);
            // With a parcel the overlay must not finish the host, and the close button must report
            // to the overlay itself.
            assertFalse(activity.isFinishing());
            assertSame(overlay, closeButton(activity).listener);
            Drawable background = background(activity, before);
            assertTrue(background instanceof BitmapDrawable);
            // The very cached bitmap object is expected, not another bitmap with the same pixels.
            assertSame(cached, ((BitmapDrawable) background).getBitmap());

            Activity without = host(false);
            // The same kind with no parcel in its intent must finish its host.
            kind.apply(without).onCreate(null);
            assertTrue(without.isFinishing());
        }
    }

    @Test
    public void noCachedBitmapLeavesTheBackground() throws Exception {
        Activity activity = host(true);
        Drawable before = shadowOf(activity.getWindow()).getBackgroundDrawable();
        new DialogOverlayActivity(activity).onCreate(null);
        // With nothing cached, the polling runs through all its rounds and the background must
        // still be the original drawable.
        assertSame(before, background(activity, before));
    }

    @Test
    public void closeButtonOrItsPaddingClosesWithReasonOne() {
        for (boolean onPadding : new boolean[] {false, true}) {
            Activity activity = host(true);
            OverlayActivityBase overlay = new DialogOverlayActivity(activity);
            overlay.onCreate(null);
            CloseButtonLayout layout = closeButton(activity);
            (onPadding ? layout : layout.closeButton).performClick();
            assertEquals(1, overlay.closeReason);
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void invalidOverlayLogsAndFinishesWithReasonThree() {
        Activity activity = host(true);
        InvalidOverlayActivity overlay = new InvalidOverlayActivity(activity);
        overlay.onCreate(null);
        assertEquals(3, overlay.closeReason);
        assertTrue(activity.isFinishing());
        // ShadowLog keeps every logged message, so the test can look for the warning text.
        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains("does not contain valid overlay type")));
    }
}
