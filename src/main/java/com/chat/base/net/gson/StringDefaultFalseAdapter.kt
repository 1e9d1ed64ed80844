/*
 * Gson adapter for String fields that accepts any JSON value: scalars come back as text, null as
 * null, and arrays or objects are rebuilt as a JsonArray or JsonObject and returned as their JSON
 * text. Elements and members are read by calling read again, so each nested value enters the
 * rebuilt tree as a string.
 */
package com.chat.base.net.gson

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.io.IOException

class StringDefaultFalseAdapter : TypeAdapter<String>() {

    @Throws(IOException::class)
    override fun read(reader: JsonReader): String? {
        val token = reader.peek()
        when (token) {
            JsonToken.BEGIN_ARRAY -> {
                val arr = JsonArray();
                reader.beginArray();
                while (reader.hasNext()) {
                    // Nested containers arrive already turned into text, so [[1]] becomes an array
                    // holding the string "[1]".
                    arr.add(read(reader));
                }
                reader.endArray();

                return arr.toString();
            }

            JsonToken.BEGIN_OBJECT -> {
                val obj = JsonObject();
                reader.beginObject();
                while (reader.hasNext()) {
                    obj.addProperty(reader.nextName(), read(reader));
                }
                reader.endObject();
                return obj.toString();
            }

            JsonToken.STRING -> return reader.nextString()
            JsonToken.NUMBER -> {
                try {
                    // A value that does not fit a long, such as 1.5, makes nextLong throw and is
                    // read again as a double, giving "1.5".
                    return reader.nextLong().toString()
                } catch (e: Exception) {
                    return reader.nextDouble().toString()
                }
            }

            JsonToken.BOOLEAN -> return reader.nextBoolean().toString()
            JsonToken.NULL -> {
                reader.nextNull()
                return null
            }

            else -> throw IllegalStateException()
        }
    }

    override fun write(out: JsonWriter, value: String) {
        out.value(value)
    }
}
