/*
 * Resolves the chat partner's profile and applies it to the screen. It awaits a locally stored
 * ChatUser and falls back to a server home-info request keyed by the uid. It then sets the title
 * unless a remark has locked it, and fills the activity's user info before handing it to the chat
 * adapter.
 */
package com.chat.im.ui

import android.text.TextUtils
import com.chat.base.bean.message.ChatUser
import com.chat.base.bean.message.PwUserInfo
import com.chat.base.util.LogUtils
import kotlinx.coroutines.Deferred

internal suspend fun updateChatUser(
    deferreds: Deferred<ChatUser?>,
    activity: ChatActivity
) {
    var chatUser = deferreds.await()
    if (chatUser == null) {
        // Not cached locally: load the profile from the server
        val param: MutableMap<String, String> = mutableMapOf()
        param["pw_uid"] = ChatActivity.getUid(activity)
        val response = ChatActivity.getRepositoryOf(activity).getPWHomeInfo(param)
        // A missing nickname or avatar in the response becomes an empty string, so a user object
        // exists even when the server returns no data.
        chatUser = ChatUser(
            ChatActivity.getUid(activity),
            response.data?.pw_info?.nickname ?: "",
            response.data?.pw_info?.avatar ?: ""
        )
    }
    LogUtils.log("数据库", "用户的信息：  ${chatUser?.pw_nickname}")
    // The nickname is shown only while logRemark has not locked the title with a remark.
    if (TextUtils.isEmpty(chatUser?.pw_nickname).not() && !ChatActivity.getTitleLocked(activity)) {
        ChatActivity.getNameTextViewOf(activity).text = chatUser?.pw_nickname
    }
    activity.chatNote = chatUser?.pw_nickname.toString()
    // An existing userInfo is kept, and the three checks below only fill its empty fields, so
    // values already set are not overwritten.
    if (activity.userInfo == null) {
        activity.userInfo =
            PwUserInfo(ChatActivity.getUid(activity), chatUser?.pw_nickname, chatUser?.pw_avatar).apply {
                avatar_frame = chatUser?.avatar_frame
            }
    }
    activity.userInfo?.let { userInfo ->
        if (userInfo.avatar.isNullOrEmpty()) {
            userInfo.avatar = chatUser?.pw_avatar
        }
    }
    activity.userInfo?.let { userInfo ->
        if (userInfo.pw_nick.isNullOrEmpty()) {
            userInfo.pw_nick = chatUser?.pw_nickname
        }
    }
    activity.userInfo?.let { userInfo ->
        if (userInfo.avatar_frame.isNullOrEmpty()) {
            userInfo.avatar_frame = chatUser?.avatar_frame
        }
    }
    // userInfo is non-null here because the block above creates it when missing.
    ChatActivity.getChatAdapter(activity)?.setUserInfo(activity.userInfo!!)
}
