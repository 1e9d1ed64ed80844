/*
 * Carries an upgraded user's avatar and id, defaulting to empty and zero.
 */
package com.chat.base.bean.message

data class NoticePwBean(
    /**
     * 升级用户头像
     */
    var avatar: String = "",
    /**
     * 被升级用户id
     */
    var uid: Int = 0,
)
