/*
 * Builds the header map sent with network requests. fitSignatureHeader starts from the app,
 * channel and memory fields of getHttpHeader, picks a device id, merges the HMAC-signed fields
 * from buildSignatureHeader, then adds the token, an auth hash and OS details. tempAppsflyerId is
 * shared state that stays empty until setAppsFlyerId is called. Each fitSignatureHeader call also
 * overwrites the public deviceId with the id it chose.
 */
package com.chat.base.net.utils

import android.net.Uri
import android.os.Build
import android.text.TextUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.EncryptUtils
import com.chat.anative.DFNative
import com.chat.base.base.BaseApp
import com.chat.base.constant.HeaderConstants
import com.chat.base.ktx.GlobalFun
import com.chat.base.util.CommonUtil
import com.chat.base.util.LanguageUtils
import com.chat.base.util.LoginUtils
import com.chat.base.util.SystemInfoUtils
import java.io.UnsupportedEncodingException
import java.util.HashMap
import java.util.LinkedHashMap
import okhttp3.Interceptor

/*** 网络请求 请求头信息工具类  */
object HeaderUtils {
    private val appsFlyerId: String
        get() = tempAppsflyerId

    /**
     * Headers built before this call carry an empty appsflyerId, use the oaid fallback, and get no
     * AppsFlyer device-id fallback.
     */
    fun setAppsFlyerId(appsflyerId: String) {
        tempAppsflyerId = appsflyerId
    }

    private val blackListDevice = arrayOf("0000000000000000")
    private fun deviceInBlackList(deviceId: String): Boolean {
        if (TextUtils.isEmpty(deviceId)) {
            return true
        }
        for (s in blackListDevice) {
            if (s == deviceId) {
                return true
            }
        }
        return false
    }

    /**
     * Holds the last device id chosen by fitSignatureHeader and stays empty until its first call.
     */
    @JvmStatic
    var deviceId: String = ""

    // For Kotlin callers that use the getters' Java names.
    @JvmName("deviceIdOf")
    fun getDeviceId(): String = deviceId

    @JvmName("appIdOf")
    fun getAppId(): String = appId

    /**
     * Builds the signed header set. Only the five entries inserted before the loop are signed,
     * joined in insertion order, e.g.
     * appid=pkg_woho&deviceid=X&nonce=N&timestamp=T&versions=6.1.5.
     */
    @JvmStatic
    fun buildSignatureHeader(deviceId: String): LinkedHashMap<String, String> {
        val params: LinkedHashMap<String, String> = LinkedHashMap()
        params["appid"] = appId
        params["deviceid"] = deviceId
        // The nonce is a fresh 32-char random string and the timestamp comes from BaseApp's server
        // time, so each call signs a different string.
        params["nonce"] = SignatureUtil.getRandomString(32)
        params["timestamp"] = BaseApp.instance.serverTime.toString()
        params["versions"] = "6.1.5"
        val sb = StringBuilder()
        val set = params.entries
        val iter = set.iterator()
        // Joins entries as key=value with & only between pairs, so a=1 and b=2 give a=1&b=2 with
        // no trailing separator.
        while (iter.hasNext()) {
            val entry = iter.next() as MutableMap.MutableEntry<*, *>
            val key = entry.key as String
            val `val` = entry.value as String
            sb.append(key).append("=")
            sb.append(`val`)
            if (iter.hasNext()) {
                sb.append("&")
            }
        }
        // These are put only after sb is built; moving them above the loop would add them to the
        // signed string.
        params["appsflyerId"] = appsFlyerId
        params["systemCode"] = LanguageUtils.getSystemCountry()
        params["systemLanguage"] = LanguageUtils.getSystemLanguage()
        params["systemTimeZone"] = LanguageUtils.getTimeZoneOffsetHours()
        try {
            // The joined string is URL-encoded with Uri.encode and then HMAC-SHA1 signed with the
            // configured key. If that throws, the trace is printed and the map is returned with no
            // signature entry.
            params["signature"] = SignatureUtil.HmacSHA1Encrypt(
                Uri.encode(sb.toString(), "UTF-8"),
                HeaderConstants.instance.signatureKey
            )
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return params
    }

    /**
     * 获取完整的请求头
     */
    @JvmStatic
    fun fitSignatureHeader(chain: Interceptor.Chain? = null): HashMap<String, String> {
        val header = getHttpHeader()
        // When the AppsFlyer id is empty, oaid gets the literal fallback "woho".
        header["oaid"] = appsFlyerId.ifEmpty { "woho" }

        val androidId: String = GlobalFun.readAndroidIdFromSettings() ?: ""
        // Fall back to the AppsFlyer id when no Android id is available
        val deviceId = if (TextUtils.isEmpty(androidId)) {
            appsFlyerId
        } else {
            androidId
        }
        // If both ids are empty this is empty. It is stored before signing, so the field matches
        // the signed deviceid.
        this.deviceId = deviceId
        // Signed entries are merged after the base headers, so any shared key would take the
        // signed value.
        header.putAll(buildSignatureHeader(deviceId))

        if (LoginUtils.isLoggedIn()) {
            // The token is added only while LoginUtils reports a logged-in session.
            header["token"] = LoginUtils.getToken()
        }
        if (header.containsKey("auth").not()) {
            // auth is the MD5 hex of deviceId + channel name + current millis + the native auth
            // key, and time carries that same millis value.
            val time = System.currentTimeMillis()
            val sources: String = (deviceId
                    + HeaderConstants.instance.channelName + time)
            header["auth"] = EncryptUtils.encryptMD5ToString(sources + DFNative.getAuthKey())
            header["time"] = time.toString()
        }
        header["systemversion"] = "android:" + Build.VERSION.RELEASE
        header["phonetype"] = Build.BRAND + "_" + Build.MODEL
        return header
    }

    /**
     * Debug builds report a different id. It feeds both the package header and the signed appid.
     */
    @JvmStatic
    val appId: String
        get() = if (CommonUtil.isDebugBuild()) {
            "Sofun_video_voicechat"
        } else "pkg_woho"

    /**
     * 获取header请求头参数
     */
    @JvmStatic
    fun getHttpHeader(): LinkedHashMap<String, String> {
        val headMaps = LinkedHashMap<String, String>()
        val pi = GlobalFun.packageInfo
        // The version headers are written only when package info is available.
        if (pi != null) {
            headMaps["versionName"] = "6.1.5"
            headMaps["versionCode"] = HeaderConstants.instance.appVersion
        }
        headMaps["from"] = HeaderConstants.instance.channelName
        headMaps["source"] = "android"
        headMaps["package"] = appId
        headMaps["packageName"] = AppUtils.getAppPackageName()
        headMaps["iosapptype"] = HeaderConstants.instance.clientType
        headMaps["totalmemory"] = "" + SystemInfoUtils.instance.totalMemory
        headMaps["availmemory"] = "" + SystemInfoUtils.instance.availMemory
        return headMaps
    }

    private var tempAppsflyerId = ""

}
