package com.chat.base.bean.my

import com.chat.base.bean.VipInfo
import com.chat.base.bean.app.RoomInfo

/**
 * One user of the follow or fans list; status 1 means both follow each other.
 */
data class MyAttenBean(
    val followuid: String? = null,
    val nickname: String? = null,
    val avatar: String? = null,
    val avatar_frame: String? = null,
    val intro: String? = null,
    var status: Int = 0,
    val room_id: String? = null,
    val room_info: RoomInfo = RoomInfo(),
    val vip_info: VipInfo? = null
)
