/*
 * Runs real ValueAnimators to their end or cancel to check the bottom app bar's animator
 * listeners. The menu listener is expected to apply its 40 px translation and hide the menu only
 * on a normal end, leaving a cancelled menu visible and unmoved. Each of the two FAB listeners is
 * expected to null only the bar field the test stored its own animator in.
 */
package app.animation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.ActionMenuView;
import org.robolectric.RuntimeEnvironment;

import com.google.android.material.bottomappbar.BottomAppBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BottomBarListenersTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final BottomAppBar bar = new BottomAppBar(context);

    @Test
    public void menuMovesAndHidesWhenAnimationEndsButNotWhenCancelled() {
        ActionMenuView menu = new ActionMenuView(context);
        ValueAnimator ended = ValueAnimator.ofFloat(0f, 1f);
        ended.addListener(new BottomBarMenuAnimationListener(bar, menu, 40, false));
        ended.start();
        ended.end();
        assertEquals(40f, menu.getTranslationX(), 0f);
        assertEquals(View.INVISIBLE, menu.getVisibility());

        ActionMenuView other = new ActionMenuView(context);
        ValueAnimator cancelled = ValueAnimator.ofFloat(0f, 1f);
        cancelled.addListener(new BottomBarMenuAnimationListener(bar, other, 40, false));
        cancelled.start();
        // ValueAnimator.cancel() calls onAnimationCancel and then onAnimationEnd, so this menu
        // stays put only if the listener tells the two calls apart.
        cancelled.cancel();
        assertEquals(0f, other.getTranslationX(), 0f);
        assertEquals(View.VISIBLE, other.getVisibility());
    }

    @Test
    public void fabListenersClearTheirAnimatorWhenItEnds() {
        ValueAnimator fab = ValueAnimator.ofFloat(0f, 1f);
        ValueAnimator translation = ValueAnimator.ofFloat(0f, 1f);
        bar.S = fab;
        bar.T = translation;
        fab.addListener(new FabAnimationEndListener(bar));
        fab.start();
        fab.end();
        assertNull(bar.S);
        // Ending the first animator must leave the second field untouched until its own animator
        // ends.
        assertEquals(translation, bar.T);

        translation.addListener(new FabTranslationEndListener(bar));
        translation.start();
        translation.end();
        assertNull(bar.T);
    }
}
