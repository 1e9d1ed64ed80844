/*
 * Three non-null strings, with the room id held as a String.
 */
package com.chat.base.bean

data class RspFetchAnyLive(val avatar: String, val room_id: String, val tips: String)
