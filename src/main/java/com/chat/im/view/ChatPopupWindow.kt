/*
 * Provides a small popup menu for one chat-list entry with a pin or unpin action and a delete
 * action. updateTopState must run before the popup is shown: it stores the view model and the
 * entry, and sets the label and the topType that onTopClick later sends. Delete opens a reusable
 * confirmation dialog. That dialog refuses customer-service and folded entries, and otherwise asks
 * the view model to clear the session.
 */
package com.chat.im.view

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.StringUtils
import com.chat.base.bean.message.UserMessage
import com.chat.base.dialog.PWDialog
import com.chat.base.util.DialogUtils
import com.chat.base.util.ToastUtils
import com.chat.im.R
import com.chat.im.databinding.LayoutPopwindowRecyclerviewBinding
import com.chat.im.ui.vm.ChatListViewModel

class ChatPopupWindow : PopupWindow {

    constructor(context: Context) : super(context) {
        initView(context)
    }

    var binding: LayoutPopwindowRecyclerviewBinding? = null

    var viewModel: ChatListViewModel? = null
    var message: UserMessage? = null
    private var inRoom = false

    /**
     * Holds the action to request, not the current state: "1" asks to pin and "2" asks to unpin.
     * updateTopState sets it.
     */
    var topType = ""

    fun initView(context: Context) {
        binding = LayoutPopwindowRecyclerviewBinding.inflate(LayoutInflater.from(context))
        contentView = binding?.root
        width = SizeUtils.dp2px(104f)
        height = SizeUtils.dp2px(96f)
        isTouchable = true
        isOutsideTouchable = true
        // The background is an empty bitmap drawable, so the popup draws no visible background.
        setBackgroundDrawable(
            BitmapDrawable(
                context.resources
            )
        )
        // Measures the content at the fixed popup size up front, so the measured dimensions are
        // available before the window is shown.
        contentView.measure(
            DialogUtils.toMeasureSpec(width),
            DialogUtils.toMeasureSpec(
                height
            )
        )
        binding?.deleteText?.setOnClickListener {
            onDeleteClick(context, it)
        }
        binding?.remarkText?.setOnClickListener {
            onTopClick(it)
        }
    }

    /**
     * The popup is dismissed first. The dialog opens only when an entry with a non-empty sessionId
     * has been set, because that id is the key passed to clearChatList.
     */
    fun onDeleteClick(context: Context, view: View) {
        dismiss()
        if (message != null && !TextUtils.isEmpty(message?.sessionId)) {
            showOperationDialog(context, message!!)
        }
    }

    /**
     * Created on first use and reused afterwards. Its listener is replaced on each
     * showOperationDialog call, so it always acts on the latest entry.
     */
    var dialog: PWDialog? = null
    fun setInRoom(isInRoom: Boolean) {
        inRoom = isInRoom
    }

    /**
     * For example, an entry with topState "1" is already pinned, so the label reads cancel-topping
     * and topType becomes "2". Empty, null or any other topState gives the topping label and
     * topType "1".
     */
    fun updateTopState(vMChat: ChatListViewModel, operationItem: UserMessage) {
        viewModel = vMChat
        message = operationItem
        if (!TextUtils.isEmpty(operationItem.topState) && message?.topState == "1") {
            binding?.remarkText?.text =
                StringUtils.getString(R.string.cancel_topping)
            topType = "2"
        } else {
            binding?.remarkText?.text =
                StringUtils.getString(R.string.topping)
            topType = "1"

        }

    }

    fun onTopClick(view: View) {
        dismiss()
        // Skipped when updateTopState was never called or the entry has no toUid, because toUid
        // identifies the chat to pin or unpin.
        if (viewModel != null && !TextUtils.isEmpty(message?.toUid)) {
            viewModel?.setChatTopAddress(message?.toUid, topType, message?.type)
        }
        if (TextUtils.equals(topType, "1")) {
        } else if (TextUtils.equals(topType, "2")) {
        }

    }

    /**
     * 显示操作对话框
     */
    fun showOperationDialog(context: Context, operationItem: UserMessage) {
        if (dialog == null) {
            dialog = PWDialog(context)
        }
        dialog?.setContent(StringUtils.getString(R.string.want_delete_chat_record))
        dialog?.setListener(object : PWDialog.OnClickListener {
            override fun onLeft() {}
            override fun onRight() {
                // Entries whose toUid is the fixed id or the id stored under the KEFU_uid
                // preference only show a toast and are kept.
                if (!TextUtils.isEmpty(operationItem.toUid) && (operationItem.toUid == "80008" || operationItem.toUid == SPUtils.getInstance()
                        .getString("KEFU_uid"))
                ) {
                    ToastUtils.showShort(StringUtils.getString(R.string.exclusive_customer_service_not_deleted))
                    return
                }
                if ("chat_fold" == operationItem.type) {
                    ToastUtils.showShort(StringUtils.getString(R.string.greeting_cannot_deleted))
                    return
                }
                // Notice entries also have their notice item removed, then fall through to the
                // same session clear as every other accepted entry.
                if ("notice" == operationItem.type) {
                    viewModel?.delNoticeItem()
                }
                viewModel?.clearChatList(operationItem.sessionId)
            }
        })
        // Any exception from show is printed and swallowed, so a failed dialog does not crash the
        // list.
        try {
            dialog?.show()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }
}
