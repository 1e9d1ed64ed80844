/*
 * Reads the Play install referrer string, derives an ad channel and sometimes a material name from
 * it, and reports the channel. initialize builds the client and connectReferrerClient starts a
 * connection. The listener then either processes the referrer on OK or releases everything on any
 * other response code. On service disconnect it posts a reconnect ten seconds later on a
 * HandlerThread started when the object is first loaded. All callers share the object's fields:
 * referrer, channel, the client, and the reconnect handler and thread.
 */
package com.chat.login.ui.login

import android.content.Context
import android.os.Handler
import android.os.HandlerThread
import android.util.Log
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.blankj.utilcode.util.LogUtils
import com.chat.base.ktx.GlobalVal
import com.chat.base.logreport.LogReport
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.json.JSONObject

object MyInstallReferrerUtils {
    /** For callers that reach the object as MyInstallReferrerUtils.instance. */
    @JvmField
    val instance: MyInstallReferrerUtils = this

    /**
     * Holds the raw referrer only when it has neither utm_content nor utm_source; empty until
     * then.
     */
    private var referrer = ""
    private var channel = ""
    private var referrerClient: InstallReferrerClient? = null

    // 统一重连时机（单位：毫秒）
    private const val RECONNECT_DELAY = 10000L
    /**
     * Set once in init and nulled by releaseResources; nothing recreates them, so after a release
     * later disconnects schedule no reconnect.
     */
    private var reconnectHandler: Handler?
    private var reconnectThread: HandlerThread?

    // 在 object 初始化块中启动线程
    init {
        // Reconnect tasks run on this thread's looper, not on the thread that delivered the
        // disconnect callback.
        val thread = HandlerThread("InstallReferrerReconnectThread").apply { start() }
        reconnectHandler = Handler(thread.looper)
        reconnectThread = thread
    }

    // 统一重连 Runnable
    private val reconnectTask = Runnable {
        // Does nothing if the client is null or already ready.
        connectReferrerClient() // 调用你统一封装的重连方法
    }

    private val installReferrerStateListener = object : InstallReferrerStateListener {

        override fun onInstallReferrerSetupFinished(responseCode: Int) {
            Log.e(MyInstallReferrerUtils.javaClass.simpleName, "onInstallReferrerSetupFinished:$responseCode")
            // Only OK goes on to read the referrer; every other code releases the client and the
            // reconnect thread.
            when (responseCode) {
                InstallReferrerClient.InstallReferrerResponse.OK -> {
                    // Connection established.
                    handlerInstallReferrerParams()

                }

                else -> {
                    // 非重连错误，释放资源
                    releaseResources()
                }
            }
        }


        override fun onInstallReferrerServiceDisconnected() {
            // 统一异步重连（延迟 10 秒）
            reconnectHandler?.postDelayed(reconnectTask, RECONNECT_DELAY)
        }
    }

    fun setChannel(channel: String) {
        this.channel = channel
    }

    fun setReferrer(referrer: String) {
        this.referrer = referrer
    }

    /**
     * Queued reconnects are removed before the thread quits so none run against a client that is
     * about to end. After this, initialize can build a new client.
     */
    fun releaseResources() {
        // 停止线程和 Handler
        reconnectHandler?.removeCallbacksAndMessages(null)
        reconnectThread?.quit()
        reconnectThread = null
        reconnectHandler = null
        referrerClient?.endConnection()
        referrerClient = null
    }

    /**
     * 获取并处理Install Referrer参数
     */
    private fun handlerInstallReferrerParams() {
        MainScope().launch {
            try {
                // A callback after release or before the client is ready exits quietly.
                val client = referrerClient ?: return@launch
                if (!client.isReady) return@launch

                client.installReferrer?.let { details ->
                    val installReferrer = details.installReferrer
                    LogUtils.i("${MyInstallReferrerUtils.javaClass.simpleName} installReferrer :$installReferrer")
                    // Releases before parsing, so the connection and thread are gone even if the
                    // parsing below throws.
                    releaseResources()

                    if (installReferrer.isNotEmpty()) {
                        LogUtils.d("${MyInstallReferrerUtils.javaClass.simpleName} installReferrer:$installReferrer")

                        // Case-sensitive substring test on the whole referrer; it reports at once,
                        // and the decrypted path below may report a second channel.
                        if (installReferrer.contains("tiktok")) {
                            setChannel("TikTok")
                            reportAdChannel("Google-channel", getChannel())
                        }


                        // For example, "foo=bar" is stored as the referrer, while
                        // "utm_source=x&a=b" is not.
                        if (installReferrer.contains("utm_content") || installReferrer.contains("utm_source")) {
                        } else {
                            setReferrer(installReferrer)
                        }

                        var value = ""

                        // dropLastWhile removes trailing empty pieces, as in "a=b&". Each piece
                        // containing utm_content overwrites value, so the last one wins. For
                        // example, "utm_source=g&utm_content=%7B%7D" gives "%7B%7D".
                        installReferrer.split("&".toRegex()).dropLastWhile {
                            it.isEmpty()
                        }.toTypedArray().run {
                            forEach {
                                if (it.contains("utm_content")) {
                                    value = it.replace("utm_content=".toRegex(), "")
                                }
                            }
                        }


                        if (value.isNotEmpty()) {
                            if (value.contains("source")) {
                                // getJSONObject throws if "source" is missing or is not an object;
                                // the outer catch ends processing.
                                val sourceJson = parseJsonParams(value).getJSONObject("source")
                                if (sourceJson.has("data") && sourceJson.has("nonce")) {
                                    val data = sourceJson.getString("data")
                                    val nonce = sourceJson.getString("nonce")
                                    val keyHex = "YOUR_AES_KEY_HEX"
                                    // Both fields are hex. A wrong key length or a failed tag
                                    // check throws, and processing stops in the outer catch.
                                    val decryptedText = decryptAesGcm(data, nonce, keyHex)
                                    val installJson = JSONObject(decryptedText)
                                    LogUtils.e("${MyInstallReferrerUtils.javaClass.simpleName} installJson:$installJson")
                                    // Without adgroup_name a channel is set and reported. With it,
                                    // no channel is reported; only the material name may be
                                    // cached.
                                    if (!installJson.has("adgroup_name")) {
                                        setChannel("Facebook")
                                        reportAdChannel("Google-channel", getChannel())
                                    } else {
                                        val adgroupName = installJson.getString("adgroup_name")

                                        // The third dash-separated piece is the material:
                                        // "a-b-c-d" gives "c". Fewer than three pieces leave
                                        // cachedSource unchanged.
                                        val elementList = adgroupName.split("-")
                                        if (elementList.size > 2) {
                                            val materialName = elementList[2]
                                            if (materialName.isNotEmpty()) {
                                                GlobalVal.cachedSource = materialName
                                            }
                                            LogUtils.e("${MyInstallReferrerUtils.javaClass.simpleName} materialName:$materialName")
                                        }
                                    }

                                }


                            }
                        }


                    }
                }
            } catch (e: Throwable) {
                // Every failure is printed and swallowed; channel and referrer keep whatever was
                // set before it.
                e.printStackTrace()
            }
        }

    }

