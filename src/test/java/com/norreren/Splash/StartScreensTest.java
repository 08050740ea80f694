/*
 * Robolectric tests for the launch screen, the start screen's first-run registration, its
 * more-apps grid and its list cache, and the BACK handling of the start and home screens. Each
 * test resets static state, then opens a screen by its launch intent or Screens.open. It either
 * advances looper time with idleFor or polls with waitFor until background answers land. The tests
 * confirm a fetch or a write by reading the registration file in target/backend and the PrefsCache
 * keys for cached lists and fetch time.
 */
package com.norreren.Splash;

import static com.norreren.Splash.Screens.open;
import static com.norreren.Splash.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Process;

import com.norreren.smokenameart.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ProxySelector;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import data.PrefsCache;
import storage.ImageStore;

/** Launch, first run, more apps, start button and BACK; the backend stand-in answers. */
@RunWith(RobolectricTestRunner.class)
public class StartScreensTest {
    /**
     * The Robolectric application, used for the launch intent, the shared preferences cache and
     * the activity-resolution switch.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        Screens.reset();
    }

    @Test
    public void launchShowsTitleRequestsInterstitialAndOpensStartAfterFiveSeconds() {
        // The manifest's launcher must resolve to SplashActivity.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // A typeface other than the default shows that the custom title font was applied.
        assertNotEquals(Typeface.DEFAULT, splash.splashText.getTypeface());
        // By 4.9 s the ad request's error line must be in the log, yet nothing has started.
        // Another 0.2 s crosses the five-second mark, StartActivity opens and the splash finishes.
        Screens.idleFor(4900);
        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.equals("error testing3")));
        assertNull(shadowOf(splash).getNextStartedActivity());
        Screens.idleFor(200);
        assertEquals(StartActivity.class.getName(), Screens.started(splash));
        assertTrue(splash.isFinishing());
    }

    /**
     * Treats a missing file as zero lines, so the very first registration can be counted.
     */
    private static long lines(File file) throws Exception {
        return file.exists() ? Files.readAllLines(file.toPath()).size() : 0;
    }

    @Test
    public void firstRunRegistersTheDeviceOnce() throws Exception {
        // The backend appends one line per registration to this file. The count taken before
        // opening is the baseline.
        File registrations = new File("target/backend/registrations.tsv");
        long before = lines(registrations);
        open(StartActivity.class);
        assertTrue(waitFor(() -> {
            try {
                return lines(registrations) == before + 1;
            } catch (Exception e) {
                return false;
            }
        }));
        List<String> all = Files.readAllLines(registrations.toPath());
        // The newest line must match this exact tab-separated record.
        assertEquals("sample_developer\t136\tSmoke Name Art", all.get(all.size() - 1));

        // The second open waits for the grid, then sleeps half a second. A duplicate registration
        // would have time to be written before the count is checked again.
        StartActivity again = open(StartActivity.class);
        waitFor(() -> again.gridView.getAdapter() != null);
        Thread.sleep(500);
        assertEquals(before + 1, lines(registrations));
    }

