package com.chat.base.net

/** Builds Retrofit services on the app's main client (RetrofitEngine). */
object BaseApiServiceBuild {
    @JvmStatic
    fun <T> buildService(service: Class<T>): T = RetrofitEngine.createService(service)
}
