package com.chat.base.bean.main

/**
 * A popup advert as stored in the ad_info table (see AdInfoDao_Impl for the column of each
 * property; id is the primary key).
 */
data class AdInfoBean(
    val id: String,
    val show_page: String,
    val popup_name: String?,
    val url: String?,
    val frequency: Int,
    val condition: Int,
    val frequency_pop_times: Int,
    val pop_waiting_second: Int,
    val picture_url: String?,
    val current_time: Long,
    val userId: String
)
