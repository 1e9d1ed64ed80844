package com.chat.flutterlib.utils

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator

/**
 * The small view animations of the mounts (entrance) banner.
 */
object AnimationUtil {

    /**
     * A fade-in over duration ms, for View.animation: it starts on the view's next frame.
     */
    @JvmStatic
    fun createAnimation(duration: Long): Animation {
        return AlphaAnimation(0f, 1f).apply {
            this.duration = duration
            fillAfter = true
        }
    }

    /**
     * Slides the view in horizontally from fromX px to its place over duration ms; onEnd runs
     * when it has arrived.
     */
    @JvmStatic
    fun slideIn(view: View, duration: Long, fromX: Int, onEnd: (() -> Unit)?) {
        view.translationX = fromX.toFloat()
        ObjectAnimator.ofFloat(view, View.TRANSLATION_X, fromX.toFloat(), 0f).apply {
            this.duration = duration
            interpolator = DecelerateInterpolator()
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    onEnd?.invoke()
                }
            })
            start()
        }
    }

    /**
     * Fades the view out over duration ms, then runs onEnd.
     */
    @JvmStatic
    fun fadeOut(view: View, duration: Long, onEnd: () -> Unit) {
        ObjectAnimator.ofFloat(view, View.ALPHA, view.alpha, 0f).apply {
            this.duration = duration
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    onEnd.invoke()
                }
            })
            start()
        }
    }
}
