/*
 * Watches an activity's window for the soft keyboard. A global layout listener on the decor view
 * compares the visible display height with the screen height after each layout pass. On a change
 * of visibility it stores an estimated keyboard height and calls the listener with true or false.
 * The listener is called only when the state flips, not on every layout pass.
 */
package com.chat.base.util

import android.app.Activity
import android.content.Context
import android.graphics.Rect

class KeyBoardUtil(
    activity: Activity,
    private var visibilityListener: ((Boolean) -> Unit)?
) {
    companion object

    private val decorView = activity.window.decorView
    private var keyboardVisible = false
    private var keyboardHeight = 0

    init {
        // 添加布局监听
        decorView.viewTreeObserver.addOnGlobalLayoutListener {
            checkKeyboardVisibility(activity)
        }
    }

    private fun checkKeyboardVisibility(activity: Activity) {
        val r = Rect()
        decorView.getWindowVisibleDisplayFrame(r)
        val visibleHeight = getVisibleDisplayHeight(activity)
        val screenHeight = getScreenHeight(activity)
        // Example: screen 2400, visible 1500 and status bar 80 give 820, above the threshold, so
        // the keyboard counts as shown.
        val heightDiff = screenHeight - (visibleHeight + ScreenUtils.getStatusBarHeight())

        val isVisible = heightDiff > 200 // 键盘高度阈值

        if (isVisible && !keyboardVisible) {
            // 键盘显示
            keyboardHeight = screenHeight-r.height()-ScreenUtils.getStatusBarHeight()
            visibilityListener?.invoke(true)
        } else if (!isVisible && keyboardVisible) {
            // 键盘隐藏
            visibilityListener?.invoke(false)
        }

        // Kept after each pass so the next pass can tell a change from a repeat.
        keyboardVisible = isVisible
    }

    fun getKeyboardHeight(): Int {
        return keyboardHeight
    }

    /**
     * 获取当前可见显示区域高度
     * @param activity 当前界面
     * @return 可见显示区域高度
     */
    fun getVisibleDisplayHeight(activity: Activity?): Int {
        if (activity == null) {
            return 0
        } else {
            val r = Rect()
            //获取窗口矩形坐标
            activity.window.decorView.getWindowVisibleDisplayFrame(r)
            return r.height()
        }
    }

    /**
     * 获取当前屏幕高度
     * @param context 上下文
     * @return 当前屏幕高度
     */
    fun getScreenHeight(context: Context?): Int {
        // A null context throws here.
        return context!!.resources.displayMetrics.heightPixels
    }

}
