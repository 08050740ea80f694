package com.google.android.material.bottomappbar;

import android.animation.Animator;
import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;

/**
 * Stand-in for the Material library's BottomAppBar, whose minified members (S, T, a) the served
 * library lacks: only what the app's animation listeners use.
 */
public class BottomAppBar extends Toolbar {
    /** The running FAB animation. */
    public Animator S;
    /** The running FAB translation animation. */
    public Animator T;

    public BottomAppBar(Context context) {
        super(context);
    }

    /** Moves the menu view by the offset and shows or hides it. */
    public static void a(BottomAppBar bar, ActionMenuView menuView, int offset, boolean visible) {
        menuView.setTranslationX(offset);
        menuView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }
}
