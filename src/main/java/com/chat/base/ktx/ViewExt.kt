/*
 * Lets a view react to window insets relative to the padding it had before any inset was applied.
 * The padding is captured once, passed to the callback on every insets dispatch, and an insets
 * pass is requested as soon as the view is attached.
 */
package com.chat.base.ktx

import android.view.View
import android.view.WindowInsets

/**
 * Padding is captured at call time, and this replaces any earlier insets listener on the view.
 */
fun View.applyInsetsWithPadding(f: (view: View, insets: WindowInsets, initialPadding: InitialPadding) -> Unit) {
    val padding = capturePadding()
    setOnApplyWindowInsetsListener { view, insets -> onApplyInsets(f, padding, view, insets) }
    requestInsetsWhenAttached()
}

/**
 * Returns the insets unchanged, so nothing is consumed here.
 */
fun onApplyInsets(f: (View, WindowInsets, InitialPadding) -> Unit, padding: InitialPadding, v: View, insets: WindowInsets): WindowInsets {
    f.invoke(v, insets, padding)
    return insets
}

fun View.requestInsetsWhenAttached() {
    if (isAttachedToWindow) {
        requestApplyInsets()
    } else {
        addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                // Removes itself first, so only the first attach triggers a request.
                v.removeOnAttachStateChangeListener(this)
                v.requestApplyInsets()
            }

            override fun onViewDetachedFromWindow(v: View) {}
        })
    }
}

fun View.capturePadding(): InitialPadding {
    return InitialPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
}
