/*
 * Turns any Throwable from a request into a ResponseException with a code and message, so callers
 * handle one error type. HttpException keeps its HTTP status code; parsing, connection, SSL,
 * timeout and unknown-host failures map to ERROR entries; an existing ResponseException is
 * returned as it is.
 */
package com.chat.base.base.im.mvvmbase

import android.net.ParseException
import com.google.gson.JsonParseException
import com.google.gson.stream.MalformedJsonException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLException
import org.json.JSONException
import retrofit2.HttpException

object ExceptionHandle {
    /**
     * 判断异常类型
     * @param e Throwable
     * @return ResponseException
     */
    fun handleException(e: Throwable): ResponseException {
        // The stack trace is printed before mapping, so every handled error is logged, even one
        // that is passed through.
        e.printStackTrace()
        return when (e) {
            is HttpException -> {
                ResponseException(e.code(), e.message ?: "Network error")
            }

            is JsonParseException,
            is JSONException,
            is ParseException,
            is MalformedJsonException,
                -> {
                ResponseException(ERROR.PARSE_ERROR)
            }

            is ConnectException -> {
                ResponseException(ERROR.NETWORD_ERROR)
            }

            is SSLException -> {
                ResponseException(ERROR.SSL_ERROR)
            }

            is SocketTimeoutException -> {
                ResponseException(ERROR.TIMEOUT_ERROR)
            }
            is UnknownHostException -> {
                ResponseException(ERROR.TIMEOUT_ERROR)
            }


            is ResponseException -> {
                e
            }

            else -> {
                val message = e.message
                // Other exceptions keep their own text under code 1000; only a null or empty
                // message falls back to ERROR.UNKNOWN.
                if (message.isNullOrEmpty()) ResponseException(ERROR.UNKNOWN)

                else ResponseException(1000, message)

            }
        }
    }

}
