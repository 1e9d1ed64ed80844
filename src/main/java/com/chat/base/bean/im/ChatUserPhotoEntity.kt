package com.chat.base.bean.im

/**
 * Photos of a chat partner (getUserPhoto), shown in the chat's user info header.
 */
data class ChatUserPhotoEntity(
    val image: List<String>?
)
