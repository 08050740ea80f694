package app.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.bottomappbar.BottomAppBar;

/**
 * Animation listener which clears {@code BottomAppBar.S} when the animation ends.
 */
public class FabAnimationEndListener extends AnimatorListenerAdapter {

  public final BottomAppBar bottomAppBar;

  public FabAnimationEndListener(BottomAppBar bottomAppBar) {
    this.bottomAppBar = bottomAppBar;
  }

  /**
   * Also runs on cancel, because AnimatorListenerAdapter delivers onAnimationEnd after a cancel as
   * well.
   */
  @Override
  public void onAnimationEnd(Animator unusedAnimator) {
    // Null the animation reference.
    bottomAppBar.S = null;
  }
}
