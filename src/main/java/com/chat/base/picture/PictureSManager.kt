/*
 * Joins system pickers, the camera and UCrop cropping into one file callback, with all state held
 * in a singleton. onCreate must run on a FragmentActivity first to register the launcher that
 * every start method uses. Each start method stores its callback and a mediaType, and the launcher
 * result either hands Files straight back or starts UCrop for single images and photos. The
 * activity's onActivityResult must be forwarded here so the cropped file reaches the callback. A
 * new start call overwrites the callback and mediaType, so only one request can be pending.
 */
package com.chat.base.picture

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.ext.SdkExtensions
import android.provider.MediaStore
import android.util.Log
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.LogUtils
import com.chat.base.net.utils.FileUtils
import com.chat.base.permission.PermissionUtils
import com.yalantis.ucrop.UCrop
import java.io.File

object PictureSManager {

    /**
     * Callback of the most recent start call.
     */
    private var onFileCallBack: ((List<File>) -> Unit)? = null
    /**
     * Null until onCreate runs; until then the safe-call launch in each start method launches
     * nothing.
     */
    private var registerForActivityResult: ActivityResultLauncher<Intent>? = null
    private var sourceFile: File? = null
    private var destFile: File? = null
    /**
     * 0 is the camera, 1 the image picker, 2 the video or mixed picker; it decides how a single
     * result is resolved and whether it is cropped.
     */
    private var mediaType = 1
    /**
     * Content URI passed to the camera as EXTRA_OUTPUT; the camera result is read from here, not
     * from the returned intent.
     */
    private var photoUri: Uri? = null;

