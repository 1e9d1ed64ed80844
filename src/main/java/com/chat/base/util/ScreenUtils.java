/*
 * Sizes come from the application context returned by Utils.getApp unless a context is passed:
 * width and height from the display's real size, and bar heights from the framework's android
 * dimen resources.
 */
package com.chat.base.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.view.WindowManager;

/**
 * Screen sizes in pixels: the whole display, the status bar and the navigation bar.
 */
public final class ScreenUtils {

    private ScreenUtils() {
    }

    public static int getScreenWidth() {
        return realSize().x;
    }

    /** The same as {@link #getScreenWidth()}. */
    public static int screenWidth() {
        return getScreenWidth();
    }

    public static int getScreenHeight() {
        return realSize().y;
    }

    public static int getStatusBarHeight() {
        return getStatusBarHeight(Utils.getApp());
    }

    public static int getStatusBarHeight(Context context) {
        return dimension(context, "status_bar_height");
    }

    public static int getNavBarHeight(Context context) {
        return dimension(context, "navigation_bar_height");
    }

    private static Point realSize() {
        Point point = new Point();
        // getRealSize counts the status and navigation bars; the display-metrics fallback may
        // leave some of them out.
        WindowManager wm = (WindowManager) Utils.getApp().getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            wm.getDefaultDisplay().getRealSize(point);
        } else {
            point.x = Utils.getApp().getResources().getDisplayMetrics().widthPixels;
            point.y = Utils.getApp().getResources().getDisplayMetrics().heightPixels;
        }
        return point;
    }

    /** A size the framework publishes as an android:dimen resource; 0 when it has none. */
    private static int dimension(Context context, String name) {
        // Resources.getSystem can still look up android dimens when no context is given.
        Resources res = context == null ? Resources.getSystem() : context.getResources();
        int id = res.getIdentifier(name, "dimen", "android");
        // An id of 0 means the name is unknown on this device, so the size is reported as 0
        // instead of failing the lookup.
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
