package backpress;

import androidx.activity.OnBackPressedDispatcher;

import androidx.lifecycle.LifecycleOwner;

/**
 * Exposes the androidx back-press dispatcher on top of LifecycleOwner.
 */
public interface OnBackPressedProvider extends LifecycleOwner {

    OnBackPressedDispatcher getOnBackPressedDispatcher();

}
