/*
 * Retrofit converter factory over a single Gson: each converter fetches the adapter for its type
 * once and reuses it for every call. It returns a converter for any type, so Retrofit never
 * consults converter factories added after it.
 */
package com.chat.base.net.converters

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit

/**
 * Retrofit converter reading and writing JSON with the given Gson (GsonManager's); a response
 * body that is empty reads as null.
 */
class IGsonConverterFactory private constructor(private val gson: Gson) : Converter.Factory() {

    override fun responseBodyConverter(
        type: Type, annotations: Array<out Annotation>, retrofit: Retrofit
    ): Converter<ResponseBody, *> {
        val adapter = gson.getAdapter(TypeToken.get(type))
        return Converter<ResponseBody, Any?> { body ->
            body.use {
                val text = it.string()
                // Blank text, including whitespace only, yields null without reaching the adapter,
                // and use closes the body either way.
                if (text.isBlank()) null else adapter.fromJson(text)
            }
        }
    }

    override fun requestBodyConverter(
        type: Type,
        parameterAnnotations: Array<out Annotation>,
        methodAnnotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<*, RequestBody> {
        val adapter = gson.getAdapter(TypeToken.get(type))
        // getAdapter returns a wildcard-typed adapter, so it is cast to accept Any? before the
        // value is written as JSON.
        @Suppress("UNCHECKED_CAST")
        return Converter<Any?, RequestBody> { value ->
            (adapter as com.google.gson.TypeAdapter<Any?>).toJson(value)
                .toRequestBody("application/json; charset=UTF-8".toMediaType())
        }
    }

    companion object {
        /**
         * The constructor is private, so instances come only from here.
         */
        @JvmStatic
        fun create(gson: Gson): IGsonConverterFactory = IGsonConverterFactory(gson)
    }
}
