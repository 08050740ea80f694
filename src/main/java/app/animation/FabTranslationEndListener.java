package app.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.bottomappbar.BottomAppBar;

/**
 * Animation listener which clears {@code BottomAppBar.T} when the animation ends.
 */
public class FabTranslationEndListener extends AnimatorListenerAdapter {

  public final BottomAppBar bottomAppBar;

  public FabTranslationEndListener(BottomAppBar bottomAppBar) {
    this.bottomAppBar = bottomAppBar;
  }

  /**
   * Also runs on cancel, because AnimatorListenerAdapter delivers onAnimationEnd after a cancel as
   * well.
   */
  @Override
  public void onAnimationEnd(Animator unusedAnimator) {
    // Null the animation reference.
    bottomAppBar.T = null;
  }
}
