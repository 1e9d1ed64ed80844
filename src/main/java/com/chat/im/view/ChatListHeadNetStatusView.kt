/*
 * Shows a full-width, 45dp-tall connection banner whose text and icon follow an integer status
 * passed to setStatus. The binding is inflated without a parent and added with an explicit size,
 * so the banner's dimensions come from that addView call and not from the layout file.
 */
package com.chat.im.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.StringUtils
import com.chat.base.util.DisplayUtil
import com.chat.im.R
import com.chat.im.databinding.ChatNetStatusViewBinding

class ChatListHeadNetStatusView : LinearLayout {
    var mBinding: ChatNetStatusViewBinding? = null

    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet): super(context, attrs) {
        initView(context)
    }
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) :super(context, attrs, defStyleAttr){
        initView(context)
    }
    // -1: no network, 0: connecting, 2: reconnecting; any other value clears the text
    fun setStatus(status: Int) {
        var statusString = ""
        when (status) {
            -1 ->{
                statusString = StringUtils.getString(R.string.problem_network_connection_check_network_settings)
                mBinding?.loadingGif?.setImageResource(R.drawable.img_no_wifi)
            }
            0 -> {
                statusString = StringUtils.getString(R.string.connecting_server)
                mBinding?.loadingGif?.setImageResource(R.drawable.gif_loading)
            }
            2 -> {
                statusString = StringUtils.getString(R.string.reconnecting_server)
                mBinding?.loadingGif?.setImageResource(R.drawable.gif_loading)
            }
        }
        mBinding?.statusText?.text = statusString
    }

    /**
     * Runs from every constructor, so mBinding is set before any caller can reach setStatus. The
     * width is the screen width that DisplayUtil reports for landscape, and the height is 45dp
     * converted to pixels.
     */
    fun initView(context: Context) {
        mBinding = ChatNetStatusViewBinding.inflate(LayoutInflater.from(context))
        addView(mBinding?.root, DisplayUtil.getLandscapeScreenWidth(context), SizeUtils.dp2px(45f))
    }
}
