/*
 * Holds one user's profile as strings, with level, nobility and fan-club names and icons plus a
 * VipInfo record.
 */
package com.chat.base.bean.home

import com.chat.base.bean.VipInfo

data class RommMangerUsers(
    val age: String,
    val auth_list: List<Any>,
    val avatar: String,
    val birthday: String,
    val fans_club_level: String,
    val fans_club_name: String,
    val level: String,
    val level_icon: String,
    val nickname: String,
    val noble_level: String,
    val noble_level_icon: String,
    val sex: String,
    val uid: String,
    val vip_info: VipInfo,
    val vip_uid: String,
    val create_time: String
)
