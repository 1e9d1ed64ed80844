/*
 * Uploads local files to an S3 bucket after asking the app's API for bucket details and encoded
 * access keys. fetchCredentialsAndUpload must run first: it fills the key, region and bucket
 * fields that the lazily built credentials, S3 client and TransferUtility read on first use, then
 * passes the server's save paths to uploadFilesToAws. That method maps each existing file to an
 * object key, starts every transfer, and routes all listener events into one UploadCallback that
 * receives at most one success or failure. Because the lazy values are built only once, later
 * credential fetches on the same instance change the fields but not an already-built client.
 */
package com.chat.base.logreport

import android.content.Context
import android.util.Base64
import com.amazonaws.auth.BasicAWSCredentials
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility
import com.amazonaws.regions.RegionUtils
import com.amazonaws.services.s3.AmazonS3
import com.amazonaws.services.s3.AmazonS3Client
import com.blankj.utilcode.util.LogUtils
import com.chat.base.R
import com.chat.base.api.ApiInterface
import com.chat.base.base.BaseApp
import com.chat.base.bean.AliOssFileBean
import com.chat.base.bean.BaseResponse
import com.chat.base.ktx.getStringRes
import com.chat.base.net.RetrofitEngine
import com.chat.base.net.subscreber.MSubscriber
import com.chat.base.util.ToastUtils
import io.reactivex.schedulers.Schedulers
import java.io.File

class AmazonS3Uploader(private val context: Context) {

    /**
     * Hold the decoded keys and the bucket location from the last fetch; null until
     * fetchCredentialsAndUpload succeeds.
     */
    private var secretKey: String? = null
    private var accessKey: String? = null
    private var bucket: String? = null
    private var region: String? = null
    @get:JvmName("credentialsLazy")
    private val credentials by lazy { createCredentials() }
    private fun createCredentials(): BasicAWSCredentials {
        return BasicAWSCredentials(accessKey, secretKey)
    }

    private val s3Client by lazy { createS3Client() }
    private fun createS3Client(): AmazonS3Client {
        // The region field is a region name looked up through RegionUtils, so it has to be set
        // before the first upload.
        return AmazonS3Client(getCredentials(),RegionUtils.getRegion(region))
    }

    // Base64 decode, then XOR every byte with the key
    fun decrypt( encryptedData: String): String {
        val decodedBytes = Base64.decode(encryptedData, Base64.DEFAULT)
        val decodedData = String(decodedBytes, Charsets.UTF_8)
        // The bytes are round-tripped through a UTF-8 String before the XOR step.
        val data = decodedData.toByteArray(Charsets.UTF_8)
        val key = "XOR_KEY_PLACEHOLDER".toByteArray(Charsets.UTF_8)
        val result = StringBuilder()
        for (i in data.indices) {
            // Key bytes repeat cyclically, and each result byte becomes one Char of the output.
            val decryptedByte = (data[i].toInt() xor key[i % key.size].toInt()).toChar()
            result.append(decryptedByte)
        }
        return result.toString()
    }


    @get:JvmName("transferUtilityLazy")
    private val transferUtility by lazy { createTransferUtility() }
    private fun createTransferUtility(): TransferUtility {
        // Built with the application instance from BaseApp, so it outlives any Activity that
        // creates this uploader.
        return TransferUtility.builder()
            .context( BaseApp.instance)
            .s3Client( getS3Client())
            .build()
    }

    fun getCredentials(): BasicAWSCredentials {
        return credentials
    }

    fun getS3Client(): AmazonS3 {
        return s3Client
    }

    fun getTransferUtility(): TransferUtility {
        return transferUtility
    }

    interface UploadCallback {
        /** The uploaded files' URLs; by default the first goes to onSuccess(url). */
        fun onSuccess(fileUrls : ArrayList<String>) {
            fileUrls.firstOrNull()?.let { onSuccess(it) }
        }
        /** The URL of the (first) uploaded file, for single-file uploads. */
        fun onSuccess(url: String) {}
        /**
         * The only member without a default, so every caller must handle failures; the message may
         * be a fixed text, an exception message or a localized resource string.
         */
        fun onFailure(errorMessage: String)
        /** Upload progress of a file, 0..100. */
        fun onProgress(percentage: Int) {}
    }

    fun fetchCredentialsAndUpload(type: String,filePaths: List<String>, callback: UploadCallback) {
        val params = HashMap<String,String>()
        params["uploadType"] = type
        // Tells the server how many save paths to issue, e.g. three paths send "3".
        params["num"] = filePaths.size.toString()

        RetrofitEngine.createService(ApiInterface::class.java)
            .requestPreloadPath(params)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(object : MSubscriber<BaseResponse<AliOssFileBean>>() {
                override fun onSuccess(result: BaseResponse<AliOssFileBean>?) {
                    val data = result?.data
                    val aws = data?.aws

                    val accessKey = aws?.access_key
                    val secretKey = aws?.secret_key
                    // Region and bucket go straight into the fields, even when the check below
                    // then rejects the response.
                    region = aws?.region
                    bucket = aws?.bucket

                    // The upload proceeds only when all four values are present and non-empty.
                    if (accessKey.isNullOrEmpty() ||
                        secretKey.isNullOrEmpty() ||
                        region.isNullOrEmpty() ||
                        bucket.isNullOrEmpty()
                        ) {
                        callback.onFailure("Upload failed")
                        return
                    }

                    // the first 32 characters are skipped before decrypting
                    this@AmazonS3Uploader.accessKey = decrypt(accessKey.substring(32))
                    this@AmazonS3Uploader.secretKey = decrypt(secretKey.substring(32))

                    uploadFilesToAws(filePaths, result?.data, callback)
                }

                override fun onError(e: Throwable) {
                    // The message is turned into text with toString(), so a null message arrives
                    // as "null".
                    super.onError(e)
                    callback.onFailure(e.message.toString())
                }
            })
    }


