/*
 * Gson adapter that reads any JSON value into plain Kotlin values and writes values by handing
 * them to the adapter Gson picks for their runtime class. Reading calls read again for each array
 * element and object member, so nesting of any depth comes back as lists of values and
 * LinkedTreeMap maps keyed by member name, in member order.
 */
package com.chat.base.net.converters.adapter

import com.chat.base.ktx.runFirstSuccessful
import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.internal.LinkedTreeMap
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.io.IOException

/**
 * 非null类型的通配型适配器
 */
class AnyTypeAdapter(val gson: Gson) : TypeAdapter<Any>() {

    @Throws(IOException::class)
    override fun read(reader: JsonReader): Any? {
        return when (reader.peek()) {
            JsonToken.BEGIN_ARRAY -> {
                val list: MutableList<Any?> = ArrayList()
                reader.beginArray()
                while (reader.hasNext()) {
                    list.add(read(reader))
                }
                reader.endArray()
                list
            }
            JsonToken.BEGIN_OBJECT -> {
                val map: MutableMap<String, Any?> = LinkedTreeMap()
                reader.beginObject()
                while (reader.hasNext()) {
                    map[reader.nextName()] = read(reader)
                }
                reader.endObject()
                map
            }
            JsonToken.STRING -> reader.nextString()
            // The number goes to runFirstSuccessful as int, long and double readers, in that
            // order, so the Kotlin type of the result depends on which of them it returns.
            JsonToken.NUMBER ->
                runFirstSuccessful(
                    { reader.nextInt() },
                    { reader.nextLong() },
                    { reader.nextDouble() },
                )
            JsonToken.BOOLEAN -> reader.nextBoolean()
            JsonToken.NULL -> {
                reader.nextNull()
                null
            }
            else -> throw IllegalStateException()
        }
    }

    @Throws(IOException::class)
    override fun write(out: JsonWriter, value: Any?) {
        if (value == null) {
            out.nullValue()
            return
        }

        val typeAdapter: TypeAdapter<Any> =
            gson.getAdapter(value::class.java) as TypeAdapter<Any>
        // When Gson resolves the runtime class back to an AnyTypeAdapter, writing through it would
        // re-enter this method with the same value, so an empty object is written instead.
        if (typeAdapter is AnyTypeAdapter) {
            // 相同类型，生成空json
            out.beginObject()
            out.endObject()
        } else {
            typeAdapter.write(out, value)
        }
    }
}
