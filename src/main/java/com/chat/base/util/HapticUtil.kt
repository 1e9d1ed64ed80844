/*
 * Gives a clock-tick haptic pulse on a view, ignoring the view's own haptic setting, and logs each
 * call.
 */
package com.chat.base.util

import android.view.HapticFeedbackConstants
import android.view.View

object HapticUtil {
    fun performHaptic(view: View) {
        LogUtils.log("HapticUtil", "click")
        view.performHapticFeedback(
            HapticFeedbackConstants.CLOCK_TICK,
            HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING
        )
    }

}
