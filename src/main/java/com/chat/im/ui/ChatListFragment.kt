package com.chat.im.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.core.app.NotificationManagerCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.chat.base.base.im.mvvmbase.BaseKtFragment
import com.chat.base.chatsocket.event.ClearMsgEvent
import com.chat.base.chatsocket.event.StatusChangeEvent
import com.chat.base.util.LoginUtils
import com.chat.im.R
import com.chat.im.adapter.ChatListAdapter
import com.chat.im.databinding.FragmentChatListNewBinding
import com.chat.im.ui.vm.ChatListViewModel
import com.chat.im.utils.ChatMsgUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The conversation list: the locally stored last message of every chat, merged with the
 * system entries (notice, voice chat) fetched from the server, pinned chats first. A tap opens the
 * conversation by its type; inside a room (isInRoom) one-to-one chats open as a half-screen
 * window.
 */
class ChatListFragment : BaseKtFragment<ChatListViewModel, FragmentChatListNewBinding>() {

    companion object {
        private const val KEY_IN_ROOM = "isInRoom"

        @JvmStatic
        fun newInstance(isInRoom: Boolean): ChatListFragment {
            return ChatListFragment().apply {
                arguments = Bundle().apply { putBoolean(KEY_IN_ROOM, isInRoom) }
            }
        }
    }

    val adapter by lazy { ChatListAdapter() }

    private val isInRoom by lazy { arguments?.getBoolean(KEY_IN_ROOM, false) ?: false }

    override fun layoutId(): Int {
        return R.layout.fragment_chat_list_new
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        mBinding?.recycleView?.let { list ->
            list.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            list.adapter = adapter
            val emptyView = LayoutInflater.from(context).inflate(R.layout.layout_empty_view, list, false)
            adapter.isUseEmpty(true)
            adapter.setEmptyView(emptyView)
            adapter.setOnLoadMoreListener({ adapter.loadMessages(true) }, list)
        }
        adapter.setOnItemClickListener { _, _, position ->
            val message = adapter.getItem(position) ?: return@setOnItemClickListener
            ChatMsgUtils.instance.navigateByMessageTypeWithAdapter(context, message, adapter, isInRoom)
        }
        mBinding?.refreshView?.setOnRefreshListener { layout ->
            viewModel.requestMessageFromNet()
            layout.finishRefresh()
        }

        mBinding?.notificationView?.setViewModel(viewModel)
        // The bar's close button posts true: the bar is hidden.
        viewModel.notificationStatus.observe(viewLifecycleOwner) { closed ->
            if (closed == true) mBinding?.notificationView?.visibility = View.GONE
        }

        // Chats stored on the device (last message per session); system entries come from the net.
        viewModel.getMessageListFromLocal(LoginUtils.getUid()).observe(viewLifecycleOwner) { list ->
            if (list != null) adapter.addDbMessages(list)
        }
        viewModel.messageListFromNet.observe(viewLifecycleOwner) { list ->
            if (list != null) adapter.addNetMessages(list, 0)
        }
        viewModel.requestMessageFromNet()

        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
    }

    override fun onResume() {
        super.onResume()
        // The "enable notifications" bar shows only while the app's notifications are off.
        context?.let {
            mBinding?.notificationView?.visibility =
                if (NotificationManagerCompat.from(it).areNotificationsEnabled()) View.GONE else View.VISIBLE
        }
    }

    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    /**
     * Socket state: the status bar shows while it is not connected (1).
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStatusChange(event: StatusChangeEvent) {
        mBinding?.netStatusView?.let {
            it.setStatus(event.status)
            it.visibility = if (event.status == 1) View.GONE else View.VISIBLE
        }
    }

    /**
     * "Ignore unread": everything read (local sessions and the server's service messages), or
     * only the entries of one type.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onClearMsg(event: ClearMsgEvent) {
        if (event.all) {
            @Suppress("UNCHECKED_CAST")
            viewModel.setAllMsgReadState(adapter.unreadUids as List<String>)
            viewModel.clearServiceUnread()
            adapter.markAllReadAsync()
        } else {
            adapter.clearUnread(event.type)
        }
    }
}
