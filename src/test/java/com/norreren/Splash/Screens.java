package com.norreren.Splash;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import ads.InterstitialAd;
import storage.ImageStore;

/** What the screen tests share: starting screens, letting answers arrive, going offline. */
public final class Screens {
    private Screens() {
    }

    /** Clears what the screens keep in static fields between runs. */
    public static void reset() {
        // These lists and links are static and outlive a screen. Without clearing them, a test
        // would see the apps and links of the one before.
        StartActivity.splashApps.clear();
        BackActivity.apps.clear();
        ImageStore.acLink = null;
        ImageStore.privacyLink = null;
        InterstitialAd.fillForTest = false;
        d3.c_2.fillForTest = null;
    }

    public static <T extends Activity> T open(Class<T> type) {
        // setup() runs the screen through create, start and resume, so its views are ready when it
        // is returned.
        return Robolectric.buildActivity(type, new Intent(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    /** Lets background answers arrive on the main looper until the condition holds (10 s at most). */
    public static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        // 200 rounds of 50 ms give 10 s. The sleep lets background threads answer, and the idle
        // runs what they posted to the main looper.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Checked once more so the last round counts; false means the time ran out.
        return condition.getAsBoolean();
    }

    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    public static void offline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is what the screens treat as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    /** The class of the screen the activity started last. */
    public static String started(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Each call takes the next recorded intent. Intents without a component, such as market
        // links, report their action; null means nothing was started.
        return intent == null ? null : intent.getComponent() == null ? intent.getAction() : intent.getComponent().getClassName();
    }
}
