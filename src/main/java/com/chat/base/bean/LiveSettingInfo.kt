/*
 * Holds a live room's settings together with the current user's punishment state. It also formats
 * punish_expire, a count of seconds, into a readable countdown. The punishment checks read only
 * is_punish and punish_expire, and nothing here changes any field.
 */
package com.chat.base.bean

import com.chat.base.bean.chatroom.RoomBackgroundBean

data class LiveSettingInfo(
    val identity: List<Int>,
    val thumb: String,
    val room_name: String,
    val background: RoomBackgroundBean?,
    val join_wheat_state: String,
    val notice: String,

    //直播方式 1：语音 2：视频
    val live_type: Int,

    //房间密钥
    val userSig: String,

    //主播信息
    val anchor_info: LiveUserBean,

    //是否是封禁状态 0 正常状态，1 封禁状态
    val is_banned: Int,

    //是否惩罚状态 0 正常，非0 惩罚
    val is_punish: Int,

    //惩罚过期时间 秒数
    val punish_expire: Long,

    //是否可直播状态（主播 / 观众） 可设置 0 or 1
    val show_state: Int,

    //是否离开了房间  0 否，1 是
    val is_leave: Int,

    //语音设置
    val live_config: String?,

    //是否消费过  0 否，1 是
    val is_consume: Int,

    //是否支持rtc方式
    val rtc_live_switch: String,

    //播放cdn地址时间戳，用来鉴权是否过期
    val volcTime: String,
    //播放cdn地址密钥
    val volcSecret: String,
    //播放地址信息
    val cdnPlayUrl: CdnPlayUrl?,
) {

    companion object {
        private const val ONE_DAY = 24 * 60 * 60L  // 1天内秒数
        private const val ONE_HOUR = 60 * 60L  // 1小时内秒数
    }

    /**
     * 获取当前惩罚剩余时间
     * XX小时XX分钟
     * XX天XX小时
     */
    fun getPunishRemain(): String {
        var change = punish_expire
        val day: Long
        // Only a value strictly above ONE_DAY produces days, so exactly 86400 seconds falls
        // through and prints "24小时0分钟".
        if (change > ONE_DAY) {
            day = change / ONE_DAY
            change %= ONE_DAY
        } else {
            day = 0L
        }
        val hour: Long = change / ONE_HOUR
        change %= ONE_HOUR
        val minute: Long = change / 60
        change %= 60
        // 输出结果
        return when {
            // For example, 90061 seconds gives 1 day with 3661 seconds left, which is 1 hour and 1
            // minute, so this prints "1天1小时" and drops the minutes and seconds.
            day > 0 -> "${day}天${hour}小时"
            // Below one hour the else branch shows minutes and seconds instead, so 59 seconds
            // gives "0分钟59秒".
            hour > 0 -> "${hour}小时${minute}分钟"
            else -> "${minute}分钟${change}秒"
        }
    }

    /**
     * 是否是惩罚状态
     */
    fun isPunish(): Boolean {
        // Any non-zero is_punish counts here, while isPunishMore needs is_punish to be exactly 1;
        // both also require a positive punish_expire.
        return is_punish != 0 && punish_expire > 0
    }

    /**
     * 是否是惩罚到期时间大于1年
     */
    fun isPunishForever(): Boolean {
        // ONE_DAY is a Long, so the product is computed as a Long, and the threshold is 31,536,000
        // seconds.
        return punish_expire > 365 * ONE_DAY
    }

    /**
     * 是否是惩罚状态超过赠送金币数
     */
    fun isPunishMore(): Boolean {
        return is_punish == 1 && punish_expire > 0
    }
}
