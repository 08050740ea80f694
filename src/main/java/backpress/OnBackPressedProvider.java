package backpress;

import androidx.activity.OnBackPressedDispatcher;

import frame.FrameAdapter;

/**
 * Exposes the androidx back-press dispatcher on top of FrameAdapter.
 */
public interface OnBackPressedProvider extends FrameAdapter {

    OnBackPressedDispatcher getOnBackPressedDispatcher();

}
