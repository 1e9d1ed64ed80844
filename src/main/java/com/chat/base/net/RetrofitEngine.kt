/*
 * Builds Retrofit instances and hands out service proxies for API interfaces. Two OkHttp clients,
 * each with its own connection pool, back three lazily built Retrofit instances. The http and IM
 * instances share the header-adding client with 60-second timeouts, while the third uses a
 * 15-second client with at most one optional interceptor. Each instance reads its base URL from
 * Api only on first use, so host changes made in Api afterwards never reach an instance already
 * built.
 */
package com.chat.base.net

import android.os.Handler
import android.os.Looper
import com.chat.base.constant.Api
import com.chat.base.net.converters.GsonManager
import com.chat.base.net.converters.IGsonConverterFactory
import com.chat.base.net.interceptors.HeadersBuryInterceptor
import com.chat.base.net.interceptors.HeadersInterceptor
import com.chat.base.net.utils.HttpsUtils
import okhttp3.ConnectionPool
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit

/**
 * Retrofit网络请求框架实例配置
 */
internal object RetrofitEngine {

    /**
     * Seconds for the connect, read and write timeouts of the standard client; the no-interceptor
     * client uses 15 instead.
     */
    private const val HTTP_TIME = 60L

    /**
     * Callbacks of enqueued calls run on the main thread, as Retrofit runs them on Android (off
     * Android it finds no platform and would run them on OkHttp's threads).
     */
    private val mainThread = Executor { Handler(Looper.getMainLooper()).post(it) }

    /**
     * 标准的okHttpClient，带有HeadersInterceptor拦截器
     */
    private val okHttpClient: OkHttpClient by lazy {
        // Built on first access; lazy is synchronized by default, so concurrent first callers
        // still get one client. OkHttp takes the socket factory and its trust manager as a pair.
        val sslSocketFactoryParams = HttpsUtils.getSslSocketFactory(null, null, null)
        // Keeps up to 5 idle connections, each dropped after 5 idle minutes; HeadersInterceptor is
        // added as an application interceptor, so it runs once per call.
        OkHttpClient.Builder()
            .connectionPool(ConnectionPool(5, 5, TimeUnit.MINUTES))
            .connectTimeout(HTTP_TIME, TimeUnit.SECONDS)
            .readTimeout(HTTP_TIME, TimeUnit.SECONDS)
            .writeTimeout(HTTP_TIME, TimeUnit.SECONDS)
            .sslSocketFactory(
                sslSocketFactoryParams!!.sSLSocketFactory,
                sslSocketFactoryParams.trustManager
            )
            .addInterceptor(HeadersInterceptor.getInstance())
            .build()
    }

    /**
     * 不带HeadersInterceptor的okHttpClient，有HeadersBuryInterceptor时只添加该拦截器
      */
    private val okHttpNoInterceptorClient: OkHttpClient by lazy {
        val sslSocketFactoryParams = HttpsUtils.getSslSocketFactory(null, null, null)
        // When HeadersBuryInterceptor.getInstance() returns null, this client has no interceptors
        // at all.
        OkHttpClient.Builder()
            .connectionPool(ConnectionPool(5, 5, TimeUnit.MINUTES))
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .writeTimeout(15, TimeUnit.SECONDS)
            .sslSocketFactory(
                sslSocketFactoryParams!!.sSLSocketFactory,
                sslSocketFactoryParams.trustManager
            )
            .apply { HeadersBuryInterceptor.getInstance()?.let { addInterceptor(it) } }
            .build()
    }

    private val retrofit: Retrofit by lazy {
        // Converter factories are tried in the order added: scalars claims String and primitive
        // bodies first, and Gson goes last because it accepts any type and would shadow any
        // factory after it.
        val builder = Retrofit.Builder()
            .baseUrl(Api.httpDomain)
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(
                IGsonConverterFactory.create(
                    GsonManager.getDefault()
                )
            )
            .addConverterFactory(
                GsonConverterFactory.create(
                    GsonManager.getDefault()
                )
            )
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .callbackExecutor(mainThread)
        // Shares okHttpClient with poseidonRetrofit, so both use the same headers, timeouts and
        // connection pool.
        builder.client(okHttpClient)
        builder.build()
    }

    private val poseidonRetrofit: Retrofit by lazy {
        // Same setup as retrofit, except that the base URL comes from Api.imDomain, which
        // changeEnvironment can overwrite before first use.
        val builder = Retrofit.Builder()
            .baseUrl(Api.imDomain)
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(
                IGsonConverterFactory.create(
                    GsonManager.getDefault()
                )
            )
            .addConverterFactory(
                GsonConverterFactory.create(
                    GsonManager.getDefault()
                )
            )
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .callbackExecutor(mainThread)
        builder.client(okHttpClient)
        builder.build()
    }

    private val noInterceptorRetrofit: Retrofit by lazy {
        // Same converters and http host as retrofit, but backed by the 15-second client without
        // HeadersInterceptor.
        val builder = Retrofit.Builder()
            .baseUrl(Api.httpDomain)
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(
                IGsonConverterFactory.create(
                    GsonManager.getDefault()
                )
            )
            .addConverterFactory(
                GsonConverterFactory.create(
                    GsonManager.getDefault()
                )
            )
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .callbackExecutor(mainThread)
        builder.client(okHttpNoInterceptorClient)
        builder.build()
    }

    @JvmStatic
    fun <T> createService(clazz: Class<T>): T {
        // The first call builds retrofit and okHttpClient; later calls reuse both.
        return retrofit.create(clazz)
    }

    @JvmStatic
    fun <T> createPoseidonService(clazz: Class<T>): T {
        return poseidonRetrofit.create(clazz)
    }

    @JvmStatic
    fun <T> createNoInterceptorService(clazz: Class<T>): T {
        return noInterceptorRetrofit.create(clazz)
    }
}
