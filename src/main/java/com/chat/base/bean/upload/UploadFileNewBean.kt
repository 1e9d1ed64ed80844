/*
 * Immutable record pairing a file path and gateway with an index and id.
 */
package com.chat.base.bean.upload

data class UploadFileNewBean(
    val path: String,
    val gateway: String,
    val index: Int,
    val id: String,
)
