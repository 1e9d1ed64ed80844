/*
 * Binds a list of chat messages to a multi-type RecyclerView list, picking one registered item
 * provider per message from the message's user_type. registerItemProvider builds every provider
 * from the adapter's current state (the message list, userInfo, photos, pwDetail, showUserInfo,
 * the listener and the adapter itself). The constructor and both setters call finishInitialize, so
 * that the providers are built again from the new values. The update methods find a message by
 * message_id or sequence_id and change its fields in place. They then refresh one row or the whole
 * list, and some of them also save the change through ChatMessageRepository. Several updates are
 * posted through a background scope but run their body on Dispatchers.Main, so the list is only
 * changed and redrawn on the main thread.
 */
package com.chat.im.adapter

import android.content.Context
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.WindowManager
import com.chad.brvah.adapter.base.BaseViewHolder
import com.chad.brvah.adapter.base.MultipleItemRvAdapter
import com.chat.base.bean.message.ChatMessage
import com.chat.base.bean.message.ChatMsgBuilder
import com.chat.base.bean.message.PwDetail
import com.chat.base.bean.message.PwUserInfo
import com.chat.base.ktx.toJsonString
import com.chat.base.net.repository.ChatMessageRepository
import com.chat.base.util.CoroutinesUtils
import com.chat.base.util.LogUtils
import com.chat.base.util.LoginUtils
import com.chat.im.listener.ChatItemClickListener
import com.chat.im.ui.itemProvider.ChatBothReProvider
import com.chat.im.ui.itemProvider.ChatGiftGuideProvider
import com.chat.im.ui.itemProvider.ChatGiftProvider
import com.chat.im.ui.itemProvider.ChatImgProvider
import com.chat.im.ui.itemProvider.ChatShareRoomProvider
import com.chat.im.ui.itemProvider.ChatShareUserProvider
import com.chat.im.ui.itemProvider.ChatTextProvider
import com.chat.im.ui.itemProvider.ChatUserInfoHeaderProvider
import com.chat.im.ui.itemProvider.ChatVoiceProvider
import com.chat.im.ui.viewholder.ChatCenterBosslevel1Provider
import com.chat.im.ui.viewholder.ChatCenterBosslevel2Provider
import com.chat.im.ui.viewholder.ChatCenterPrivacyWorProvider
import com.chat.im.ui.viewholder.ChatCenterPwlevel1Provider
import com.chat.im.ui.viewholder.ChatCenterPwlevel2Provider
import com.chat.im.ui.viewholder.ChatCenterTaskLevel3Provider
import com.chat.im.ui.viewholder.ChatCenterTaskLevel4Provider
import com.chat.im.ui.viewholder.ChatCenterTaskLevel5Provider
import com.chat.im.ui.viewholder.ChatCenterTaskSucessProvider
import com.chat.im.ui.viewholder.ChatCenterWorningProvider
import com.chat.im.ui.viewholder.ChatLeftAdminGiftProvider
import com.chat.im.ui.viewholder.ChatLeftCpProvide
import com.chat.im.ui.viewholder.ChatLeftDiceInviteProvider
import com.chat.im.ui.viewholder.ChatLeftDiceShowProvider
import com.chat.im.ui.viewholder.ChatLeftGameProvide
import com.chat.im.ui.viewholder.ChatLeftGoBangUpProvide
import com.chat.im.ui.viewholder.ChatLeftNewUserGiftProvider
import com.chat.im.ui.viewholder.ChatLeftNoTelephoneProvider
import com.chat.im.ui.viewholder.ChatLeftOrderProvider
import com.chat.im.ui.viewholder.ChatLeftPhoneProvider
import com.chat.im.ui.viewholder.ChatLeftRoomProvider
import com.chat.im.ui.viewholder.ChatLeftShareGiftProvider
import com.chat.im.ui.viewholder.ChatLeftTrueWordsAnswerProvider
import com.chat.im.ui.viewholder.ChatLeftTrueWordsProvider
import com.chat.im.ui.viewholder.ChatLeftUnderCoverProvide
import com.chat.im.ui.viewholder.ChatMiddleDiceOverProvider
import com.chat.im.ui.viewholder.ChatMiddleTipsProvider
import com.chat.im.ui.viewholder.ChatOrderFinishProvider
import com.chat.im.ui.viewholder.ChatOrderMiddleProvider
import com.chat.im.ui.viewholder.ChatRightCpProvide
import com.chat.im.ui.viewholder.ChatRightDiceInviteProvider
import com.chat.im.ui.viewholder.ChatRightDiceShowProvider
import com.chat.im.ui.viewholder.ChatRightGameProvide
import com.chat.im.ui.viewholder.ChatRightGoBangUpProvide
import com.chat.im.ui.viewholder.ChatRightNewUserGiftProvider
import com.chat.im.ui.viewholder.ChatRightNoTelephoneProvider
import com.chat.im.ui.viewholder.ChatRightOrderProvider
import com.chat.im.ui.viewholder.ChatRightPhoneProvider
import com.chat.im.ui.viewholder.ChatRightRoomProvider
import com.chat.im.ui.viewholder.ChatRightShareGiftProvider
import com.chat.im.ui.viewholder.ChatRightTrueWordsAnswerProvider
import com.chat.im.ui.viewholder.ChatRightTrueWordsProvider
import com.chat.im.ui.viewholder.ChatRightUnderCoverProvide
import com.chat.im.ui.viewholder.ChatSysWarningProvider
import com.chat.im.ui.viewholder.ChatU3DCpCardProvider
import com.chat.im.ui.viewholder.ChatUserInfoProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The providers receive messageList as the adapter's data. Each update method below searches and
 * changes that same list in place instead of replacing it.
 */
