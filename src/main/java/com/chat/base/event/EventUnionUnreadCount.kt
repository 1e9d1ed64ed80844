/*
 * Immutable value that carries a single unread count as an Int.
 */
package com.chat.base.event

data class EventUnionUnreadCount(
    val count:Int
)
