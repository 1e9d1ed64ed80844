/*
 * Runs media selection and upload for the app. startSelect picks a permission set from openModel
 * and the SDK level, requests it through JurisdictionUtils when missing, and only then calls
 * start. start sends camera, image and video requests to PictureSManager, and sends gallery and
 * audio requests to PictureSelector through next. Every route turns its results into PictureModel
 * lists for the PictureListener. The upload methods take the top activity, pass paths to
 * AmazonS3Uploader and map its callbacks onto plain result codes.
 */
package com.chat.base.picture

import android.Manifest
import android.app.Activity
import android.content.Context
import android.os.Build
import android.text.TextUtils
import com.blankj.utilcode.util.StringUtils
import com.chat.base.R
import com.chat.base.jurisdiction.JurisdictionUtils
import com.chat.base.ktx.GlobalFun
import com.chat.base.logreport.AmazonS3Uploader
import com.chat.base.permission.PermissionUtils
import com.chat.base.util.MediaFileUtils
import com.chat.base.util.ToastUtils
import com.google.gson.Gson
import com.luck.picture.lib.basic.PictureSelectionModel
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener

abstract class PictureManger {

    /**
     * Permission set checked below API 33 for every openModel except 4.
     */
    val camras = arrayOf(
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.CAMERA
    )

    /**
     * Permission set checked on API 33 and above for every openModel except 4; only the camera is
     * required there.
     */
    val mediaImage = arrayOf(
        Manifest.permission.CAMERA
    )

    /**
     * Permission set for openModel 4 below API 33; on API 33 and above only RECORD_AUDIO is
     * checked.
     */
    private val audios = arrayOf(
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.RECORD_AUDIO
    )
    /**
     * 检查权限
     */
    private fun hasPermissions(context: Context, perms: Array<String>): Boolean {
        return PermissionUtils.hasPermissions(context, *perms)
    }


    /**
     * 启动选图
     */
    private fun start(context: Activity, settingBuilder: PictureSettingBuilder, listener: PictureListener) {
        //拍照
        if (settingBuilder.openModel == 2) {
            // openModel 2 uses the PictureSManager camera flow; the files arrive only after its
            // crop step has finished.
            PictureSManager.startTakePhoto(context) { files ->
                val list = arrayListOf<PictureModel>()
                files.forEach { file ->
                    val model = PictureModel()
                    // compressPath, realPath and path all get the same path, so callers reading
                    // any of the three find the file.
                    model.compressPath = file.path
                    model.realPath = file.path
                    model.path = file.path
                    model.fileName = file.name
                    list.add(model)
                }
                listener.requestSuccess(list)
            }
            // Without this return, openModel 2 would also fall into the audio branch of the when
            // below.
            return
        }
        // Remaining values: -1 is the mixed gallery, 0 images, 1 video, and anything else
        // (including 4) the audio gallery.
        when (settingBuilder.openModel) {
            -1 -> {
                //图片和视频
                val pictureSelectionModel = PictureSelector.create(context)
                    .openGallery(SelectMimeType.ofAll())
                    .isPreviewImage(true)
                    .setMaxSelectNum(settingBuilder.imgMaxSelectNumber)
                    .setMaxVideoSelectNum(settingBuilder.maxVideoSelectNum)
                    .setMinSelectNum(settingBuilder.imgMinSelectNum)
                    .isWithSelectVideoImage(true)
                next(settingBuilder, pictureSelectionModel, listener)
            }

            // A maximum above 1 turns on multi-select with that cap; for example 9 allows up to
            // nine images, and 1 asks for a single image that PictureSManager then crops.
            0 -> {
                //图片
                PictureSManager.startImagePicker(settingBuilder.imgMaxSelectNumber > 1, settingBuilder.imgMaxSelectNumber) { files ->
                    val list = arrayListOf<PictureModel>()
                    files.forEach { file ->
                        val model = PictureModel()
                        model.compressPath = file.absolutePath
                        model.realPath = file.absolutePath
                        model.path = file.absolutePath
                        model.fileName = file.name
                        list.add(model)
                    }
                    // The PictureSManager routes have no cancel path, so requestCancel is reached
                    // only from next.
                    listener.requestSuccess(list)
                }
            }

            1 -> {
                //视频
                PictureSManager.startVideoPicker { files ->
                    val list = arrayListOf<PictureModel>()
                    files.forEach { file ->
                        val model = PictureModel()
                        model.compressPath = file.absolutePath
                        model.realPath = file.absolutePath
                        model.path = file.absolutePath
                        model.fileName = file.name
                        // Duration is read from the resulting file and converted to Long; the
                        // photo and image branches do not set it.
                        model.duration = MediaFileUtils.getDurationForPath(
                            context, file.absolutePath
                        ).toLong()
                        list.add(model)
                    }
                    listener.requestSuccess(list)
                }
            }
            else -> {
                // Reached for openModel 4 and for any value not matched above.
                val pictureSelectionModel = PictureSelector.create(context).openGallery(SelectMimeType.ofAudio())
                next(settingBuilder, pictureSelectionModel, listener)
            }
        }
    }

