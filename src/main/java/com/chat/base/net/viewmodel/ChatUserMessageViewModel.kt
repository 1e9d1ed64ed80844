/*
 * Exposes chat-list and unread-count queries from ChatBeanLastRepository as LiveData for the UI,
 * and clears a session's last-message entry in the background.
 */
package com.chat.base.net.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.chat.base.bean.message.UserMessage
import com.chat.base.net.repository.ChatBeanLastRepository
import kotlinx.coroutines.launch

class ChatUserMessageViewModel : ViewModel() {


    fun getBeanChatList(uid: String ,type: String): LiveData<List<UserMessage>>? =
        ChatBeanLastRepository?.getLastBean(uid ,type)

    /**
     * The repository returns a Flow here, and asLiveData converts it so collection follows the
     * observer's lifecycle.
     */
    fun getUnReadNum(userId: String): LiveData<Int?>? =
        ChatBeanLastRepository?.getUnRead(userId)?.asLiveData()

    fun getUnReadExceptHi(userId: String): LiveData<Int?>? =
        ChatBeanLastRepository?.getUnReadExceptHi(userId)

    fun clearChatList(sesssionId: String) {
        // Runs in viewModelScope, so the clear is cancelled if the ViewModel is cleared first.
        // clearMsg = false is passed through.
        viewModelScope.launch {
            ChatBeanLastRepository?.clearLastBean(sesssionId, clearMsg = false)
        }
    }

    fun getBeanList(uid: String): LiveData<List<UserMessage>>? =
        ChatBeanLastRepository?.getLastBean(uid)

}
