/*
 * Shows a dark-themed list of chat conversations for the logged-in user and opens a chat when a
 * row is tapped. The list is fed by a LiveData from ChatUserMessageViewModel, requested with the
 * current uid and "one". A tap first checks the peer's account status through the fragment's own
 * view model, and the result decides whether the chat opens.
 */
package com.chat.im.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.chat.base.base.im.mvvmbase.BaseKtFragment
import com.chat.base.ktx.GlobalVal
import com.chat.base.net.viewmodel.ChatUserMessageViewModel
import com.chat.base.util.LoginUtils
import com.chat.im.R
import com.chat.im.adapter.ChatListAdapter
import com.chat.im.databinding.FragmentChatFoldListBinding
import com.chat.im.ui.vm.ChatListViewModel

class ChatFoldListFragment : BaseKtFragment<ChatListViewModel, FragmentChatFoldListBinding>() {

    /**
     * Lazy so that initView and the click and load-more callbacks all share one adapter instance.
     */
    val adapter by lazy { ChatListAdapter() }

    override fun layoutId(): Int {
        return R.layout.fragment_chat_fold_list
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)

        adapter.setDarkMode(true)
        mBinding?.let {
            it.recyclerView?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        }

        mBinding?.let {
            it.recyclerView?.adapter = adapter
        }
        // NewInstanceFactory builds this view model with no arguments, and it is scoped to this
        // fragment.
        val model = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(
            ChatUserMessageViewModel::class.java
        )
        // The safe call means no observer is attached if the call returns null. Only non-empty
        // lists are passed on, so an empty or null emission leaves the rows already shown in
        // place.
        model.getBeanChatList(
            LoginUtils.getUid(),
            "one"
        )?.observe(this) { bean ->
            if (bean != null && bean.isNotEmpty()) {
                adapter.sortMessages(bean)
            }
        }
        val emptyView = LayoutInflater.from(context).inflate(R.layout.layout_empty_view, mBinding?.recyclerView, false)
        // Shows the inflated placeholder while the adapter holds no items.
        adapter.isUseEmpty(true)
        adapter.setEmptyView(emptyView)
        adapter.setOnItemClickListener { adapter, view, position ->
            val userMessage = this.adapter.getItem(position) ?: return@setOnItemClickListener
            // A code of -2 stops navigation. A code of 1 sets syncDoneFlag to true, while any
            // other code, including null, sets it to false and still opens the chat.
            viewModel.fetchAccountStatus(userMessage.toUid) { code ->
                if (code != null && code == -2) return@fetchAccountStatus
                GlobalVal.syncDoneFlag = code != null && code == 1
                context?.let { ctx ->
                    val intent = Intent().apply {
                        setClass(ctx, ChatActivity::class.java)
                        putExtra("touid", userMessage.toUid)
                    }
                    startActivity(intent)
                }
            }
        }
        // Reaching the list end calls loadMessages(true) on the same adapter.
        adapter.setOnLoadMoreListener({ this.adapter.loadMessages(true) }, mBinding?.recyclerView)

    }
}
