/*
 * Serialises a parameter map with GlobalFun.toJson2 and wraps the text as an OkHttp request body
 * of type application/json in UTF-8.
 */
package com.chat.base.net

import com.chat.base.ktx.GlobalFun
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/** Request parameters as a JSON request body. */
object RequestConverter {
    @JvmStatic
    fun converterRequestBody(options: Map<String, *>): RequestBody =
        GlobalFun.toJson2(options).toRequestBody("application/json;charset=utf-8".toMediaTypeOrNull())
}
