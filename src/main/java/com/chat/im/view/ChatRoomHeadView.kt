/*
 * Adds a header titled with the message-center string, sized to the landscape screen width and
 * 52dp tall.
 */
package com.chat.im.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.blankj.utilcode.util.SizeUtils
import com.chat.base.ktx.getStringRes
import com.chat.base.util.DisplayUtil
import com.chat.im.R
import com.chat.im.databinding.ChatRoomHeadViewBinding

class ChatRoomHeadView : FrameLayout {
    constructor(context: Context): super(context){
        initView(context)
    }
    constructor(context: Context, attributeSet: AttributeSet): super(context, attributeSet){
        initView(context)
    }
    constructor(context: Context, attributeSet: AttributeSet, defa: Int): super(context, attributeSet, defa){
        initView(context)
    }
    fun initView(context: Context){
        // The binding is local, so the title cannot be changed after construction.
        val binding = ChatRoomHeadViewBinding.inflate(LayoutInflater.from(context))
        binding.titleText.text = getStringRes(R.string.message_center)
        addView(binding.root, DisplayUtil.getLandscapeScreenWidth(context), SizeUtils.dp2px(52f))
    }
}
