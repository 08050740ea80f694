/*
 * Shows a thank-you layout, then after 2000 ms finishes this activity along with those below it in
 * the task that share its affinity.
 */
package com.norreren.Splash;

import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.norreren.smokenameart.R;

/**
 * Thanks the user for confirming exit, then closes the app's screens.
 */
public class ThankYouActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thank_you);
        // Handler() binds to this thread's looper, so the finish runs on the UI thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finishAffinity();
            }
        }, 2000);
    }
}
