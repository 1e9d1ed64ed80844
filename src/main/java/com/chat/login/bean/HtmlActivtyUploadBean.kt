/*
 * Plain class, so two instances are equal only by reference.
 */
package com.chat.login.bean

class HtmlActivtyUploadBean(
    var id: String = "",
    var url: String = "",
    var type: String = "",
    var service: Boolean = false,

    )
