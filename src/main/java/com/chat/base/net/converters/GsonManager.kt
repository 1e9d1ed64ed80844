/*
 * Holds one lazily built Gson. A factory hands every String field to StringTypeAdapter and leaves
 * all other types to Gson, and both forms of boolean get BooleanDefaultFalseAdapter.
 */
package com.chat.base.net.converters

import com.chat.base.net.converters.adapter.BooleanDefaultFalseAdapter
import com.chat.base.net.converters.adapter.StringTypeAdapter
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken

/**
 * The Gson of the network layer: strings read from any JSON value (StringTypeAdapter) and
 * booleans default to false (BooleanDefaultFalseAdapter).
 */
object GsonManager {

    /**
     * Renames the delegated property's generated getter so that it does not clash on the JVM with
     * getDefault().
     */
    @get:JvmName("defaultLazy")
    private val default: Gson by lazy {
        // Gson matches registerTypeAdapter by exact type, which is why both the boxed and the
        // primitive Boolean are registered below.
        GsonBuilder()
            .registerTypeAdapterFactory(object : TypeAdapterFactory {
                @Suppress("UNCHECKED_CAST")
                override fun <T> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T>? =
                    if (type.rawType == String::class.java) StringTypeAdapter(gson) as TypeAdapter<T> else null
            })
            .registerTypeAdapter(Boolean::class.javaObjectType, BooleanDefaultFalseAdapter())
            .registerTypeAdapter(Boolean::class.javaPrimitiveType, BooleanDefaultFalseAdapter())
            .create()
    }

    @JvmStatic
    fun getDefault(): Gson = default
}
