package com.chat.base.util

import android.content.Context
import android.content.res.Configuration

/** Display sizes in pixels. */
object DisplayUtil {

    @JvmStatic
    fun dp2px(context: Context, dp: Int): Int = (dp * context.resources.displayMetrics.density + 0.5f).toInt()

    /**
     * The screen width as in portrait, i.e. the shorter side, also while the device is in
     * landscape.
     */
    @JvmStatic
    fun getLandscapeScreenWidth(context: Context): Int {
        val metrics = context.resources.displayMetrics
        return if (context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            minOf(metrics.widthPixels, metrics.heightPixels)
        } else {
            metrics.widthPixels
        }
    }
}
