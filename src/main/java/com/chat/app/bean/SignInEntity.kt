/*
 * Sign-in data holding jump fields and its ShowPrize list; only jump_room_type is nullable.
 */
package com.chat.app.bean

data class SignInEntity(
	val jump_type: Int,
	val jump_room_id: String,
	val jump_room_type: String?,
	val activity_url: String,
	val show_prize: List<ShowPrize>,
)
