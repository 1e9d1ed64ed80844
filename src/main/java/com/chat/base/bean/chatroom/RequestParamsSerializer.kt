package com.chat.base.bean.chatroom

import com.google.gson.JsonElement
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

/**
 * Writes SocketRequestParams as its params map alone, so the map's keys become the fields of the
 * socket request's data object.
 */
class RequestParamsSerializer : JsonSerializer<SocketRequestParams> {
    override fun serialize(
        src: SocketRequestParams,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement = context.serialize(src.params)
}
