package adscore;

import android.content.Intent;
import android.os.Bundle;

import wrapper.Wrapper;

/**
 * Stand-in for the ad SDK's overlay lifecycle interface: the ad activity (the host) forwards its
 * lifecycle to these; each does nothing unless overridden.
 */
public abstract class LifecycleHandler {
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onRestart() {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onBackPressed() {
    }

    public boolean isBackBlocked() {
        return false;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onPreDestroy() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onWrapperReady(Wrapper wrapper) {
    }
}
