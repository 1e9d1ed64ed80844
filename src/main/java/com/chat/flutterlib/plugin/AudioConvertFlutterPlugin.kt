/*
 * Exposes a Flutter method channel that converts a WAV recording into an MP3 file in the same
 * folder. Attaching to the engine creates the shared channel and registers this handler. Dart then
 * calls audioChangeMP3 with a path argument. The encode runs on an IO coroutine in the app-wide
 * scope, and the reply is sent on the main thread: either the MP3 path as a JSON string or error
 * code -1.
 */
package com.chat.flutterlib.plugin

import com.chat.base.ktx.AppScope
import com.chat.base.ktx.GlobalFun
import com.chat.base.util.LogUtils
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

//语音转换成mp3
class AudioConvertFlutterPlugin : FlutterPlugin, MethodChannel.MethodCallHandler {
    private val TAG = AudioConvertFlutterPlugin::class.java.simpleName

    companion object {
        /**
         * The Dart side must open its channel under this same name.
         */
        private const val CHANNEL_NAME = "com.df/audioChangeMP3"

        // flutter通信
        lateinit var channel: MethodChannel

        /**
         * Pushes a call from native code to Dart. It switches to the main dispatcher because
         * platform channel calls belong on the main thread. It throws if no engine has attached
         * yet, since channel is lateinit.
         */
        fun sendToFlutter(method: String, params: Map<String, Any>) {
            AppScope.scope.launch(Dispatchers.Main) {
                channel.invokeMethod(method, params)
            }
        }
    }

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        channel = MethodChannel(
                binding.binaryMessenger,
                CHANNEL_NAME
        )
        channel.setMethodCallHandler(this)
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        // Only the handler is cleared; the companion channel keeps its last value.
        channel.setMethodCallHandler(null)
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        try {
            LogUtils.debug(TAG, "${call.method} : ${GlobalFun.toJson2(call.arguments)}")
            if (call.method == "audioChangeMP3") {
                // Copying into an empty map means null or non-map arguments reach the path-is-null
                // error below.
                val map = mutableMapOf<Any?, Any?>()
                val arguments = call.arguments
                if (arguments != null && arguments is Map<*, *>) {
                    map.putAll(arguments)
                }
                //路径
                val filePath = map["path"]?.toString()
                if (filePath != null) {
                    AppScope.scope.launch(Dispatchers.IO) {
                        // jump3r throws on a WAV it can't read (missing, not a WAV): Flutter gets
                        // the error.
                        val mp3Path = try {
                            wavConvertMp3(filePath)
                        } catch (e: Exception) {
                            LogUtils.debug(TAG, "${call.method} : ${e.message}")
                            withContext(Dispatchers.Main) {
                                result.error("-1", "catchException", " ${e.message}")
                            }
                            // Returning here stops the success reply from following the error,
                            // since a result takes only one reply.
                            return@launch
                        }
                        withContext(Dispatchers.Main) {
                            result.success("{\"mp3path\": \"$mp3Path\"}")
                        }
                    }
                } else {
                    result.error("-1", "path is null", " ${call.method}: path is null")
                }
            }
        } catch (e: Exception) {
            // This only catches failures raised before the coroutine starts; the coroutine handles
            // its own errors.
            LogUtils.debug(TAG, "${call.method} : ${e.message}")
            result.error("-1", "catchException", " ${e.message}")
        }
    }

    private fun wavConvertMp3(wavPath: String): String {
        // For example, /data/rec.wav becomes /data/rec.mp3.
        val mp3Path = wavPath.replaceAfterLast(".", "mp3")
        LogUtils.debug(TAG, "Initialising wav reader")
        // LAME (jump3r, a Java port of it) encodes the WAV file into the MP3 file beside it.
        de.sciss.jump3r.Main().run(arrayOf("--quiet", wavPath, mp3Path))
        return mp3Path
    }
}
