/*
 * Looks up cross-module service implementations by ARouter path and casts each one to its
 * interface, so callers depend only on those interfaces. Nothing is cached here: every getter call
 * and every property read runs a new ARouter lookup.
 */
package com.chat.base.provider

import com.alibaba.android.arouter.launcher.ARouter

object ProviderUtil {

    // The providers as properties, for the Kotlin callers that use them so.
    val loginProvider: LoginProvider
        /**
         * The JVM name is changed so this getter does not clash with the getLoginProvider()
         * function on the JVM.
         */
        @JvmName("loginProviderOf") get() = getLoginProvider()
    val flutterProvider: FlutterProvider
        @JvmName("flutterProviderOf") get() = getFlutterProvider()


    /**
     * 获取LoginProvider
     */
    @JvmStatic
    fun getLoginProvider(): LoginProvider {
        // If navigation() yields null for an unregistered path, the non-null cast throws instead
        // of returning null.
        return ARouter.getInstance().build("/login/im_provider").navigation() as LoginProvider
    }

    /**
     * 获取flutter_provider
     */
    @JvmStatic
    fun getFlutterProvider(): FlutterProvider {
        return ARouter.getInstance().build("/flutter/flutter_provider").navigation() as FlutterProvider
    }

    /**
     * 获取app_provider
     */
    @JvmStatic
    fun getAppProvider(): AppProvider {
        return ARouter.getInstance().build("/app/app_provider").navigation() as AppProvider
    }

    /**
     * 获取im_provider
     */
    @JvmStatic
    fun getIMProvider(): IMProvider {
        return ARouter.getInstance().build("/im/im_provider").navigation() as IMProvider
    }
    /**
     * 获取SearchProvider
     */
    @JvmStatic
    fun  getSearchProvider():SearchProvider{
         return ARouter.getInstance().build("/search/provider").navigation() as SearchProvider
    }
}
