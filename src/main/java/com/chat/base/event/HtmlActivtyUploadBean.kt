/*
 * Holds a URL, a type string and a fixed service flag, all with defaults.
 */
package com.chat.base.event

class HtmlActivtyUploadBean(
    var url:String="",
    var type:String="",
    val service:Boolean=false
)