    /**
     * GCMParameterSpec(128) means the ciphertext must end with a 16-byte tag. doFinal checks the
     * tag and throws on mismatch. The key length (16, 24 or 32 bytes) selects AES-128, AES-192 or
     * AES-256.
     */
    private fun decryptAesGcm(
        encryptedDataHex: String,
        nonceHex: String,
        keyHex: String
    ): String {
        val encryptedData = hexToBytes(encryptedDataHex)
        val iv = hexToBytes(nonceHex)
        val key = hexToBytes(keyHex)

        val secretKey = SecretKeySpec(key, "AES")
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        val gcmSpec = GCMParameterSpec(128, iv) // 128表示认证标签长度
        cipher.init(Cipher.DECRYPT_MODE, secretKey, gcmSpec)

        val decryptedBytes = cipher.doFinal(encryptedData)
        return String(decryptedBytes, Charsets.UTF_8)
    }

    /**
     * 解析加密的JSON参数
     * @param encodedJson URL编码的JSON字符串
     * @return 解析后的JSONObject
     */
    private fun parseJsonParams(encodedJson: String): JSONObject {

        // URL decoding turns "+" into spaces and %XX into bytes. If decoding or parsing the
        // decoded text throws, the raw string is parsed instead. If that also fails, an empty
        // object is returned, and the caller's getJSONObject then throws.
        return try {
            // 尝试URL解码
            val decoded = java.net.URLDecoder.decode(
                encodedJson,
                java.nio.charset.StandardCharsets.UTF_8.name()
            )
            JSONObject(decoded)
        } catch (e: Exception) {
            e.printStackTrace()
            // 如果解码失败，直接尝试解析原JSON
            try {
                JSONObject(encodedJson)
            } catch (e: Exception) {
                JSONObject() // 返回空对象
            }
        }

    }


    /**
     * Two hex characters make one byte, high nibble first: "0aff" gives 0x0A and 0xFF.
     */
    fun hexToBytes(hex: String): ByteArray {
        val len = hex.length
        val data = ByteArray(len / 2)
        var i = 0
        while (i < len) {
            data[i / 2] = ((Character.digit(hex[i], 16) shl 4) + Character.digit(hex[i + 1], 16)).toByte()
            i += 2
        }
        return data
    }

    /**
     * 获取渠道
     * @return 渠道
     */
    fun getChannel(): String {
        return channel
    }

    /**
     * 上报渠道
     * @param adName 渠道
     * @param channel 渠道
     */
    fun reportAdChannel(adName: String, channel: String) {
        // Sends event "installReferrer" with adName and channel; the callers in this object always
        // pass "Google-channel" as adName.
        LogReport.reportActionParams("installReferrer",
            hashMapOf<String, String>().apply {
                put("adName", adName)
                put("channel", channel)
            }
        )
    }

    /**
     * 获取原始的installReferrer
     * @return 原始的installReferrer
     */
    fun getReferrer(): String {
        return referrer
    }


    fun connectReferrerClient() {
        val client = referrerClient
        // Before initialize or after releaseResources the client is null, so this is a no-op.
        if (client != null && !client.isReady) {
            client.startConnection(installReferrerStateListener)
        }
    }

    /**
     * 初始化Install Referrer客户端
     */
    fun initialize(context: Context) {
        // The client is built only while the field is null; repeat calls just retry the
        // connection.
        if (referrerClient == null) {
            referrerClient = InstallReferrerClient.newBuilder(context).build()
        }
        connectReferrerClient()
    }
}
