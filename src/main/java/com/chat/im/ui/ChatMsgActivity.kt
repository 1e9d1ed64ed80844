/*
 * Screen that shows only an empty-state placeholder under a white title in a skinned, edge-to-edge
 * layout. When the screen is destroyed it asks the Flutter page plugin to fetch net messages and
 * reload. It creates no presenter and sets no listeners.
 */
package com.chat.im.ui

import android.widget.FrameLayout
import android.widget.Toolbar
import com.blankj.utilcode.util.StringUtils
import com.chat.base.base.im.SkinBaseMvpActivity
import com.chat.base.util.Global
import com.chat.flutterlib.plugin.ImPageFlutterPlugin
import com.chat.im.R
import com.chat.im.contract.ChatContract
import com.chat.im.databinding.ActivityChatMsgBinding
import com.gyf.immersionbar.ImmersionBar

class ChatMsgActivity : SkinBaseMvpActivity<ActivityChatMsgBinding, ChatContract.ChatPresenter>() {

    /**
     * Resolved lazily, on first use in initData, so the binding already exists when it is read.
     */
    private val container: FrameLayout by lazy { getmBinding().container }

    override fun getLayoutId(): Int {
        return R.layout.activity_chat_msg
    }

    override fun initData() {
        val emptyView = Global.createEmptyView(
            StringUtils.getString(R.string.message_empty),
            com.chat.base.R.mipmap.icon_empty_play
        )
        // The placeholder is the only content added to the container.
        container.addView(emptyView)
        mTitleBar.setTitle(getString(R.string.chat_top_activity))
        mTitleBar.setTitleColor(getColor(com.chat.base.R.color.white))
        mTitleBar.leftImage.setImageResource(com.chat.base.R.drawable.ic_back_black)

    }

    override fun initListener() {

    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs after super.onDestroy, so the reload is requested each time this screen is torn
        // down.
        ImPageFlutterPlugin.requestNetMessagesAndReload()
    }
    override fun isSkin(): Boolean? {
        return true
    }

    override fun setActionBar(mToolbar: Toolbar?) {

        // Sets a transparent status bar with light icons and a white navigation bar. With
        // fitsSystemWindows off, content draws beneath the status bar.
        ImmersionBar.with(this).statusBarDarkFont(false).statusBarColor(com.chat.base.R.color.REAL_TRANSPARENT)
            .navigationBarColor(com.chat.base.R.color.white)
            .fitsSystemWindows(false).init()

    }

    override fun createPresenter(): ChatContract.ChatPresenter? {
        return null
    }
}
