package app.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import androidx.appcompat.widget.ActionMenuView;

import com.google.android.material.bottomappbar.BottomAppBar;

/**
 * Animation listener which will run
 * {@link BottomAppBar#a(BottomAppBar,
 * ActionMenuView, int, boolean)} when the animation ends if it was not
 * canceled.
 */
public class BottomBarMenuAnimationListener extends AnimatorListenerAdapter {
  public boolean cancelled;
  public final BottomAppBar bottomAppBar;
  public final ActionMenuView menuView;
  public final int offset;
  public final boolean visible;

  /**
   * Offset and visibility are captured now and applied later, when the animation completes.
   */
  public BottomBarMenuAnimationListener(BottomAppBar bottomAppBar, ActionMenuView menuView,
      int offset, boolean visible) {
    this.bottomAppBar = bottomAppBar;
    this.menuView = menuView;
    this.offset = offset;
    this.visible = visible;
  }

  /**
   * A canceled animator still gets onAnimationEnd, and this flag is how that call is told apart.
   */
  @Override
  public void onAnimationCancel(Animator animation) {
    cancelled = true;
  }

  @Override
  public void onAnimationEnd(Animator animation) {
    // Only update the menu view if the animation wasn't cancelled.
    if (!cancelled) {
      BottomAppBar.a(bottomAppBar, menuView, offset, visible);
    }
  }
}
