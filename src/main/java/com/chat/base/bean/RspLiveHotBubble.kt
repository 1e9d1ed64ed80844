/*
 * Immutable data holder for a cover, an integer time and tips text, where cover and tips may be
 * null.
 */
package com.chat.base.bean

data class RspLiveHotBubble(
    val cover: String?,
    val time: Int,
    val tips: String?
)
