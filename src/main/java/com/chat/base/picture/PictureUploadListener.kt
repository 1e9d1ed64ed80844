/*
 * Callback contract for reporting the outcome of an upload.
 */
package com.chat.base.picture

interface PictureUploadListener {
    fun uploadSuccess(path: String)
    fun unloadFail(code: String, msg: String)
}
