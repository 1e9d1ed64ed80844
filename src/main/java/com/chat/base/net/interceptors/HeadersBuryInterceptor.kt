/*
 * OkHttp interceptor that sets a lang header from the stored language preference, adds the
 * signature headers HeaderUtils builds for the chain, and sends the request through
 * HeadersInterceptorUtil.dispatchSafeRequest. One instance is shared through getInstance, and the
 * URL of each signed request is kept in a thread-local for later reading on the same thread.
 */
package com.chat.base.net.interceptors

import com.chat.base.base.BaseApp
import com.chat.base.net.utils.HeaderUtils
import com.chat.base.net.utils.SharedPreferencesUtils
import com.chat.base.util.LogUtils
import okhttp3.Interceptor
import okhttp3.Response

/**
 * 头部添加拦截器
 *
 */
class HeadersBuryInterceptor private constructor() : Interceptor {


    override fun intercept(chain: Interceptor.Chain): Response {

        /*
         * 因为Request是不可改性的,并且只可以通过Request.Builder()的方式来进行构造,
         * 所以如果要在Request中去增加Header的话，必须通过Request.newBuilder()的返回值来进行添加.
         */
        val map = HeaderUtils.fitSignatureHeader(chain)

        val builder = chain.request().newBuilder()
        val language = SharedPreferencesUtils.getInstance(BaseApp.instance).language
        builder.header("lang", language)

        // With no signature headers the request goes out carrying only the lang header, and
        // urlLocal keeps its previous value for this thread.
        if (map.isEmpty()) {
            return HeadersInterceptorUtil.dispatchSafeRequest(chain, builder.build())
        }

        // If adding a header throws, the error is logged and the request still goes out with the
        // headers added before it.
        try {
            for (entry in map.entries) {
                builder.addHeader(entry.key, entry.value)
            }
        } catch (e: Exception) {
            LogUtils.printException(e)
        }

        urlLocal.set((builder
            .build().url).toString())

        return HeadersInterceptorUtil.dispatchSafeRequest(chain, builder.build())

    }

    companion object {
        @Volatile
        private var instance: HeadersBuryInterceptor? = null

        var urlLocal = ThreadLocal<String>()

        fun getInstance(): HeadersBuryInterceptor {
            if (instance == null) {
                synchronized(HeadersBuryInterceptor::class.java) {
                    if (instance == null) {
                        instance = HeadersBuryInterceptor()
                    }
                }
            }
            return instance!!
        }
    }
}
