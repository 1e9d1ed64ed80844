/*
 * Holds the bname and endp strings of the yun upload target.
 */
package com.chat.base.bean

data class AliOssUploadBean(
    val bname: String,
    val endp: String,
)
