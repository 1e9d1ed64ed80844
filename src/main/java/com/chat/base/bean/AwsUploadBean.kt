/*
 * Holds AWS credentials, region values and bucket name as plain strings.
 */
package com.chat.base.bean

data class AwsUploadBean(
    val access_key: String,
    val secret_key: String,
    val region: String,
    val region_int: String,
    val bucket: String,
)
