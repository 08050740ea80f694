package com.norreren.Splash;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The README's start command: runs the app from its manifest's launcher under Robolectric, lets
 * its timers and network answers run, taps on to the home screen and the editor, and saves a PNG
 * of each screen it shows in target/screens. It asserts nothing; CI does not run it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    private final File screens = new File("target/screens");
    private int shown;

    private void save(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The decor view has its size from setup(). A zero width or height would make createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The counter keeps files in the order the screens were shown, e.g.
        // "1-SplashActivity.png", then "2-…".
        File file = new File(screens, ++shown + "-" + activity.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + file);
    }

    /** Lets the screen's timers run for the given time, with its network answers arriving. */
    private void run(Duration time) throws Exception {
        // Each round sleeps 20 ms of real time so network threads can answer, then advances the
        // looper 100 ms. Three seconds take 30 rounds, about 0.6 s of real time.
        for (long ms = 0; ms < time.toMillis(); ms += 100) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private Activity open(Intent intent, int seconds) throws Exception {
        // The launcher intent names its screen only by component, so the class is loaded by that
        // name.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        run(Duration.ofSeconds(seconds));
        save(activity);
        return activity;
    }

    @Test
    public void start() throws Exception {
        // Must exist before the first save, or FileOutputStream fails.
        screens.mkdirs();
        String name = RuntimeEnvironment.getApplication().getPackageName();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(name);
        Activity splash = open(launch, 2);
        // Two seconds already run plus four more pass the splash screen's 5 s timer, so it has
        // started the next screen.
        run(Duration.ofSeconds(4));
        Activity start = open(shadowOf(splash).getNextStartedActivity(), 3);
        // The start screen and the home screen both use R.id.start for their forward button.
        start.findViewById(com.norreren.smokenameart.R.id.start).performClick();
        Activity home = open(shadowOf(start).getNextStartedActivity(), 3);
        home.findViewById(com.norreren.smokenameart.R.id.start).performClick();
        Activity editor = open(shadowOf(home).getNextStartedActivity(), 6);
        // These taps lead to the sticker panel's first category. One more second lets its images
        // appear before the last picture.
        editor.findViewById(com.norreren.smokenameart.R.id.transcreen).performClick();
        editor.findViewById(com.norreren.smokenameart.R.id.sticker).performClick();
        editor.findViewById(com.norreren.smokenameart.R.id.caty1).performClick();
        run(Duration.ofSeconds(1));
        save(editor);
    }
}
