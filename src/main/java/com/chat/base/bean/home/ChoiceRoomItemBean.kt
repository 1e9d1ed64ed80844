/*
 * Holds one home page room entry as a data class, giving value equality and copy over every field.
 */
package com.chat.base.bean.home

/**
 * Only is_pk and index have defaults (0) and accept null; index is the sole var, so changing it
 * also changes equals and hashCode.
 */
data class ChoiceRoomItemBean(
    val room_id: Int,
    val room_name: String,
    val room_type: Int,
    val type: Int,
    val room_owner: Int,
    val room_prefix: String,
    val thumb: String,
    val tag_note: String,
    val color: String,
    val total_sort: String,
    val click_from: String,
    val room_img: String,
    val hot_score: Int,
    val host_nickname: String,
    val mic_list: List<String>,
    val mic_list_sex_group: MicListSexGroupBean?,
    val host_avatar: String,
    val copywriting: String,
    val app_label_pic: String,
    val app_border_pic: String,
    val is_pk: Int? = 0,
    var index: Int? = 0,
)
