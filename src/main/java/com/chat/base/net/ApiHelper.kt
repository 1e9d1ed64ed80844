/*
 * Picks the server hosts the app talks to. runtimeEnv maps the current environment to http,
 * socket, IM and HTML hosts, and the def*Domain getters read single hosts from that map.
 * changeEnvironment loads a saved environment and hosts from the default shared preferences,
 * updates environment and pushes changed hosts into Api. Only the http getter honours a host
 * loaded that way, so changeEnvironment has to run before defHttpDomain for the switch to show.
 */
package com.chat.base.net

import android.content.Context
import android.preference.PreferenceManager
import com.chat.base.constant.Api

/**
 * desc   : 环境与域名管理
 */
object ApiHelper {
    /**
     * 环境标识
     */
    const val ENVIRONMENT_DEV = 0             //环境：开发
    const val ENVIRONMENT_TEST = 1            //环境：内测
    const val ENVIRONMENT_FORMAL_TEST = 2     //环境：test
    const val ENVIRONMENT_FORMAL = 3          //环境：正式

    /**
     * 域名标识
     */
    const val KEY_HTTP_DOMAIN = "http"        //域名：http
    const val KEY_SOCKET_DOMAIN = "socket"    //域名：socket
    const val KEY_IM_DOMAIN = "im"            //域名：im
    const val KEY_DOMAIN = "host"             //域名：当前请求域名
    const val KEY_HTML_DOMAIN = "html"        //域名：html

    /**
     * 环境配置使用字段
     */
    const val KEY_ENVIRONMENT = "environment" //环境：当前环境  Environment

    private var switchedHttpDomain: String? = null //用户切换后的http域名

    @JvmStatic
    fun runtimeEnv(): MutableMap<String, String> {
        // Only ENVIRONMENT_FORMAL selects production hosts; dev (0), test (1) and formal test (2)
        // all get the test hosts, and each call builds a fresh map.
        return if (environment == ENVIRONMENT_FORMAL) {
            //正式环境
            mutableMapOf(
                    KEY_HTTP_DOMAIN to "https://api.chat-prod.example/",
                    KEY_SOCKET_DOMAIN to "wss://im.chat-prod.example/",
                    KEY_IM_DOMAIN to "https://poseidon.chat-prod.example/",
                     KEY_HTML_DOMAIN to "https://privacy.chat-prod.example/"
            )
        } else {
            mutableMapOf(
                     KEY_HTTP_DOMAIN to "https://api.chat-test.example/"
                     ,KEY_SOCKET_DOMAIN to "wss://im.chat-test.example/"
                     ,KEY_IM_DOMAIN to "https://poseidon.chat-test.example/"
                     ,KEY_HTML_DOMAIN to "https://privacy.chat-test.example/"
            )
        }
    }

    @JvmStatic
    fun defHttpDomain(): String {
        // A host saved by changeEnvironment wins; otherwise the environment map is used, and the
        // exception fires only if that map lacks the key.
        return switchedHttpDomain ?: runtimeEnv()[KEY_HTTP_DOMAIN] ?: throw IllegalStateException(KEY_HTTP_DOMAIN+"域名获取失败")
    }

    @JvmStatic
    fun defIMDomain(): String {
        // Unlike the http host, this ignores hosts loaded by changeEnvironment and always reads
        // the environment map; defSocketDomain behaves the same way.
        return runtimeEnv()[KEY_IM_DOMAIN] ?: throw IllegalStateException(KEY_IM_DOMAIN+"域名获取失败")
    }

    @JvmStatic
    fun defSocketDomain(): String {
        return runtimeEnv()[KEY_SOCKET_DOMAIN] ?: throw IllegalStateException(KEY_SOCKET_DOMAIN+"域名获取失败")
    }

    /**
     * 当前环境
     */
     var environment = ENVIRONMENT_FORMAL

    /**
     * 是否为测试环境
     */
    @JvmStatic
    fun test(): Boolean {
        //开发、内测和正式测试环境
        return environment < ENVIRONMENT_FORMAL
    }

    /**
     * 用户切换域名后，执行更改APP展示的域名
     */
    @JvmStatic
    fun changeEnvironment(context: Context) {
        val pref = PreferenceManager.getDefaultSharedPreferences(context)
        // A missing key falls back to the current environment, so nothing changes; a stored value
        // that is not an integer makes toInt throw NumberFormatException.
        val environment = pref.getString(
                KEY_ENVIRONMENT,
                environment.toString()
        )!!.toInt()
        // The local val shadows the property, so this. is needed to write the object's field.
        if( this.environment!=environment){
          this.environment = environment
        }
        // Defaulting to Api.httpDomain makes an absent key compare equal, leaving the http host
        // untouched.
        val httpDomain = pref.getString(KEY_DOMAIN, Api.httpDomain)
        // Setting switchedHttpDomain as well makes defHttpDomain return this host instead of the
        // environment's.
        if (Api.httpDomain != httpDomain) {
            //http
            switchedHttpDomain = httpDomain!!
            Api.setHttpDomain(httpDomain)
        }
        // socket, im and html hosts, read from the same preferences as the http host
        pref.getString(KEY_SOCKET_DOMAIN, null)?.let { Api.socketDomain = it }
        // The IM host goes into both imDomain and imHost; these Api fields do not change what
        // defIMDomain or defSocketDomain return.
        pref.getString(KEY_IM_DOMAIN, null)?.let { Api.imDomain = it; Api.imHost = it }
        pref.getString(KEY_HTML_DOMAIN, null)?.let { Api.htmlHost = it }
    }
}
