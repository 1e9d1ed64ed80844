/*
 * Serializes a map to JSON with GlobalFun.toJson2 and wraps the text as an OkHttp request body
 * with a UTF-8 JSON media type.
 */
package com.chat.base.net.utils

import com.chat.base.ktx.GlobalFun
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

object BodyUtils {

    fun parseMapAnyBody(map: MutableMap<String, Any>): RequestBody =
        GlobalFun.toJson2(map).toRequestBody("application/json;charset=UTF-8".toMediaTypeOrNull())

    fun parseMapBody(map: Map<String, Any?>): RequestBody =
        GlobalFun.toJson2(map).toRequestBody("application/json;charset=utf-8".toMediaTypeOrNull())

}