class ChatMsgAdapter(val context: Context, messageList: List<ChatMessage>, info: PwUserInfo, var chatListener: ChatItemClickListener) : MultipleItemRvAdapter<ChatMessage, BaseViewHolder>(messageList) {
    /**
     * The same list object is passed to ChatUserInfoHeaderProvider. setPhotos therefore clears and
     * refills it rather than assigning a new list.
     */
    val photos = ArrayList<String>()
    /**
     * Exposed as a plain field to Java callers. Providers copy this value when they are
     * registered, so assigning it directly does not reach them; setUserInfo also rebuilds the
     * providers.
     */
    @JvmField
    var userInfo: PwUserInfo = info
    /**
     * Half of the screen width in pixels, set once in init. For example, a 1080 px wide display
     * gives 540.
     */
    var halfWidth: Int = 0
    /**
     * Fifteen percent of the screen width, truncated by toInt. For example, 1080 px gives 162.
     */
    var smallWidth: Int = 0
    /**
     * Read only when ChatUserInfoProvider is built in registerItemProvider. A later change takes
     * effect only after the providers are rebuilt.
     */
    var pwDetail: PwDetail? = null
    /**
     * Passed by value to ChatUserInfoProvider at registration, so it follows the same rebuild rule
     * as pwDetail.
     */
    var showUserInfo = false

    init {
        // The width comes from the default display's metrics in pixels, read once. Later rotation
        // or resizing does not update halfWidth or smallWidth.
        val manager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val dm = DisplayMetrics()
        manager.defaultDisplay.getMetrics(dm)
        val width = dm.widthPixels
        halfWidth = (width * 0.5f).toInt()
        smallWidth = (width * 0.15f).toInt()
        // Runs after the widths are set, so the providers built during registration already see
        // the computed widths.
        finishInitialize()
    }


    /**
     * The returned user_type must equal the view type of one registered provider. A null message
     * makes the non-null assertion throw.
     */
    override fun getViewType(t: ChatMessage?): Int {
        return t?.user_type!!
    }

    /**
     * Stops at the first message whose message_id matches and sets its play_status to 1. It saves
     * that status under the message's session_id together with the given sequenceId, not the
     * message's own sequence_id.
     */
    fun markPlayed(messageId: String, sequenceId: String) {
        if (mData != null && mData.isNotEmpty()) {
            for (msg in mData) {
                if (messageId == msg.message_id) {
                    msg.play_status = 1
                    ChatMessageRepository.updatePlayStatus(msg.session_id, sequenceId)
                    break
                }
            }
            // The whole list is redrawn whenever the list is non-empty, even if no message
            // matched.
            notifyDataSetChanged()
        }
    }


    /**
     * Copies send_status from the given message to every row with the same message_id; there is no
     * break, so duplicates are all updated. Each matching row is refreshed on its own with
     * notifyItemChanged.
     */
    fun notifyItem(message: ChatMessage?) {
        CoroutinesUtils.getBackgroundScope().launch {
            withContext(Dispatchers.Main) {
                // The size is read once on the main thread before the loop, so the loop indexes a
                // list that only the main thread changes.
                var size = mData.size
                for (i in 0 until size) {
                    if (message?.message_id == mData.get(i).message_id) {
                        mData.get(i).send_status = message?.send_status!!
                        notifyItemChanged(i)
                    }
                }
            }
        }
    }

