/*
 * Waits for the chat's remark and uses it as the title. A non-empty remark is shown and locks the
 * title. Otherwise the title is unlocked and falls back to chatNote when that is non-empty.
 */
package com.chat.im.ui

import android.text.TextUtils
import com.chat.base.bean.message.ChatTopRemark
import com.chat.base.util.LogUtils
import kotlinx.coroutines.Deferred

internal suspend fun logRemark(
    deferreds: Deferred<ChatTopRemark?>,
    activity: ChatActivity
) {
    val topRealRemark = deferreds.await()
    LogUtils.log("数据库", "备注的信息：  $topRealRemark")
    // A null result leaves both the title text and its lock unchanged.
    if (topRealRemark != null) {
        if (!TextUtils.isEmpty(topRealRemark.remark)) {
            ChatActivity.setTitleLocked(activity, true)
            ChatActivity.getNameTextViewOf(activity).text = topRealRemark.remark
        } else {
            ChatActivity.setTitleLocked(activity, false)
            if (!TextUtils.isEmpty(activity.chatNote)) {
                ChatActivity.getNameTextViewOf(activity).text = activity.chatNote
            }
        }
    }
}
