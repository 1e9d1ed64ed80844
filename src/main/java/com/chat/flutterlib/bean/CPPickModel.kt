/*
 * Holds one user's profile and CP display data as nullable strings, including value, level icon
 * and price fields.
 */
package com.chat.flutterlib.bean

data class CPPickModel (
    val uid : String? ,
    val avatar : String? ,
    val avatar_frame : String? ,
    val nickname : String? ,
    val cpValue :String? ,
    val cpConfigName :String? ,
    val cpConfigColour :String? ,
    val cpLevelIcon :String? ,
    val cpIcon :String? ,
    val cpOriginalValue: String? ,
    val rmPrice: String? ,
)
