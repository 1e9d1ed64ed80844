/*
 * OkHttp interceptor that logs each call as it passes through the chain, timing it from before
 * proceed until the response comes back.
 */
package com.chat.base.net.caches

import com.chat.base.util.LogUtils
import okhttp3.Interceptor
import okhttp3.Response

/** Logs each request (method, URL) and its outcome (code, time taken, or the failure). */
object LogInterceptor : Interceptor {

    private const val TAG = "OkHttp"

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val start = System.currentTimeMillis()
        LogUtils.d(TAG, "--> ${request.method} ${request.url}")
        try {
            val response = chain.proceed(request)
            LogUtils.d(TAG, "<-- ${response.code} ${request.url} (${System.currentTimeMillis() - start}ms)")
            return response
        } catch (e: Exception) {
            LogUtils.e(TAG, "<-- HTTP FAILED ${request.url}: ${e.message}")
            // The exception is rethrown so the failure still reaches the caller; the log line is
            // the only thing added.
            throw e
        }
    }
}