    /**
     * Applies the settings shared by the gallery routes and starts the selector; results arrive
     * later on the listener.
     */
    private fun next(settingBuilder: PictureSettingBuilder, pictureSelectionModel: PictureSelectionModel, listener: PictureListener) {
        pictureSelectionModel.setSelectionMode(settingBuilder.selectionMode)
            .setImageSpanCount(settingBuilder.imageSpanCount)
            .setImageEngine(GlideEngine.createGlideEngine())
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: java.util.ArrayList<LocalMedia>?) {
                    // A null result list calls neither listener method.
                    result?.let { list ->
                        val listMedi = arrayListOf<PictureModel>()
                        list.forEach {
                            // A Gson round trip copies each LocalMedia's serialized fields into a
                            // PictureModel instance.
                            val jsonStr = Gson().toJson(it);
                            val mdl = Gson().fromJson<PictureModel>(jsonStr, PictureModel::class.java)
                            // An empty or null compressPath is replaced by realPath, so callers
                            // can read compressPath for every item.
                            if (TextUtils.isEmpty(it.compressPath)) {
                                mdl.compressPath = it.realPath
                            }
                            listMedi.add(mdl)
                        }
                        listener.requestSuccess(listMedi)
                    }
                }

                override fun onCancel() {
                    listener.requestCancel()
                }
            })
    }

    /**
     * 启动选图
     */
    fun startSelect(context: Activity, settingBuilder: PictureSettingBuilder, listener: PictureListener) {
        // openModel 4 checks audio permissions and any other mode the camera-related set; on API
        // 33 and above each shrinks to a single permission.
        if (!hasPermissions(context, if (settingBuilder.openModel == 4) (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) arrayOf(Manifest.permission.RECORD_AUDIO) else audios) else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) mediaImage else camras)) {
            // The request code matches the permission set chosen above: 104 for audio, 121 for API
            // 33+, 103 otherwise.
            JurisdictionUtils.requestPermission(
                if (settingBuilder.openModel == 4)
                    104
                else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        121
                    } else {
                        103
                    }
                },
                object : JurisdictionUtils.ActionListener {
                    override fun hasPermission() {
                        start(context, settingBuilder, listener)
                    }

                    override fun requstFaild() {
                        // On refusal only a toast is shown; the listener hears nothing.
                        ToastUtils.showShort(StringUtils.getString(R.string.d_request_permission_failed))
                    }
                }
            )
            return
        }
        start(context, settingBuilder, listener)
    }

    /**
     *上传文件
     * @param type
     * @param result
     */
    fun uploadFiles(type: String, filePaths: List<String?>, result: (Int?, List<String>) -> Unit) {
        // With no top activity the call returns without ever invoking result.
        val activity = GlobalFun.getTopActivity()
        activity?.let {
            val uploader = AmazonS3Uploader(it)
            // Null entries are dropped first, so [a, null, b] uploads two paths.
            uploader.fetchCredentialsAndUpload(
                type,
                filePaths.filterNotNull(),
                object : AmazonS3Uploader.UploadCallback {
                    override fun onSuccess(fileUrls: ArrayList<String>) {
                        // Code 0 carries the uploaded URLs; code -1 carries a one-element list
                        // holding the error message.
                        result.invoke(0, fileUrls)
                    }

                    override fun onFailure(errorMessage: String) {
                        result.invoke(-1, arrayListOf(errorMessage))
                    }

                    override fun onProgress(percentage: Int) {
                        // Optional: Update UI with upload progress
                    }
                })
        }
    }

    /**
     * 单张图片上传
     * @param type 上传类型
     * @param filePath 图片路径
     * @param pictureUploadLister 上传结果
     */
    fun uploadImageFile(type: String, filePath: String?, pictureUploadLister: PictureUploadListener) {
        // A null or empty path returns at once without calling pictureUploadLister.
        if (filePath.isNullOrEmpty()) {
            return
        }
        val activity = GlobalFun.getTopActivity()
        activity?.let {
            val uploader = AmazonS3Uploader(it)
            uploader.fetchCredentialsAndUpload(type, listOf(filePath), object : AmazonS3Uploader.UploadCallback {
                override fun onSuccess(fileUrls: ArrayList<String>) {
                    // Only the first URL is reported, matching the single path sent.
                    pictureUploadLister.uploadSuccess(fileUrls.first())
                }

                override fun onFailure(errorMessage: String) {
                    // Failures report the fixed code "-1" with the uploader's message.
                    pictureUploadLister.unloadFail("-1", errorMessage)
                }

                override fun onProgress(percentage: Int) {
                }
            })
        }
    }

}
