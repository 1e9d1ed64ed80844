package com.chat.base.util.statusbar;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Status bar colour and icon shade of a window; "transparent" lays the page under the status bar.
 */
public final class StatusBarCompat {

    private static final int LAYOUT_UNDER_STATUS_BAR =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;

    /** The colour each window had before makeTransparent, for restoreStatusBar. */
    private static final Map<Window, Integer> savedColors = new WeakHashMap<>();

    private StatusBarCompat() {
    }

    /** light = a light bar background, so the status bar icons and text are drawn dark. */
    public static void setLightStatusBar(Window window, boolean light) {
        if (window == null) return;
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (light) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    public static void setStatusBarColor(Activity activity, int color) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    /** A transparent status bar with the page laid out under it. */
    public static void setStatusBarTransparent(Activity activity) {
        Window window = activity.getWindow();
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | LAYOUT_UNDER_STATUS_BAR);
        setStatusBarColor(activity, Color.TRANSPARENT);
    }

    /** The launch pages' bar: transparent, page under it. */
    public static void applyStatusBar(Activity activity) {
        setStatusBarTransparent(activity);
    }

    /** Like setStatusBarTransparent, keeping the current colour for restoreStatusBar. */
    public static void makeTransparent(Activity activity) {
        Window window = activity.getWindow();
        if (!savedColors.containsKey(window)) {
            savedColors.put(window, window.getStatusBarColor());
        }
        setStatusBarTransparent(activity);
    }

    /** Undoes makeTransparent: the page below the bar again, in the colour it had. */
    public static void restoreStatusBar(Activity activity) {
        Window window = activity.getWindow();
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() & ~LAYOUT_UNDER_STATUS_BAR);
        Integer color = savedColors.remove(window);
        if (color != null) {
            setStatusBarColor(activity, color);
        }
    }
}
