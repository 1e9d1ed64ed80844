/*
 * Keeps one floating view in a process-wide singleton and moves it into the content FrameLayout of
 * whichever activity calls attach. add records the view, its layout params and its child index,
 * then inserts it into the current container, if there is one. attach(activity) looks up
 * android.R.id.content, keeps it weakly and re-inserts the view there. detach removes the view
 * only if it still sits in that container, and forgets the container only if it is the stored one.
 * Because of these identity checks, a detach from the previous activity that arrives after the
 * next activity's attach leaves the view where it is.
 */
package com.welritra.floatingview;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.lang.ref.WeakReference;

/**
 * The app-wide floating view manager (room and live mini windows). One view is shown at a time; it
 * follows the resumed activity: attach on resume puts it into that activity's content view, detach
 * on pause takes it out.
 */
public class FloatingManager implements IFloating {

    /**
     * The volatile field is needed for the double-checked locking in get, so that no thread sees a
     * partly built instance.
     */
    private static volatile FloatingManager mInstance;

    /**
     * Weak so the singleton does not keep an activity's content view alive.
     */
    private WeakReference<FrameLayout> mContainer;
    /**
     * Held strongly and kept through detach, so the next attach can insert the same view again.
     */
    private View attachView;
    /**
     * Child index to insert at; -1 or any index past the child count appends the view, which draws
     * it above the other children.
     */
    private int attachLevel = -1;

    private FloatingManager() {
    }

    /**
     * The lock is taken only while no instance exists; the second null check stops two threads
     * that wait on the lock from each creating one.
     */
    public static FloatingManager get() {
        if (mInstance == null) {
            synchronized (FloatingManager.class) {
                if (mInstance == null) {
                    mInstance = new FloatingManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Same instance as get().
     */
    public static FloatingManager getInstance() {
        return get();
    }

    @Override
    public void add(View view, FrameLayout.LayoutParams layoutParams, int level) {
        if (attachView != null && attachView != view) {
            // A new floating view replaces the one shown before.
            removeFromParent(attachView);
        }
        // Params passed in win; otherwise the view keeps its own; a view without params gets the
        // default bottom-end wrap-content params.
        if (layoutParams != null) {
            view.setLayoutParams(layoutParams);
        } else if (view.getLayoutParams() == null) {
            view.setLayoutParams(getDefaultParams());
        }
        attachView = view;
        attachLevel = level;
        // With no container attached yet, this does nothing and the view waits for the next
        // attach.
        addViewToContainer();
    }

    @Override
    public void remove(View view) {
        // Removes the view from whatever parent it has. The tracked view is cleared only if it is
        // this one, so removing another view keeps the current one tracked.
        removeFromParent(view);
        if (attachView == view) {
            attachView = null;
        }
    }

    @Override
    public void attach(Activity activity) {
        FrameLayout rootView = getActivityRoot(activity);
        if (rootView != null) {
            attach(rootView);
        }
    }

    public void attach(FrameLayout container) {
        mContainer = new WeakReference<>(container);
        // Skipped when the view is already in this container, so a repeated attach does not remove
        // and re-insert it.
        if (attachView != null && attachView.getParent() != container) {
            addViewToContainer();
        }
    }

    @Override
    public void detach(Activity activity) {
        FrameLayout rootView = getActivityRoot(activity);
        if (rootView != null) {
            detach(rootView);
        }
    }

    public void detach(FrameLayout container) {
        if (attachView != null && attachView.getParent() == container) {
            container.removeView(attachView);
        }
        // Cleared only when the container is the stored one, so a late detach does not drop a
        // newer activity's container.
        if (mContainer != null && mContainer.get() == container) {
            mContainer = null;
        }
    }

    private FrameLayout getActivityRoot(Activity activity) {
        if (activity == null) {
            return null;
        }
        try {
            // A window without a FrameLayout content view, or a null window, throws here; the
            // catch returns null and attach or detach then does nothing.
            return (FrameLayout) activity.getWindow().getDecorView().findViewById(android.R.id.content);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private void addViewToContainer() {
        // The container is null before the first attach, after a detach, or once the weak
        // reference is cleared.
        FrameLayout container = mContainer == null ? null : mContainer.get();
        if (attachView == null || container == null) {
            return;
        }
        // addView rejects a child that still has a parent, so the view is first taken out of any
        // previous container.
        removeFromParent(attachView);
        // Example: level 5 with 2 children, or level -1, appends the view; level 1 puts it between
        // the two existing children.
        if (attachLevel >= 0 && attachLevel <= container.getChildCount()) {
            container.addView(attachView, attachLevel);
        } else {
            container.addView(attachView);
        }
    }

    /**
     * Does nothing for a view that has no parent.
     */
    private static void removeFromParent(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    private FrameLayout.LayoutParams getDefaultParams() {
        return new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.END);
    }
}
