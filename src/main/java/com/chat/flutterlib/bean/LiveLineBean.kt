/*
 * Describes a room line entry, in which avatar, is_close and is_mute can change.
 */
package com.chat.flutterlib.bean

data class LiveLineBean(
    val room_id: Int,
    val uid: String,
    var avatar: String,
    var is_close: Int,
    var is_mute: Int,
    val auth_super_mystical: Int
)