    /**
     * Sets the sequence id of the sent message with the given message id.
     */
    fun updateSequenceId(messageId: String?, sequenceId: String) {
        // Only messages whose location is 2 are checked, and the first one whose message_id text
        // matches gets the new id. sequenceId must be numeric text: "42" becomes 42L, and
        // non-numeric text makes toLong throw.
        if (mData == null || mData.isEmpty()) return
        for (message in mData) {
            if (message.location == 2) {
                if (messageId == message.message_id.toString()) {
                    message.sequence_id = sequenceId.toLong()
                    break
                }
            }
        }
        notifyDataSetChanged()
    }


    /**
     * Marks the messages whose sequence ids were acknowledged as sent.
     */
    fun markSent(okSequenceIds: List<String>) {
        // Compares each message's sequence_id as text against the list. For example, sequence_id
        // 42L matches the entry "42".
        if (mData == null || mData.isEmpty()) return
        for (message in mData) {
            // No break, so every acknowledged message is set to status 2. An empty list changes
            // nothing, but the whole list is still redrawn.
            if ((okSequenceIds?.contains(message.sequence_id.toString()))!!) {
                message.send_status = 2
            }
        }
        notifyDataSetChanged()
    }

    /**
     * Sets the send status of the first message with the given message id.
     */
    fun updateSendStatus(messageId: String?, status: Int) {
        // Unlike notifyItem, this stops after the first row whose message_id matches and refreshes
        // only that row.
        CoroutinesUtils.getBackgroundScope().launch {
            withContext(Dispatchers.Main) {
                var size = mData.size
                for (i in 0 until size) {
                    if (messageId == mData.get(i).message_id) {
                        mData.get(i).send_status = status
                        notifyItemChanged(i)
                        break
                    }
                }
            }
        }

    }

    /**
     * A null argument leaves photos empty. The following finishInitialize rebuilds the providers
     * from the current fields, and notifyDataSetChanged then redraws every row.
     */
    fun setPhotos(data: List<String>?) {
        photos.clear()
        data?.let { photos.addAll(it) }
        finishInitialize()
        notifyDataSetChanged()
    }

    /**
     * The new info is logged as JSON before it is stored.
     */
    fun setUserInfo(pwUserInfo: PwUserInfo) {
        LogUtils.log("PwUserInfo:${pwUserInfo.toJsonString()}")
        this.userInfo = pwUserInfo
        // Needed because the providers hold the old userInfo from their construction; rebuilding
        // them passes the new value in.
        finishInitialize()
        notifyDataSetChanged()
    }


