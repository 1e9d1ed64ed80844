package com.chat.base.bean.main

/**
 * Search result; HomeLiveListItemBean.conversionData copies a RecData (recommended live room)
 * into a live list item.
 */
class SearchResultBean {

    data class RecData(
        val room_id: String?,
        val pk_state: String?,
        val host_nickname: String?,
        val room_name: String?,
        val room_number: Int?,
        val live_type: String?,
        val room_owner: String?,
        val room_thumb: String?,
        val join_wheat_state: String?
    )
}
