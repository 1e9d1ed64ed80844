/*
 * Wraps a single integer room_id for another room.
 */
package com.chat.base.bean

data class NextRoomBean(val room_id: Int)