    /**
     * Each provider is built from the values at call time, so changes to the fields made later are
     * seen only after finishInitialize runs again. When a let chain meets a null, registerProvider
     * is passed null instead of a provider.
     */
    override fun registerItemProvider() {
        mProviderDelegate.registerProvider(userInfo?.let { ChatUserInfoHeaderProvider(it, photos) })
        mProviderDelegate.registerProvider(userInfo?.let { ChatGiftGuideProvider(it, this) })
        // Most message kinds register two instances of the same provider, one built with 1 and one
        // with 2. The rest of the arguments are identical.
        mProviderDelegate.registerProvider(userInfo?.let { info -> data?.let { ChatBothReProvider(context, 1, this, it, info) } })
        mProviderDelegate.registerProvider(userInfo?.let { info -> data?.let { ChatBothReProvider(context, 2, this, it, info) } })
        mProviderDelegate.registerProvider(userInfo?.let { info -> data?.let { ChatTextProvider(context, 1, this, it, info) } })
        mProviderDelegate.registerProvider(userInfo?.let { info -> data?.let { ChatTextProvider(context, 2, this, it, info) } })
        mProviderDelegate.registerProvider(userInfo?.let { info -> data?.let { ChatImgProvider(context, 1, it, info) } })
        mProviderDelegate.registerProvider(userInfo?.let { info -> data?.let { ChatImgProvider(context, 2, it, info) } })
        mProviderDelegate.registerProvider(userInfo?.let { info -> data?.let { ChatVoiceProvider(context, 1, this, it, info) } })
        mProviderDelegate.registerProvider(userInfo?.let { info -> data?.let { ChatVoiceProvider(context, 2, this, it, info) } })

        mProviderDelegate.registerProvider(userInfo?.let { info -> data?.let { ChatGiftProvider(context, 1, it, info) } })
        mProviderDelegate.registerProvider(userInfo?.let { info -> data?.let { ChatGiftProvider(context, 2, it, info) } })
        mProviderDelegate.registerProvider(context?.let { ctx -> data?.let { list -> userInfo?.let { ChatLeftPhoneProvider(ctx, list, it) } } })
        mProviderDelegate.registerProvider(context?.let { ctx -> data?.let { list -> userInfo?.let { ChatLeftAdminGiftProvider(ctx, list, it) } } })
        // Unlike its neighbours, this passes data without a null check, so the provider receives
        // it as it is.
        mProviderDelegate.registerProvider(context?.let { ctx -> userInfo?.let { ChatLeftOrderProvider(ctx, data, it) } })
        mProviderDelegate.registerProvider(context?.let { ctx -> data?.let { list -> userInfo?.let { ChatLeftRoomProvider(ctx, list, it) } } })
        // Built only when chatListener is non-null, and the listener is handed to the provider.
        mProviderDelegate.registerProvider(context?.let { ctx -> chatListener?.let { ChatLeftTrueWordsProvider(ctx, data, userInfo, it) } })
        mProviderDelegate.registerProvider(context?.let { ChatLeftTrueWordsAnswerProvider(it, data, userInfo) })
        mProviderDelegate.registerProvider(context?.let { ctx -> chatListener?.let { ChatLeftDiceInviteProvider(ctx, data, userInfo, it) } })
        mProviderDelegate.registerProvider(context?.let { ChatLeftDiceShowProvider(it, data, userInfo) })
        mProviderDelegate.registerProvider(context?.let { ChatLeftGameProvide(it, data, userInfo) })
        mProviderDelegate.registerProvider(context?.let { ChatLeftCpProvide(it, data, userInfo) })
        mProviderDelegate.registerProvider(context?.let { ChatLeftGoBangUpProvide(it, data, userInfo) })
        mProviderDelegate.registerProvider(context?.let { ChatLeftUnderCoverProvide(it, data, userInfo) })
        mProviderDelegate.registerProvider(context?.let { ctx -> data?.let { list -> userInfo?.let { ChatLeftNoTelephoneProvider(ctx, list, it) } } })
        mProviderDelegate.registerProvider(context?.let { ctx -> data?.let { list -> userInfo?.let { ChatLeftNewUserGiftProvider(ctx, list, it) } } })
        mProviderDelegate.registerProvider(context?.let { ctx -> data?.let { list -> userInfo?.let { ChatLeftShareGiftProvider(ctx, list, it) } } })
        //3D CP
        mProviderDelegate.registerProvider(context?.let { ChatU3DCpCardProvider(it, data, userInfo) })
        // The only provider that takes no arguments, so it is always registered with a real
        // instance.
        mProviderDelegate.registerProvider(ChatSysWarningProvider())
        mProviderDelegate.registerProvider(context?.let { ChatOrderMiddleProvider(it) })
        // pwDetail and showUserInfo are copied here when the provider is built.
        mProviderDelegate.registerProvider(context?.let { ChatUserInfoProvider(it, pwDetail, showUserInfo) })
        mProviderDelegate.registerProvider(context?.let { ChatOrderFinishProvider(it, userInfo) })
        mProviderDelegate.registerProvider(context?.let { ctx -> data?.let { ChatCenterPrivacyWorProvider(ctx, it) } })
        mProviderDelegate.registerProvider(context?.let { ChatCenterWorningProvider(it) })
        mProviderDelegate.registerProvider(context?.let { ctx -> data?.let { ChatCenterPwlevel1Provider(ctx, it) } })
        mProviderDelegate.registerProvider(context?.let { ctx -> data?.let { ChatCenterBosslevel1Provider(ctx, it) } })
        mProviderDelegate.registerProvider(context?.let { ctx -> data?.let { ChatCenterPwlevel2Provider(ctx, it) } })
        mProviderDelegate.registerProvider(context?.let { ctx -> data?.let { ChatCenterBosslevel2Provider(ctx, it) } })
        mProviderDelegate.registerProvider(context?.let { ctx -> data?.let { ChatCenterTaskLevel3Provider(ctx, it) } })
        mProviderDelegate.registerProvider(context?.let { ctx -> data?.let { ChatCenterTaskLevel4Provider(ctx, it) } })
        mProviderDelegate.registerProvider(context?.let { ctx -> data?.let { ChatCenterTaskLevel5Provider(ctx, it) } })
        mProviderDelegate.registerProvider(context?.let { ctx -> data?.let { ChatCenterTaskSucessProvider(ctx, it) } })
        mProviderDelegate.registerProvider(context?.let { ChatMiddleTipsProvider(it) })
        mProviderDelegate.registerProvider(context?.let { ChatMiddleDiceOverProvider(it) })

        // The right-side providers mostly take only the context and the list, while their
        // left-side counterparts also receive userInfo.
        mProviderDelegate.registerProvider(context?.let { ctx -> data?.let { ChatRightPhoneProvider(ctx, it) } })
        mProviderDelegate.registerProvider(context?.let { ctx -> data?.let { ChatRightRoomProvider(ctx, it) } })
        mProviderDelegate.registerProvider(context?.let { ChatRightOrderProvider(it, data) })
        mProviderDelegate.registerProvider(context?.let { ctx -> chatListener?.let { ChatRightTrueWordsProvider(ctx, data, it) } })
        mProviderDelegate.registerProvider(context?.let { ChatRightTrueWordsAnswerProvider(it, data) })
        mProviderDelegate.registerProvider(context?.let { ctx -> chatListener?.let { ChatRightDiceInviteProvider(ctx, data, it) } })
        mProviderDelegate.registerProvider(context?.let { ChatRightDiceShowProvider(it, data) })
        mProviderDelegate.registerProvider(context?.let { ChatRightGameProvide(it, data) })
        mProviderDelegate.registerProvider(context?.let { ChatRightCpProvide(it, data) })
        mProviderDelegate.registerProvider(context?.let { ChatRightGoBangUpProvide(it, data) })
        mProviderDelegate.registerProvider(context?.let { ChatRightUnderCoverProvide(it, data) })
        mProviderDelegate.registerProvider(context?.let { ctx -> data?.let { ChatRightNoTelephoneProvider(ctx, it) } })
        mProviderDelegate.registerProvider(context?.let { ctx -> data?.let { list -> userInfo?.let { ChatRightNewUserGiftProvider(ctx, list, it) } } })
        mProviderDelegate.registerProvider(context?.let { ctx -> data?.let { ChatRightShareGiftProvider(ctx, it) } })
        // In these share pairs, the instance built with 2 is registered before the one built with
        // 1, the reverse of the earlier pairs.
        mProviderDelegate.registerProvider(userInfo?.let { info -> data?.let { ChatShareRoomProvider(context, 2, it, info) } })
        mProviderDelegate.registerProvider(userInfo?.let { info -> data?.let { ChatShareRoomProvider(context, 1, it, info) } })
        mProviderDelegate.registerProvider(userInfo?.let { info -> data?.let { ChatShareUserProvider(context, 2, it, info) } })
        mProviderDelegate.registerProvider(userInfo?.let { info -> data?.let { ChatShareUserProvider(context, 1, it, info) } })
    }


