package com.chat.base.network

import android.content.Context
import com.chat.base.base.BaseApp
import com.chat.base.util.CommonUtil

/**
 * The floating debug button's helpers (its drag handler is FloatDragListener): whether the debug
 * view is on, and sizes in pixels.
 */
object FloatDebugView {

    /** The application context (set when this object loads after the app, else on first use). */
    @JvmField
    var context: Context? = runCatching { BaseApp.instance.applicationContext }.getOrNull()

    private fun appContext(): Context = context ?: BaseApp.instance.applicationContext.also { context = it }

    /** On in debug builds and on the allowed test devices. */
    @JvmStatic
    fun isEnabled(): Boolean = CommonUtil.isDebugBuild() || DebugViewDialog.isAllowedDevice()

    @JvmStatic
    fun dp2px(dp: Float): Int = (dp * appContext().resources.displayMetrics.density + 0.5f).toInt()

    @JvmStatic
    fun dp2px(dp: Int): Int = dp2px(dp.toFloat())

    @JvmStatic
    fun getScreenWidth(): Int = appContext().resources.displayMetrics.widthPixels
}
