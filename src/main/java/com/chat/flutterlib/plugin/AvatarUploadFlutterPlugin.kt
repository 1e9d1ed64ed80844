/*
 * Serves a Flutter method channel that uploads avatars and photo-wall media chosen on the Flutter
 * side, then replies with the stored paths or URLs. onAttachedToEngine registers the instance as
 * the handler. onMethodCall sends "avatarUpload" and "chatroomAvatarUpload" to AmazonS3Uploader
 * and "albumPhotosUpload" to uploadPhotoWall, which goes through PictureUtils.uploadFiles. Replies
 * are sent from the upload callbacks, so results can arrive after onMethodCall has returned. The
 * companion keeps the channel in a static field so native code can push calls to Flutter through
 * sendToFlutter once an engine has attached.
 */
package com.chat.flutterlib.plugin

import com.chat.base.constant.Api
import com.chat.base.ktx.AppScope
import com.chat.base.ktx.getGson
import com.chat.base.ktx.getTopActivity
import com.chat.base.ktx.toJson2
import com.chat.base.logreport.AmazonS3Uploader
import com.chat.base.picture.PictureUtils
import com.chat.base.util.LogUtils
import com.chat.base.util.MediaFileUtils
import com.google.gson.reflect.TypeToken
import com.idlefish.flutterboost.FlutterBoost
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.FlutterPlugin.FlutterPluginBinding
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AvatarUploadFlutterPlugin : FlutterPlugin, MethodCallHandler {
    companion object {
        private const val CHANNEL_NAME = "com.df/avatarUpload"
        /**
         * Shared by all instances: each onAttachedToEngine overwrites it, and reading it before
         * the first attach throws UninitializedPropertyAccessException.
         */
        internal lateinit var channel: MethodChannel

        fun sendToFlutter(
            method: String,
            params: Map<String, Any>
        ) {
            // Switches to the main thread because Flutter method channels must be invoked on the
            // platform thread, so callers on any thread can use this.
            AppScope.scope.launch(Dispatchers.Main) {
                channel.invokeMethod(method, params)
            }
        }
    }

    override fun onAttachedToEngine(binding: FlutterPluginBinding) {
        channel = MethodChannel(binding.binaryMessenger, CHANNEL_NAME)
        channel.setMethodCallHandler(this)
    }

    override fun onDetachedFromEngine(binding: FlutterPluginBinding) {
        channel.setMethodCallHandler(null)
    }

    override fun onMethodCall(call: MethodCall, result: Result) {
        // Outer guard: exceptions that no branch catches, such as a bad cast inside
        // uploadPhotoWall, are logged and answered with error code "-1".
        try {
            LogUtils.debug(AvatarUploadFlutterPlugin::class.java.simpleName, "${call.method} : ${call.arguments.toJson2()}")
            when (call.method) {
                "avatarUpload" -> {
                    try {
                        var avatarPath = ""
                        // Arguments must be a map; a missing "avatar" key leaves the path empty,
                        // and that empty path is still handed to the uploader.
                        val json = call.arguments as Map<String, Any?>
                        json["avatar"]?.let {
                            avatarPath = it.toString()
                        }
                        val activity = getTopActivity()
                        activity?.let {
                            // Uploads under the "avatar" key, and onSuccess returns only the first
                            // URL of the list.
                            AmazonS3Uploader(it).fetchCredentialsAndUpload("avatar", listOf(avatarPath), object :
                                AmazonS3Uploader.UploadCallback {
                                override fun onSuccess(fileUrls: ArrayList<String>) {
                                    result.success(fileUrls.first())
                                }

                                override fun onFailure(errorMessage: String) {
                                    // Failure is reported as a successful empty string, so Flutter
                                    // detects it by checking for "" rather than by catching an
                                    // error.
                                    result.success("")
                                }
                            })
                        }
                    } catch (e: Exception) {
                        LogUtils.debug(AvatarUploadFlutterPlugin::class.java.simpleName, "onError: ${e.message}")
                        result.success("")
                    }
                }

                "chatroomAvatarUpload" -> {
                    try {
                        var avatarPath = ""
                        val json = call.arguments as Map<String, Any?>
                        json["avatar"]?.let {
                            avatarPath = it.toString()
                        }
                        val activity = getTopActivity()
                        activity?.let {
                            AmazonS3Uploader(it).fetchCredentialsAndUpload("avatar", listOf(avatarPath), object :
                                AmazonS3Uploader.UploadCallback {
                                override fun onSuccess(fileUrls: ArrayList<String>) {
                                    // Returns both the stored path and a full address, e.g. path
                                    // "a/b.jpg" gives total_path "<domainOverride>/a/b.jpg".
                                    result.success(
                                        mutableMapOf(
                                            "path" to fileUrls.first(),
                                            "total_path" to "${Api.domainOverride}/${fileUrls.first()}"
                                        )
                                    )
                                }

                                override fun onFailure(errorMessage: String) {
                                    // Unlike avatarUpload, this branch reports failure as a
                                    // channel error with code "-1" and the uploader's message.
                                    result.error("-1", errorMessage, "")
                                }
                            })
                        }
                    } catch (e: Exception) {
                        LogUtils.debug(AvatarUploadFlutterPlugin::class.java.simpleName, "onError: ${e.message}")
                        result.error("-1", e.message, "")
                    }
                }

                "albumPhotosUpload" -> uploadPhotoWall(call.arguments, result)
            }
        } catch (e: Exception) {
            LogUtils.error(AvatarUploadFlutterPlugin::class.java.simpleName, e.message)
            result.error("-1", e.message, "")
        }
    }

    /**
     * Expects a map whose "photos" value is a JSON string of objects with "path" and "type"; it
     * uploads each path in list order and replies with a JSON string of allpath, type and
     * video_time for each file. A JSON parse failure yields a null list, so an empty path list is
     * uploaded.
     */
    private fun uploadPhotoWall(arguments: Any?, result: Result) {
        arguments?.let {
            val json = mutableMapOf<Any?, Any?>()
            when (arguments) {
                is Map<*, *> -> {
                    json.putAll(arguments as Map<Any?, Any>)
                }
            }
            // The cast throws if "photos" is absent or not a string, and that exception reaches
            // the outer catch in onMethodCall.
            val photos = json["photos"] as String
            val photoList: List<Map<String, Any>>? = try {
                getGson().fromJson(
                    photos,
                    object : TypeToken<List<Map<String, Any>>>() {}.type
                )
            } catch (e: Exception) {
                LogUtils.error("JsonSyntaxException", "Error: ${e.message}")
                null
            }
            val photoPathList = ArrayList<String>()
            val videoTimeMap = mutableMapOf<Int, String>() // 用于保存视频文件的时长
            photoList?.forEachIndexed { index, map ->
                map.toMutableMap().run {
                    // 解析照片路径
                    val path = map["path"].toString()
                    photoPathList.add(path)
                    // 检查文件类型
                    if (map["type"].toString() == "video") {
                        // Duration is read only for entries whose type is "video" and is stored
                        // under the entry's list position, so non-video entries have no key.
                        val durationInMs = MediaFileUtils.getDurationForPath(
                            FlutterBoost.instance().currentActivity(),
                            path
                        )
                        // Milliseconds are divided by 1000 and the result is stored as text.
                        val durationInSeconds = (durationInMs / 1000).toString()

                        videoTimeMap[index] = durationInSeconds
                    }
                    map["path"].toString()
                }
            }
            // 上传到相册组
            PictureUtils.uploadFiles("photo_wall", photoPathList) { code, fileUrls ->
                if (code == 0) {
                    val successList = ArrayList<Map<String, String>>()
                    // Each returned URL is paired with the duration recorded at the same position,
                    // so videos come back with type "2" and their seconds, and other files with
                    // type "1" and an empty video_time.
                    fileUrls.forEachIndexed { index, it ->
                        // 获取视频时长（如果存在）
                        val videoTime = videoTimeMap[index]
                        // 构造成功列表
                        successList.add(mutableMapOf<String, String>().apply {
                            var url = it as String
                            // Adds a leading separator when it is missing, e.g. "photo/x.jpg"
                            // becomes "/photo/x.jpg", so allpath is domainOverride followed by
                            // that path.
                            if (!url.startsWith(File.separator)) {
                                url = File.separator + url
                            }
                            this["allpath"] = Api.domainOverride + url
                            videoTime?.let { t ->
                                this["type"] = "2"
                                this["video_time"] = t
                            } ?: let {
                                this["type"] = "1"
                                this["video_time"] = ""
                            }
                        })
                    }

                    // 返回成功的结果
                    result.success(successList.toJson2())
                } else {
                    // On a non-zero code, the first entry of fileUrls is sent as the error
                    // message.
                    result.error(code.toString(), fileUrls[0] as String, "")
                }
            }
        }
    }
}
