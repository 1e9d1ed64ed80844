/*
 * Describes one recommended room, the element type the new-user gift endpoint returns.
 */
package com.chat.app.bean

import com.google.gson.annotations.SerializedName

/**
 * SerializedName maps the snake_case JSON keys onto these fields, and every field is nullable
 * because Gson leaves a missing key null.
 */
data class RoomRecommendEntity(@SerializedName("room_id") val roomId:String?,
                               @SerializedName("id") val id:String?,
                               @SerializedName("room_owner") val roomOwner:String?,
                               @SerializedName("room_name") val name:String?,
                               @SerializedName("room_type") val roomType:String?,
                               @SerializedName("thumb_path") val icon:String?
)
