/*
 * Mutable holder for an avatar string and an integer uid, each with a default.
 */
package com.chat.im.bean

data class NoticePwBean(var avatar:String="",var uid:Int=0)
