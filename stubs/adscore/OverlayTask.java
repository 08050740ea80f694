package adscore;

/**
 * Stand-in for the ad SDK's background task: execute() runs loadBackground() off the main thread.
 */
public abstract class OverlayTask {
    public abstract void loadBackground();

    public void execute() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                loadBackground();
            }
        }).start();
    }
}
