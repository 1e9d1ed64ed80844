/*
 * Wraps an open key-value map as a socket request body, which Gson writes through
 * RequestParamsSerializer instead of its default field mapping.
 */
package com.chat.base.bean.chatroom

import com.chat.base.chatsocket.request.BaseRequestBean
import com.google.gson.annotations.JsonAdapter

@JsonAdapter(RequestParamsSerializer::class)
data class SocketRequestParams(val params: Map<String?, Any?>) : BaseRequestBean()
