/*
 * Holds two bar flags, a fixed title and an integer action type, all with defaults.
 */
package com.chat.base.event

class HtmlActivtySetBean(
    var isShowBar:Boolean=true,
    var isWhiteBar:Boolean=false,
    val title:String="",
    var actionType:Int=0
)
