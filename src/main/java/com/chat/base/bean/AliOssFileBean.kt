package com.chat.base.bean

/**
 * 阿里云文件上传
 */
data class AliOssFileBean(
    val save_path: MutableList<String>,
    val yun: AliOssUploadBean,
    val aws: AwsUploadBean?,
)