    fun onCreate(activity: FragmentActivity) {
        // Under the Activity Result API, registration must happen before the activity reaches
        // STARTED.
        registerForActivityResult = activity
            .registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                if (result.resultCode == Activity.RESULT_OK) {
                    // More than one clip item means a multi-selection: every item with a URI
                    // becomes a File, and all are delivered together without cropping because uri
                    // is null.
                    val uri: Uri? = if ((result.data?.clipData?.itemCount ?: 0) > 1) {
                        val list = arrayListOf<File>()
                        for (i in 0 until (result.data?.clipData?.itemCount ?: 0)) {
                            val itemUri = result.data?.clipData?.getItemAt(i)?.uri ?: continue
                            list.add(FileUtils.uri2File(activity, itemUri))
                        }
                        onFileCallBack?.invoke(list)
                        null
                    } else {
                        if (mediaType == 0) {
                            photoUri
                        } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q && null == result.data?.data) {
                            result.data?.clipData?.getItemAt(0)?.uri
                        } else {
                            result.data?.data
                        }
                    }
                    // Video and mixed media skip cropping. The content URI is copied to a File.
                    if (mediaType == 2) {
                        uri?.let {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                onFileCallBack?.invoke(arrayListOf(FileUtils.uri2File(activity, it)))
                            } else {
                                onFileCallBack?.invoke(arrayListOf(FileUtils.uri2File(activity, it)))
                            }
                        }
                    } else {
                        uri?.let {
                            var name: String? = "temp.jpg"
                            // Only the display name is queried, to name the crop output;
                            // "temp.jpg" is used when no row comes back.
                            val cursor = activity.contentResolver.query(
                                uri, arrayOf(MediaStore.Images.Media.DISPLAY_NAME),
                                null, null, null
                            )
                            if (cursor != null && cursor.moveToFirst()) {
                                name = cursor.getString(0)
                            }
                            // Keeps only the last path segment and rejects empty, "." and "..", so
                            // a/b.jpg becomes b.jpg inside the cache directory.
                            val fileName = name?.let { n -> File(n).name }
                                ?.takeIf { n -> n.isNotEmpty() && n != "." && n != ".." }
                                ?: "temp.jpg"
                            destFile = File(activity.cacheDir, fileName)
                            // The crop is fixed at 3:4 and at most 2000x2000; its result comes
                            // back through the activity to onActivityResult, not through the
                            // launcher.
                            UCrop.of(it, Uri.fromFile(destFile))
                                .withAspectRatio(3f, 4f)
                                .withMaxResultSize(2000, 2000)
                                .start(activity)
                            cursor?.close()
                        }
                    }
                }
            }
    }

    /**
     * 裁剪图片传过UCrop截图的操作结果
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Other request codes are ignored, so all activity results can be forwarded here.
        if (requestCode == UCrop.REQUEST_CROP) {
            if (resultCode == Activity.RESULT_OK) {
                data?.let {
                    // The cropped file is delivered as a one-element list; a missing output URI or
                    // path delivers nothing.
                    UCrop.getOutput(it)?.let { uri ->
                        uri.path?.let { path ->
                            val file = File(path)
                            onFileCallBack?.invoke(arrayListOf(file))
                        }
                    }
                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                // Cancel and error both delete the crop destination and the camera file, whichever
                // exist.
                destFile?.delete()
                sourceFile?.delete()
            } else if (resultCode == UCrop.RESULT_ERROR) {
                destFile?.delete()
                sourceFile?.delete()
                LogUtils.i("zune: ", data?.let { UCrop.getError(it) }.toString())
            }
        }
    }

    /**
     * 选择图片
     *
     * @param multipleType 是否支持多张
     * @param maxImg 最多张数（仅在多选时生效）
     */

    fun startImagePicker(multipleType: Boolean = false, maxImg: Int = 3, callBack: (List<File>) -> Unit) {
        mediaType = 1
        onFileCallBack = callBack

        try {
            // ACTION_GET_CONTENT is used below API 33 unless the R SDK extension is at least 2;
            // otherwise the system photo picker through ACTION_PICK_IMAGES.
            val intent = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU
                && (Build.VERSION.SDK_INT < Build.VERSION_CODES.R || SdkExtensions.getExtensionVersion(Build.VERSION_CODES.R) < 2)
            ) {
                Intent(Intent.ACTION_GET_CONTENT)
            } else {
                Intent(MediaStore.ACTION_PICK_IMAGES)
            }
            // The cap is added only for multi-select; for example maxImg 3 with multipleType true
            // allows three images.
            if (multipleType) intent.putExtra(MediaStore.EXTRA_PICK_IMAGES_MAX, maxImg)
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multipleType)
            intent.type = "image/*"
            registerForActivityResult?.launch(intent)
        } catch (ex: Exception) {
            // Launch failures are only logged, and the callback is not invoked.
            Log.e(PictureSManager::class.java.simpleName, "startImagePicker ${ex.message}")
        }
    }

    fun startVideoPicker(callBack: (List<File>) -> Unit) {
        mediaType = 2
        onFileCallBack = callBack

        try {
            val intent = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU
                && (Build.VERSION.SDK_INT < Build.VERSION_CODES.R || SdkExtensions.getExtensionVersion(Build.VERSION_CODES.R) < 2)
            ) {
                Intent(Intent.ACTION_GET_CONTENT)
            } else {
                Intent(MediaStore.ACTION_PICK_IMAGES)
            }
            // A single video only; mediaType 2 makes its result skip cropping.
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false)
            intent.type = "video/*"
            registerForActivityResult?.launch(intent)
        } catch (ex: Exception) {

        }
    }

    /**
     * Because mediaType is 2, even a chosen image is delivered uncropped.
     */
    fun startMediaPicker(callBack: (List<File>) -> Unit) {
        mediaType = 2
        onFileCallBack = callBack

        try {
            val intent = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU
                && (Build.VERSION.SDK_INT < Build.VERSION_CODES.R || SdkExtensions.getExtensionVersion(Build.VERSION_CODES.R) < 2)
            ) {
                Intent(Intent.ACTION_GET_CONTENT)
            } else {
                Intent(MediaStore.ACTION_PICK_IMAGES)
            }
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false)
            val mimeTypes = arrayOf("image/*", "video/*")
            intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes)
            intent.type = "*/*"
            registerForActivityResult?.launch(intent)
        } catch (ex: Exception) {

        }
    }

    fun startTakePhoto(activity: Activity, callBack: ((List<File>) -> Unit)? = null) {
        mediaType = 0
        onFileCallBack = callBack
        activity.let {
            // Without camera permission nothing is launched and the stored callback is never
            // called.
            if (PermissionUtils.hasPermissions(it, android.Manifest.permission.CAMERA)) {
                try {
                    val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    // Timestamped name such as camera_<millis>.jpg; the file is deleted again if
                    // cropping is canceled or fails.
                    sourceFile = File(activity?.filesDir, "camera_" + System.currentTimeMillis() + ".jpg")

                    val authority = "${activity.packageName}.fileprovider";
                    if (authority.isNotEmpty()) {
                        // FileProvider gives the camera a content URI it can write to, and
                        // photoUri keeps it for the result handler.
                        val uiUri = FileProvider.getUriForFile(activity, authority, (sourceFile as File))
                        photoUri = uiUri
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, uiUri)
                    }
                    registerForActivityResult?.launch(intent)
                } catch (ex: Exception) {
                    Log.e(PictureSManager::class.java.simpleName, "startTakePhoto ${ex.message}")
                }
            }
        }
    }
}