    // Stores the new dice state in the ext of the message with the given sequence id
    fun updateDiceState(toUid: String, sequenceId: Long, state: String) {
        // Finds the first message with the given sequence_id, builds a new ext from the dice
        // state, refreshes that row and saves the ext.
        CoroutinesUtils.getBackgroundScope().launch {
            withContext(Dispatchers.Main) {
                var size = mData.size
                for (i in 0 until size) {
                    if (sequenceId == mData.get(i).sequence_id) {
                        // An empty ext starts from "". Otherwise the ext is first passed through
                        // getShowDiceExt, and setExtDiceState then adds the state to that result.
                        var ext = if (TextUtils.isEmpty(mData.get(i).ext)) {
                            ""
                        } else {
                            var firstExt = ChatMsgBuilder.getShowDiceExt(mData.get(i).ext)
                            firstExt
                        }
                        mData.get(i).ext = ChatMsgBuilder.setExtDiceState(state, ext)
                        this@ChatMsgAdapter.notifyItemChanged(i)
                        // The storage key joins the logged-in uid and toUid with a dash. For
                        // example, uid "100" and toUid "200" give "100-200".
                        ChatMessageRepository.setDiceState(LoginUtils.getUid() + "-" + toUid, sequenceId, mData.get(i).ext)
                        break
                    }
                }
            }
        }

    }

    // Replaces the CP state ext of the message with the given sequence id
    fun updateCpState(toUid: String, sequenceId: Long, ext: String) {
        // Finds the first message with the given sequence_id and replaces its whole ext with the
        // given text.
        CoroutinesUtils.getBackgroundScope().launch {
            withContext(Dispatchers.Main) {
                var size = mData.size
                for (i in 0 until size) {
                    if (sequenceId == mData.get(i).sequence_id) {
                        // An empty ext changes nothing: the row is not refreshed, nothing is
                        // saved, and the loop still ends at this first match.
                        if (!TextUtils.isEmpty(ext)) {
                            mData.get(i).ext = ext
                            this@ChatMsgAdapter.notifyItemChanged(i)
                            // Saved under the same uid-dash-toUid key as the dice state, with the
                            // new ext.
                            ChatMessageRepository.updateCpStateExt(LoginUtils.getUid() + "-" + toUid, sequenceId, ext)
                        }
                        break
                    }
                }
            }
        }

    }

}
