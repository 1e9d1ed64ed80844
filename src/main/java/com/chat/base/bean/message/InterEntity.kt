package com.chat.base.bean.message

/**
 * 我的兴趣
 */
data class InterEntity(
    val create_time: Int?,
    val id: Int?,
    val label_alias: String?,
    val label_name: String?,
    val label_score: Int?,
    val label_type: Int?,
    val uid: Int?,
    val update_time: Int?
)
