/*
 * Wraps a new-user banner whose close and send-gift buttons run caller-supplied Runnables.
 */
package com.chat.im.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.chat.im.databinding.ChatTopNewUserViewBinding

class ChatTopNewUserView : FrameLayout {
    var closeCallback: Runnable? = null
    var actionCallback: Runnable? = null

    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        initView(context)
    }

    fun initView(context: Context) {
        val binding = ChatTopNewUserViewBinding.inflate(LayoutInflater.from(context))
        addView(binding.root)
        // Callbacks are read at click time, so clicks before setCallbacks do nothing, and later
        // replacements take effect at once.
        binding.closeButton.setOnClickListener {
            closeCallback?.run()
        }
        binding.sendGiftButton.setOnClickListener {
            actionCallback?.run()
        }
    }

    fun setCallbacks(action: Runnable, close: Runnable) {
        actionCallback = action
        closeCallback = close
    }

}
