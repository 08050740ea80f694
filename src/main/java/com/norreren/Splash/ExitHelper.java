package com.norreren.Splash;

import android.os.Process;

/**
 * Ends the app: its process, with every screen in it.
 */
public class ExitHelper {

    public static void exitApp() {
        // Ends the process outright, and no activity callbacks run.
        Process.killProcess(Process.myPid());
    }

    /** The Share screen's BACK ends the app too. */
    public static void handleBackPress() {
        exitApp();
    }
}
