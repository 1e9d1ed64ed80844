package com.chat.base.bean.my

/**
 * One page of the follow or fans list; more pages remain while current_page < last_page.
 */
data class AttenBaseBean(
    val current_page: Int = 0,
    val last_page: Int = 0,
    var total: Int = 0,
    val data: List<MyAttenBean>? = null
)
