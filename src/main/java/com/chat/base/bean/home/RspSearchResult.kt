/*
 * Groups search results into lives, rooms and users, each with its own total count.
 */
package com.chat.base.bean.home

import com.chat.base.bean.chatroom.RoomListBean
import com.chat.base.bean.main.SearchBean

/**
 * Every field is nullable, and only sorts can be reassigned.
 */
data class RspSearchResult(
    val lives: List<HomeLiveListItemBean>?,
    val rooms: List<RoomListBean>?,
    val users: List<SearchBean>?,
    val total_live: Int?,
    val total_room: Int?,
    val total_user: Int?,
    var sorts: List<String>?,
    val activity_url: String?
)
