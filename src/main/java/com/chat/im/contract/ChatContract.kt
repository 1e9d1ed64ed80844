/*
 * Defines both sides of a chat screen's presenter and view pairing: ChatPresenter lists the
 * requests the screen can issue, from status checks and message paging to dice, true-words
 * questions, orders and follow state, while ChatView lists the display callbacks an implementation
 * answers with. Both extend IBasePresenter and IBaseView, so implementations also carry whatever
 * those base types demand. Several request and display methods share parameter shapes, such as the
 * dice arguments and the isRequestChatList flag.
 */
package com.chat.im.contract

import com.chat.base.base.im.ibase.IBasePresenter
import com.chat.base.base.im.ibase.IBaseView
import com.chat.base.bean.im.ChatUserPhotoEntity
import com.chat.base.bean.message.ChatMessage
import com.chat.base.bean.message.ChatNewUserGift
import com.chat.base.bean.message.DiceAcceptBean
import com.chat.base.bean.message.DiceBean
import com.chat.base.bean.message.DiceInfoBean
import com.chat.base.bean.message.PwUserInfo
import com.chat.base.bean.message.TrueWordsAskInfoBean
import io.reactivex.functions.Action

interface ChatContract {
    interface ChatPresenter : IBasePresenter {
        /**
         * source defaults to null, so callers may pass only the uid and the isRequestChatList
         * flag, which onChatStatusChecked also takes.
         */
        fun checkUserOneChatStatus(toUid: String, isRequestChatList: Boolean, source: String? = null)
        /**
         * Takes the same isSend and item that showDice receives; together with relation_id these
         * match the fields of DiceRuleEntity.
         */
        fun loadDiceRuleById(relation_id: String?, isSend: Boolean, item: ChatMessage?)
        fun answerTrueWords(relation_id: String?, answer: TrueWordsAskInfoBean?)
        /**
         * Unlike most methods here, the result goes to callback rather than to a ChatView method,
         * and both the passed pwUserInfo and the callback's value are nullable.
         */
        fun loadOneChatOrderInfo(toUid: String, pwUserInfo: PwUserInfo?, callback: (PwUserInfo?) -> Unit)
        fun loadChatMessages(toUid: String, isLoadMore: Boolean, page: Int)
        fun loadOneChatOtherInfo(toUid: String)
        fun inviteDice(toUid: String)
        fun findBossFirstChat(toUid: String)
        fun createTrueWords(toUid: String)
        fun acceptDiceInvite(relation_id: String?, sequence_id: Long)
        fun loadDiceRule(isSend: Boolean)
        fun findNewBossChat(toUid: String)
        fun loadOneChatUserInfo(toUid: String, classId: String)
        fun getUserPhoto(targetId: String)
        /**
         * success is required here, while refuseOrder below accepts a null Action.
         */
        fun acceptOrder(orderId: String, message: ChatMessage, success: Action)
        fun refuseOrder(orderId: String, message: ChatMessage, success: Action?)
        fun updateOrderState(orderId: String, state: String, message: ChatMessage, success: Action)
        fun updateMessageState(sessionId: String, messageId: String, state: Int)
        /**
         * followState is nullable, so implementations must handle null as well as true and false.
         */
        fun updateFollowState(uid: String, followState: Boolean?)
    }

    interface ChatView : IBaseView {
        fun showEmptyState()
        fun refreshView()
        fun onChatStatusChecked(isRequestChatList: Boolean)
        /**
         * Takes a star-projected list, unlike showChatList and showMessagesLocal, which require
         * ChatMessage elements.
         */
        fun showOlderMessages(mList: List<*>)
        fun showWarning(msg: String?)
        fun showErrorMessage(msg: String?)
        fun showNotice(content: String?)
        fun showDice(bean: DiceBean?, isSend: Boolean, item: ChatMessage?, relation_id: String?)
        fun showNewUserGift(gift: ChatNewUserGift)
        /**
         * sequenceId has the same Long type that acceptDiceInvite takes.
         */
        fun showDiceAcceptFailed(sequenceId: Long, msg: String?)
        fun showUserState(state: Int, uid: String?)
        fun showAnswerError(code: String?, msg: String?)
        fun showUserPhotos(userPhotos: ChatUserPhotoEntity)
        fun showDiceAcceptError(msg: String?)
        fun showChatList(mList: List<ChatMessage>)
        /**
         * Messages read from the local database; isMore and at come from the presenter's query.
         */
        fun showMessagesLocal(mList: List<ChatMessage>, isMore: Boolean, page: Int, at: Int)
        fun showMessage(msg: String?)
        fun showMessageTip(msg: String?)
        fun showTrueWordsAnswer(answer: TrueWordsAskInfoBean?)
        fun showUserInfo(chatBean: PwUserInfo?)
        fun showDiceInfo(beanL: DiceInfoBean?)
        fun showDiceAccept(bean: DiceAcceptBean?)
    }
}
