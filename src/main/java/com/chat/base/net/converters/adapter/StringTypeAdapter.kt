/*
 * Gson adapter that turns whatever JSON token a String field receives into a String, and writes
 * strings unchanged. Booleans and numbers become their text, JSON null stays null, and arrays or
 * objects are read as a JsonElement by Gson's own adapter and returned as its JSON text.
 */
package com.chat.base.net.converters.adapter

import com.chat.base.ktx.runFirstSuccessful
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.io.IOException

/**
 *
 * 如果服务器传过来的类型不是String，而是其它的类型。
 * 如果字段的格式固定，是字符串，那就从非字符串往字符串转。
 */
class StringTypeAdapter(gson: Gson) : TypeAdapter<String?>() {
    private val jsonElementTypeAdapter =
        gson.getAdapter(JsonElement::class.java)

    @Throws(IOException::class)
    override fun read(reader: JsonReader): String? {
        return when (reader.peek()) {
            JsonToken.NULL -> {
                reader.nextNull()
                null
            }
            JsonToken.BOOLEAN -> {
                reader.nextBoolean().toString()
            }
            JsonToken.NUMBER -> {
                runFirstSuccessful(
                    { reader.nextInt().toString() },
                    { reader.nextLong().toString() },
                    { reader.nextDouble().toString() },
                ) as String
            }
            JsonToken.STRING -> {
                reader.nextString()
            }
            else -> {
                // Arrays and objects reach this branch; the JsonElement adapter consumes the whole
                // value, so [1,2] comes back as the string [1,2].
                jsonElementTypeAdapter.read(reader)?.toString()
            }
        }
    }

    @Throws(IOException::class)
    override fun write(out: JsonWriter, value: String?) {
        out.value(value)
    }
}
