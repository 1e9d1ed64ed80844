package com.welritra.floatingview;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A manager that keeps a floating view above the content of whichever activity is in front:
 * the view is added once, then moved between activities by attach/detach.
 */
public interface IFloating {

    /**
     * Adds the view on top, with the manager's default layout params (or the view's own).
     */
    default void add(View view) {
        add(view, null, -1);
    }

    /**
     * Adds the view at the given child index of the container (-1 = on top).
     */
    default void add(View view, int level) {
        add(view, null, level);
    }

    default void add(View view, FrameLayout.LayoutParams params) {
        add(view, params, -1);
    }

    void add(View view, FrameLayout.LayoutParams layoutParams, int level);

    void remove(View view);

    /**
     * Puts the floating view into the activity's content FrameLayout.
     */
    void attach(Activity activity);

    /**
     * Takes the floating view out of the activity's content FrameLayout.
     */
    void detach(Activity activity);
}
