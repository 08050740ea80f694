/*
 * Calls OverlayLifecycleHandler's lifecycle methods in the order a hosting activity would forward
 * them, with an AdOverlayInfoParcel holding a counting opened listener and a RecordingCallback.
 * The tests check when onCreate notifies the listener and the callback, the cases where it
 * finishes the host instead, and that the close event is sent once even as pause, stop and destroy
 * follow a finish.
 */
package app.overlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.ads.internal.overlay.AdOverlayInfoParcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import wrapper.Wrapper;

/** The test plays the ad activity (the host) that forwards its lifecycle to the handler. */
@RunWith(RobolectricTestRunner.class)
public class OverlayLifecycleHandlerTest {
    /**
     * Shared by every handler a test builds, so its counts add up across them; JUnit creates a new
     * instance for each test.
     */
    private final OverlayInfoCreatorTest.RecordingCallback callback = new OverlayInfoCreatorTest.RecordingCallback();
    /**
     * A one-element array gives the lambda in info() a count it can capture and increment.
     */
    private final int[] opened = new int[1];

    private AdOverlayInfoParcel info(AdLauncherInfo launcherInfo) {
        AdOverlayInfoParcel.OpenedListener listener = () -> opened[0]++;
        return new AdOverlayInfoParcel(launcherInfo, new Wrapper(listener), new Wrapper(callback), null, null,
                null, false, null, null, 0, 0, null, null, null, null, null);
    }

    private Activity host(Intent intent) {
        return Robolectric.buildActivity(Activity.class, intent).create().get();
    }

    @Test
    public void firstCreationOpensUnlessTheIntentSaysNot() {
        Activity activity = host(new Intent());
        new OverlayLifecycleHandler(activity, info(new AdLauncherInfo("http://ad.example/"))).onCreate(null);
        assertEquals(1, opened[0]);
        assertEquals(1, callback.opened);
        assertFalse(activity.isFinishing());

        // With shouldCallOnOverlayOpened false the listener still counts, 1 to 2, but the
        // callback's opened count stays at 1.
        Activity quiet = host(new Intent().putExtra("shouldCallOnOverlayOpened", false));
        new OverlayLifecycleHandler(quiet, info(new AdLauncherInfo("http://ad.example/"))).onCreate(null);
        assertEquals(2, opened[0]);
        assertEquals(1, callback.opened);
    }

    @Test
    public void finishesWithoutInfoAfterRecreationOrWhenTheLauncherRefuses() {
        Activity noInfo = host(new Intent());
        new OverlayLifecycleHandler(noInfo, null).onCreate(null);
        assertTrue(noInfo.isFinishing());

        // This handler never gets onCreate; the state it saves after a resume goes to a new
        // handler's onCreate, which must finish the recreated host without notifying the listener.
        OverlayLifecycleHandler shown = new OverlayLifecycleHandler(host(new Intent()), info(new AdLauncherInfo("u")));
        shown.onResume();
        Bundle saved = new Bundle();
        shown.onSaveInstanceState(saved);
        Activity recreated = host(new Intent());
        new OverlayLifecycleHandler(recreated, info(new AdLauncherInfo("u"))).onCreate(saved);
        assertTrue(recreated.isFinishing());
        assertEquals(0, opened[0]);

        Activity refused = host(new Intent());
        // A parcel with no launcher info must finish the host as well.
        new OverlayLifecycleHandler(refused, info(null)).onCreate(null);
        assertTrue(refused.isFinishing());
    }

    @Test
    public void secondResumeFinishesAndCloseIsSentOnce() {
        Activity activity = host(new Intent());
        OverlayLifecycleHandler handler = new OverlayLifecycleHandler(activity, info(new AdLauncherInfo("u")));
        handler.onCreate(null);
        handler.onResume();
        assertEquals(1, callback.resumed);
        assertFalse(activity.isFinishing());
        handler.onPause();
        assertEquals(0, callback.closed);
        // The first resume reaches the callback; a second resume after a pause finishes the host
        // instead, with no close sent yet.
        handler.onResume();
        assertTrue(activity.isFinishing());

        handler.onPause();
        handler.onStop();
        handler.onDestroy();
        // After the finish, pause, stop and destroy bring closed to exactly 1, and the two pauses
        // give paused 2.
        assertEquals(1, callback.closed);
        assertEquals(2, callback.paused);
    }
}
