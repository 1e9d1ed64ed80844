/*
 * Converts sp and dp to whole pixels using the system display metrics, rounding to the nearest
 * pixel.
 */
package com.chat.base.util

import android.content.res.Resources

object SizeUtils {
    interface OnGetSizeListener {

    }

    /*
    * sp转px
     */
    @JvmStatic
    fun spToPx(spValue: Float): Int {
        val displayMetrics = Resources.getSystem().displayMetrics // 获取系统屏幕参数
        // Example: 14 sp at scaledDensity 3 gives 42.5, which truncates to 42; adding 0.5 rounds
        // non-negative values to nearest.
        return (spValue * displayMetrics.scaledDensity + 0.5f).toInt() // 使用 scaledDensity 作为转换因子
    }
    /*
    * dp转px
     */
    @JvmStatic
    fun dpToPx(dpValue: Float): Int {
        // 获取设备的屏幕密度（像素密度），用于单位转换
        val scale = Resources.getSystem().displayMetrics.density
        // 公式：px = dp * 密度 + 0.5f（四舍五入到最近的整数）
        return (dpValue * scale + 0.5f).toInt()
    }


}