    /**
     * Each object key is built from the save path at the same index as the input path, so save
     * paths line up with filePaths, not with the filtered file list.
     */
    fun uploadFilesToAws(filePaths: List<String>, fileData: AliOssFileBean?, callback: UploadCallback) {
        val files = ArrayList<File>()
        val objectKeys = ArrayList<String>()
        val observers = mutableListOf<TransferObserver>()
        filePaths.forEachIndexed { index, path ->
            val file = File(path)
            if (file.exists() == false) {
                LogUtils.e(">>>图片不存在 ${path}")
                LogReport.reportActionNote("yep_aws_error",">>>图片不存在 ${path}")
                // A missing file is skipped and reported rather than failing the batch.
                return@forEachIndexed
            }
            files.add(file)


            // 判断文件大小 ＞ 30M
            if ((file.length() / 1000 / 1000) > 30) {
                ToastUtils.showShort(getStringRes(R.string.s_file_too_long))
                callback.onFailure(getStringRes(R.string.s_file_too_long))
                return
            }
            // objectKey
            var objectKey = ""
            if (fileData?.save_path?.size != null && fileData.save_path.size > index) {
                    // Only the text after the last dot is kept, e.g. save path "u/9" with file
                    // "a.b.jpg" gives "u/9.jpg"; a name without a dot adds no extension.
                    val extension = file.name.split('.')
                    var extStr = ""
                    if (extension.size > 1) {
                        extStr = ".${extension.last()}"
                    }
                objectKey = fileData.save_path[index] + extStr
            } else {
                // Without a server path the key is the current millisecond count followed by the
                // file name, e.g. "12345a.jpg".
                objectKey = System.currentTimeMillis().toString() + file.name
            }
            objectKeys.add(objectKey)
        }
        // cleared after the first result so the callback is invoked only once
        var uploadCallback: UploadCallback? = callback
        if (files.size != objectKeys.size) {
            callback.onFailure("Object key mismatch")
            return
        }

        files.indices.forEach { index ->
            val file = files[index]
            val objectKey = objectKeys[index]
            // A blank key can come from an empty save path on a file without an extension; the
            // return ends the method before any transfer listener is attached.
            if (!file.exists() || objectKey.isBlank()) {
                LogUtils.e("无效的文件或对象键")
                uploadCallback?.onFailure("invalid file")
                uploadCallback = null
                return
            }

            // upload() starts the transfer immediately, using the bucket field set by the
            // credential fetch.
            val observer = getTransferUtility().upload(bucket, objectKey, file)
            observers.add(observer)
        }

        // Empty when every path was missing or the input list was empty.
        if (observers.isEmpty()) {
            uploadCallback?.onFailure("Upload failed")
            return
        }
        // Shared by all listeners; with three files, success fires only on the third COMPLETED
        // state.
        var completedUploads = 0
        val totalUploads = observers.size

        observers.forEach { observer ->
            observer.setTransferListener(object : TransferListener {
                override fun onProgressChanged(id: Int, bytesCurrent: Long, bytesTotal: Long) {
                    // Progress is per file, not overall: a file at 512 of 1024 bytes reports 50,
                    // and reports from several files interleave.
                    if (bytesTotal > 0) uploadCallback?.onProgress((bytesCurrent * 100 / bytesTotal).toInt())
                }

                override fun onError(id: Int, ex: Exception) {
                    LogUtils.e("上传出现错误: ${ex.message}")
                    uploadCallback?.onFailure("Upload failed")
                    uploadCallback = null
                }

                override fun onStateChanged(id: Int, state: TransferState) {
                    when (state) {
                        TransferState.COMPLETED -> {
                            completedUploads++
                            if (completedUploads == totalUploads) {
                                LogUtils.e("文件上传COMPLETED  ${objectKeys.toString()}")
                                // What reaches the callback is the list of object keys, and the
                                // default onSuccess passes the first of them on as the url.
                                uploadCallback?.onSuccess(objectKeys)
                                uploadCallback = null
                            }
                        }
                        TransferState.FAILED -> {
                            LogUtils.e("文件上传FAILED")
                            uploadCallback?.onFailure("Upload failed")
                            uploadCallback = null
                        }
                        else -> {
                            // Other states, such as in progress, waiting or canceled, are only
                            // logged, so a canceled transfer never completes the callback.
                            LogUtils.e("文件上传else $state")
                        }
                    }
                }
            })
        }
    }
}
