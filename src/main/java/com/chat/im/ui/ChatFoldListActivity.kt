/*
 * Hosts the folded chat list screen: it sets a shared preference flag showing that the folded list
 * is open, adds the list fragment once under a fixed tag, and clears the flag when destroyed.
 */
package com.chat.im.ui

import android.os.Bundle
import com.blankj.utilcode.util.SPUtils
import com.chat.base.base.im.mvvmbase.BaseKTActivity
import com.chat.base.base.im.mvvmbase.BaseViewModel
import com.chat.im.R
import com.chat.im.databinding.ActivityChatFoldListBinding

/**
 * 折叠聊天框
 */
class ChatFoldListActivity :
    BaseKTActivity<BaseViewModel, ActivityChatFoldListBinding>() {

    val fragmentTag = "fold_chat_fragment"

    override fun initView(savedInstanceState: Bundle?) {
        mBinding?.let {
            it.backView?.setOnClickListener { finish() }
        }

        //标记聊天
        SPUtils.getInstance().put("show_flod_chat", true)
        // The tag lookup stops a second fragment from being added when the activity is recreated
        // and the fragment manager has already restored the first one.
        if (supportFragmentManager.findFragmentByTag(fragmentTag) == null) {
            val chatFoldListFragment = ChatFoldListFragment()
            supportFragmentManager.beginTransaction()
                .add(R.id.content_view, chatFoldListFragment, fragmentTag)
                .commitAllowingStateLoss()
        }

    }

    override fun layoutId(): Int = R.layout.activity_chat_fold_list

    override fun initData() {
    }

    override fun isHeader(): Boolean = false

    /**
     * The flag is cleared only here, so it stays true for the whole life of this activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        //删除聊天标记
        SPUtils.getInstance().put("show_flod_chat", false)
    }
}
