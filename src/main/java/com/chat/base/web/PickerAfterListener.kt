/*
 * Reacts to a picture upload: a failure shows its message as a toast, while a success first passes
 * the URL to onSuccessUrl, then registers the file through uploadServiceFile and posts the
 * returned id and path as JSON inside an HtmlActivtyUploadBean on EventBus. Subclasses override
 * onSuccessUrl to use the URL before registration starts, and onAfter asks DialogUtils to hide the
 * loading dialog.
 */
package com.chat.base.web

import com.chat.base.api.ApiInterface
import com.chat.base.bean.ApplyServiceFileInfoBean
import com.chat.base.event.HtmlActivtyUploadBean
import com.chat.base.net.RetrofitEngine
import com.chat.base.net.subscreber.ModelSubscriber
import com.chat.base.picture.PictureUploadListener
import com.chat.base.retrofit.exception.ApiException
import com.chat.base.util.DialogUtils
import com.chat.base.util.ToastUtils
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import java.util.HashMap

open class PickerAfterListener : PictureUploadListener {

    /** The uploaded file's URL (told before the file is registered). */
    open fun onSuccessUrl(url: String) {}

    override fun unloadFail(code: String, msg: String) {
        ToastUtils.showShort(msg)
    }

    override fun uploadSuccess(path: String) {
        // Called before the request starts, so it runs even when registration later fails.
        onSuccessUrl(path)
        val req: MutableMap<String, String> = HashMap<String, String>()
        req["path"] = path
        // Type and size are fixed strings and are not read from the uploaded file.
        req["mime_type"] = "image/jpeg"
        req["size"] = "1"
        // Both subscribeOn and observeOn use the io scheduler, so these callbacks run off the main
        // thread.
        RetrofitEngine.createNoInterceptorService(ApiInterface::class.java)
            .uploadServiceFile(req)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(object : ModelSubscriber<ApplyServiceFileInfoBean>() {
                override fun onSuccess(model: ApplyServiceFileInfoBean) {
                    try {
                        val json = JSONObject()
                        json.put("id", model.id)
                        json.put("path", model.path)
                        val map = json.toString()
                        EventBus.getDefault().post(HtmlActivtyUploadBean(map, "4", true))
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                override fun onCodeError(code: Int, msg: String) {
                    ToastUtils.showShort(msg)
                }

                override fun onHttpError(e: ApiException) {
                    ToastUtils.showShort(e.message)
                }

                override fun onAfter() {
                    super.onAfter()
                    DialogUtils.getInstance().hideLoadingAsync()
                }
            })
    }

}
