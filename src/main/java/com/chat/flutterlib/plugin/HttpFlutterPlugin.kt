/*
 * Bridges Flutter to native HTTP requests and file uploads over two channels: a method channel
 * whose method name carries a JSON request, and a byte message channel whose UTF-8 JSON is
 * rewrapped into a method call and answered with bytes. onMethodCall parses that JSON and takes
 * its "params" map as arguments. It then dispatches on the "method" field either to a Retrofit
 * POST through the normal or poseidon service, or to uploadFiles, which sends files through
 * AmazonS3Uploader using the top Activity. The channels live in the companion object, so
 * onAttachedToEngine must run before sendToFlutter or sendToFlutterBasic can push anything to
 * Dart.
 */
package com.chat.flutterlib.plugin

import android.app.Activity
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.chat.base.constant.Api
import com.chat.base.ktx.AppScope
import com.chat.base.ktx.GlobalFun
import com.chat.base.ktx.toJsonString
import com.chat.base.logreport.AmazonS3Uploader
import com.chat.base.net.RetrofitEngine
import com.chat.base.net.utils.BodyUtils
import com.chat.base.retrofit.exception.ApiException
import com.chat.base.retrofit.observer.BaseSubscriber
import com.chat.base.util.LogSafe
import com.chat.base.util.LoginUtils
import com.chat.base.util.ToastUtils
import com.chat.flutterlib.api.FlutterApiService
import com.chat.flutterlib.bean.MethodCallBean
import com.google.gson.reflect.TypeToken
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.StandardMessageCodec
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.nio.charset.StandardCharsets
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject

class HttpFlutterPlugin : FlutterPlugin, MethodChannel.MethodCallHandler,
    BasicMessageChannel.MessageHandler<Any> {
  /**
   * Channels are held statically so the companion senders can reach them; attaching another plugin
   * instance replaces the ones stored here.
   */
  companion object {
    private const val CHANNEL_NAME = "com.df/network"
    private const val CHANNEL_NAME_BASIC = "com.df/network/basic"

    lateinit var channel: MethodChannel
    lateinit var channelBasic: BasicMessageChannel<Any>

    /**
     * Runs on the main dispatcher; throws UninitializedPropertyAccessException if
     * onAttachedToEngine has not yet set channel.
     */
    fun sendToFlutter(method: String, params: Map<String, Any>) {
      AppScope.getScope().launch(Dispatchers.Main) {
        channel.invokeMethod(method, params)
      }
    }

    /**
     * Wraps the call as {"method": ..., "arguments": ...} JSON and sends it as UTF-8 bytes, which
     * the standard codec delivers to Dart as a byte list rather than a string.
     */
    fun sendToFlutterBasic(method: String, params: Map<String, Any>) {
      val map = HashMap<String, Any>()
      map["method"] = method
      map["arguments"] = params
      AppScope.getScope().launch(Dispatchers.Main) {
        channelBasic.send(GsonUtils.toJson(map).toByteArray(StandardCharsets.UTF_8))
      }
    }

  }

  /**
   * Created on first use, so no Retrofit service is built until a "normal" request arrives.
   */
  private val apiService: FlutterApiService by lazy {
    RetrofitEngine.createService(FlutterApiService::class.java)
  }

  /**
   * Built lazily like apiService, but through the separate poseidon factory, and used only by the
   * "poseidon" branch.
   */
  private val poseidonService: FlutterApiService by lazy {
    RetrofitEngine.createPoseidonService(FlutterApiService::class.java)
  }

  override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
    channel = MethodChannel(binding.binaryMessenger, CHANNEL_NAME)
    channel.setMethodCallHandler(this)

    channelBasic = BasicMessageChannel<Any>(
      binding.binaryMessenger,
      CHANNEL_NAME_BASIC,
      StandardMessageCodec.INSTANCE
    )
    // Both handlers point to this instance, so messages from either channel end up in
    // onMethodCall.
    channelBasic.setMessageHandler(this)
  }

  override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
    // Only the handlers are cleared; the static channel references stay set.
    channel.setMethodCallHandler(null)
    channelBasic.setMessageHandler(null)
  }

  /**
   * Accepts only byte arrays; other message types get no reply. The decoded text becomes the
   * MethodCall's method name, so onMethodCall reads the whole request JSON from call.method, and
   * JSONObject.get throws when "params" is missing.
   */
  override fun onMessage(message: Any?, reply: BasicMessageChannel.Reply<Any>) {
    (message as? ByteArray)?.let { data ->
      val methodStr = String(data,Charsets.UTF_8)

      val paraObj = JSONObject(methodStr)
      onMethodCall(MethodCall(methodStr, paraObj.get("params")), object : MethodChannel.Result {
        override fun success(result: Any?) {
          // Non-string results, such as the list passed after a failed upload, are replied as
          // "{}".
          reply.reply(((result as? String) ?: "{}").toByteArray(Charsets.UTF_8))
        }

        override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) {
          // Errors are sent back as an empty JSON object, the same bytes as an empty success.
          reply.reply("{}".toByteArray(Charsets.UTF_8))
        }

        // No reply is sent for this case.
        override fun notImplemented() {
        }

      })
    }
  }

  override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
    com.chat.base.util.LogUtils.debug("${HttpFlutterPlugin::class.java.simpleName}", "onMethodCall method: ${call.method}")

    try {
      // call.method must be JSON object text such as
      // {"method":"normal","url":"...","params":{...}}; a plain method name throws JSONException
      // and ends in the catch block with an error result.
      val paramObj = JSONObject(call.method)
      // A Gson parse failure yields null, so the arguments stay unset instead of the call being
      // aborted.
      val map = try {
        GlobalFun.getGson().fromJson<Map<String, Any>>(call.method, object : TypeToken<Map<String, Any>>() {}.type )
      } catch (e: Exception) {
        com.chat.base.util.LogUtils.logError("JsonSyntaxException", "Error: ${e.message}")
        null
      }
      val paramsValue = map?.get("params")

      val methodCallBean = MethodCallBean(call.method)
      // Only a JSON object under "params" becomes the arguments; arrays or scalars there are
      // ignored.
      if (paramsValue is Map<*, *>) {
        methodCallBean.arguments = paramsValue as MutableMap<String, Any>
      }

      // optString returns "" when "method" is absent, which matches no branch.
      when (paramObj.optString("method")) {

        "poseidon" -> {
          poseidonHttpRequest(methodCallBean, result)
          return
        }
        "normal" -> {
          normalHttpRequest(methodCallBean, result)
          return
        }

        "networkUpload" -> {
          // This branch reads the channel arguments, and falls back to the "params" inside the
          // method JSON when the arguments are not a map.
          val arguments = call.arguments  as? MutableMap<String, Any?>

          // 用于存储键值对的新Map
          val flatMap: HashMap<String, Any?> = HashMap<String, Any?>()

          // Channel arguments take precedence; the params map is used only when the channel
          // arguments are not a map.
          arguments?.let {
            flatMap.putAll(it)
          } ?: methodCallBean.arguments?.let {
            flatMap.putAll(it)
          }

          println("arguments:${toJsonString(GlobalFun.toJson2(flatMap))}")

          // Unchecked casts: a value of the wrong type throws ClassCastException, which the outer
          // catch turns into error "-1".
          val paths = flatMap["paths"] as List<String>?
          val type = flatMap["type"] as String?

          if (paths == null || paths.isEmpty() || type == null || type.isEmpty()) {
            result.error("-1", "paths or type is empty", null)
            return
          }

          if (paths != null && paths.isNotEmpty() && type != null && type.isNotEmpty()) {

            uploadFiles(type, paths){success, datas ->

              if(success == 0){
                val resultData = linkedMapOf<String, Any>()

                // Each returned path gets Api.domainOverride plus a separator; for example
                // "img/a.jpg" becomes domainOverride + "/img/a.jpg", while "/img/a.jpg" gets no
                // second separator.
                resultData["allPaths"] = datas.map { Api.domainOverride + if (it.startsWith(File.separator)) it else File.separator + it }
                resultData["paths"] = datas
                println("arguments上传成功:${GlobalFun.toJson2(resultData)}")

                LogUtils.e("上传成功，回传给flutter ${GlobalFun.toJson2(resultData)}")

                // The reply is a JSON string holding allPaths and the bare paths as returned by
                // the uploader.
                result.success(GlobalFun.toJson2(resultData))
              }else{

                println("arguments上传失败:${GlobalFun.toJson2(paramsValue)}")
                // On failure success is still called, with the one-element list that holds the
                // error message.
                result.success(datas)

              }
            }
          }



          return
        }

        //相册图片上传(单张/多张) 具体路径
        "upImages" -> {
          // This branch expects the channel arguments themselves to be the path list, and uploads
          // under type "sns_pic".
          val args = call.arguments as? List<String>
          args?.let {
            uploadFiles("sns_pic", args){success, result1 ->

              if(success == 0){
                val resultData = linkedMapOf<String, Any>()

                resultData["allPaths"] = result1.map { Api.domainOverride + if (it.startsWith(File.separator)) it else File.separator + it }
                resultData["paths"] = result1
                LogUtils.e("上传成功，回传给flutter ${GlobalFun.toJson2(resultData)}")

                result.success(GlobalFun.toJson2(resultData))
              }else{
                // This is the only upload branch that reports failure through result.error,
                // passing the failure code and the first message.
                result.error(success.toString(),result1[0],"")
              }
            }

            return
          }
          result.error("-1", "arguments are not a list", null)
          return
        }
        "upAudios" -> {
          // Paths come from the "para" entry of the JSON params map and are uploaded under type
          // "audio".
          val args = methodCallBean.arguments
          args?.let {
            val flatMap: HashMap<String, Any?> = HashMap<String, Any?>()

            it.also {
              flatMap.putAll(it)

              val paths = flatMap["para"]

              if(paths is List<*>){
                uploadFiles("audio", paths as List<String>){success, result1 ->

                  if(success == 0){
                    val resultData = linkedMapOf<String, Any>()

                    resultData["allPaths"] = result1.map { Api.domainOverride + if (it.startsWith(File.separator)) it else File.separator + it }
                    resultData["paths"] = result1
                    result.success(GlobalFun.toJson2(resultData))
                  }else{
                    // On failure only the error message string is returned, as a success value.
                    result.success(result1[0])
                  }
                }
                return
              }
            }
          }
          result.error("-1", "arguments are not a list", null)
          return
        }
        "upVideo" -> {
          val args = methodCallBean.arguments
          args?.let {
            val flatMap: HashMap<String, Any?> = HashMap<String, Any?>()

            it.also {
              flatMap.putAll(it)

              val paths = flatMap["para"]

              if(paths is List<*>){
                // Same flow as upAudios under type "video", except that a failure returns the
                // whole one-element list.
                uploadFiles("video", paths as List<String>){success, result1 ->

                  if(success == 0){
                    val resultData = linkedMapOf<String, Any>()

                    resultData["allPaths"] = result1.map { Api.domainOverride + if (it.startsWith(File.separator)) it else File.separator + it }
                    resultData["paths"] = result1
                    result.success(GlobalFun.toJson2(resultData))
                  }else{
                    result.success(result1)
                  }
                }
                return
              }
            }
          }
          result.error("-1", "arguments are not a list", null)
          return
        }
        //相册图片上传
        "upImagesUint8" -> {
          // Arguments that are not a ByteArray throw ClassCastException and reach the catch block;
          // otherwise this branch replies with an error.
          val args = call.arguments as ByteArray
          result.error("-1", "arguments are not a list", null)
          return
        }

      }

      // Reached only when "method" matched no branch: shows the raw request text as a toast and
      // sends no result to Dart.
      ToastUtils.showShort(call.method)
    } catch (e: Exception) {
      com.chat.base.util.LogUtils.error(HttpFlutterPlugin::class.java.simpleName, "${call.method} : ${e.message}")
      // Any exception thrown while parsing or dispatching becomes error code "-1" carrying the
      // exception message.
      result.error("-1", e.message, null)
    }
  }

  private fun normalHttpRequest(call: MethodCallBean, result: MethodChannel.Result) {

    // The endpoint path is the "url" field of the request JSON, or "" when that field is absent.
    val paramObj = JSONObject(call.method)
    val method = paramObj.optString("url")

    val jsonObject  = call.arguments

    val fields = HashMap<String, Any?>().apply {
      // The token is put in first, so a "token" key in the arguments overwrites it.
      put("token",LoginUtils.getToken());
    }

    jsonObject?.let {
      if(it is Map<*,*>){

        LogSafe.logIfEnabled(
          HttpFlutterPlugin::class.java.simpleName
        ) { "argument是Map" }
        fields.putAll(it as Map<String, Any>)
      }

      if(jsonObject is JSONObject){
        LogSafe.logIfEnabled(
          HttpFlutterPlugin::class.java.simpleName
        ) { "argument是对象" }

        jsonObject?.keys()?.forEach {
          fields[it] = jsonObject[it]?:"";
        }
      }
    }

    // Subscribes and observes on the io scheduler, so result is called from a background thread.
    // HTTP errors answer "{}" through success, so Dart gets a success either way.
    apiService.requestNetWork(method,BodyUtils.parseMapBody(fields))
      .subscribeOn(Schedulers.io())
      .observeOn(Schedulers.io())
      .subscribe(object : BaseSubscriber<String>() {
        override fun onNext(t: String) {
          result.success(t)
        }

        override fun onHttpError(e: ApiException?) {
          result.success("{}")
        }

      })


  }

  private fun poseidonHttpRequest(call: MethodCallBean, result: MethodChannel.Result) {

    // Same flow as normalHttpRequest; only the Retrofit service differs.
    val paramObj = JSONObject(call.method)
    val method =  paramObj.optString("url")

    val jsonObject  = call.arguments
    val fields = HashMap<String, Any?>().apply {
      put("token",LoginUtils.getToken());
    }

    jsonObject?.let {

      if(it is Map<*,*>){
        fields.putAll(it as Map<String, Any>)
      }

      if(jsonObject is JSONObject){

        jsonObject?.keys()?.forEach {
          fields[it] = jsonObject[it]?:"";
        }
      }
    }


    // Answers with the raw response string, or "{}" on an HTTP error, just like the normal
    // request.
    poseidonService.requestNetWork(method,BodyUtils.parseMapBody(fields))
      .subscribeOn(Schedulers.io())
      .observeOn(Schedulers.io())
      .subscribe(object : BaseSubscriber<String>() {
        override fun onNext(t: String) {
          result.success(t)
        }

        override fun onHttpError(e: ApiException?) {
          result.success("{}")
        }

      })

  }

  /**
   * 上传文件
   */
  private fun uploadFiles(type: String, paths: List<String>, result: (success: Int, result: List<String>) -> Unit) {
    // Credentials and the uploader need an Activity. When there is none, nothing is uploaded and
    // the callback reports a failure.
    val activity: Activity? = GlobalFun.getTopActivity(); // Get current Activity instance
    if (activity == null) {
      result(-1, arrayListOf("no activity"))
      return
    }
    activity?.let {

      // A new uploader is created for each call; type names the upload kind ("sns_pic", "audio",
      // "video" or the caller's value).
      val uploader = AmazonS3Uploader(activity)
      uploader.fetchCredentialsAndUpload(type, paths, object : AmazonS3Uploader.UploadCallback{
        override fun onSuccess(fileUrls: ArrayList<String>) {
          // Code 0 marks success and -1 failure; the callers check only for 0.
          result(0, fileUrls)
        }

        override fun onFailure(errorMessage: String) {
          result(-1, arrayListOf(errorMessage))
        }

        // Progress updates are ignored and are not forwarded to Flutter.
        override fun onProgress(percentage: Int) {

        }
      })
    }

  }
}