    @Test
    public void moreAppsGridFillsFromTheBackendAndTapsOpenTheLinks() throws Exception {
        StartActivity start = open(StartActivity.class);
        assertTrue(waitFor(() -> start.gridView.getAdapter() != null && start.gridView.getAdapter().getCount() == 3));
        // The fetch also stores the privacy and more-apps links in ImageStore's static fields, and
        // the fetch time in the preferences.
        assertEquals("https://www.example.com/privacy-policy", ImageStore.privacyLink);
        assertEquals("https://www.example.com/more-apps", ImageStore.acLink);
        assertFalse(PrefsCache.getInstance(app).getString("time_of_get_app_splash").isEmpty());

        start.gridView.performItemClick(null, 1, 1);
        assertEquals("market://details?id=com.example.nameartstudio",
                shadowOf(start).getNextStartedActivity().getData().toString());
        // checkActivities(true) makes startActivity throw when no activity resolves the intent.
        // Tapping the first app then takes the screen's fallback toast path.
        shadowOf(app).checkActivities(true);
        start.gridView.performItemClick(null, 0, 0);
        assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cachedListIsShownForSixHoursThenFetchedAgain() throws Exception {
        // Fetch times are stored in this format. One hour old is inside the six-hour window, so
        // the single cached entry shows at once without a fetch. Seven hours old forces a fetch
        // that yields three apps.
        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        PrefsCache prefs = PrefsCache.getInstance(app);
        prefs.putString("splash1_json", "{\"data\":[{\"application_name\":\"Cached\",\"application_link\":\"l\","
                + "\"icon\":\"i.png\",\"banner\":\"b.png\"}]}");
        prefs.putString("time_of_get_app_splash", format.format(new Date(System.currentTimeMillis() - 3600_000L)));
        assertEquals(1, open(StartActivity.class).gridView.getAdapter().getCount());
        assertEquals("Cached", StartActivity.splashApps.get(0).name);

        prefs.putString("time_of_get_app_splash", format.format(new Date(System.currentTimeMillis() - 7 * 3600_000L)));
        StartActivity later = open(StartActivity.class);
        assertTrue(waitFor(() -> later.gridView.getAdapter() != null && later.gridView.getAdapter().getCount() == 3));
    }

    @Test
    public void offlineWithNothingCachedLeavesTheGridEmpty() throws Exception {
        // Besides reporting no network, the default proxy is pointed at a loopback port, so any
        // HTTP attempt fails. The old selector is restored in finally, so later tests can reach
        // the backend.
        Screens.offline();
        ProxySelector network = ProxySelector.getDefault();
        ProxySelector.setDefault(ProxySelector.of(new InetSocketAddress(InetAddress.getLoopbackAddress(), 9)));
        try {
            StartActivity start = open(StartActivity.class);
            // The "Error :" log proves the failure path ran before the test checks that no adapter
            // was ever set.
            assertTrue(waitFor(() -> ShadowLog.getLogs().stream().anyMatch(l -> l.msg.startsWith("Error :"))));
            assertNull(start.gridView.getAdapter());
        } finally {
            ProxySelector.setDefault(network);
        }
    }

    @Test
    public void startButtonOpensHomeFromHundred() {
        StartActivity start = open(StartActivity.class);
        start.btnStart.performClick();
        Intent home = shadowOf(start).getNextStartedActivity();
        assertEquals(MainsplshActivity.class.getName(), home.getComponent().getClassName());
        // getIntExtra returns 0 when "from" is absent, so a missing extra fails this check.
        assertEquals(100, home.getIntExtra("from", 0));
    }

    @Test
    public void backOfflineWithoutExitListAsksTwiceWithinTwoSecondsThenEnds() {
        // Offline with no cached exit list, the first BACK shows a toast. A second BACK after 2.1
        // s only repeats the prompt, because the two-second window has expired. A third BACK
        // within the window kills the process. ShadowProcess.reset clears the kill flag between
        // the two screens.
        Screens.offline();
        for (Class<? extends android.app.Activity> type : List.of(StartActivity.class, MainsplshActivity.class)) {
            ShadowProcess.reset();
            android.app.Activity screen = open(type);
            screen.onBackPressed();
            assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
            Screens.idleFor(2100);
            screen.onBackPressed();
            assertFalse(ShadowProcess.wasKilled(Process.myPid()));
            screen.onBackPressed();
            assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        }
        // With a cached exit list, even an empty one, BACK opens BackActivity and finishes the
        // start screen instead of asking twice.
        PrefsCache.getInstance(app).putString("exit_json", "{\"data\":[]}");
        StartActivity start = open(StartActivity.class);
        start.onBackPressed();
        assertEquals(BackActivity.class.getName(), Screens.started(start));
        assertTrue(start.isFinishing());
    }
}
