package com.chat.login.bean

/**
 * All fields are nullable, so missing attribution data leaves them null.
 */
data class InstallSource(
    val ad_id: String?,//广告id
    val campaign_name: String?,//广告系列名称
    val media_source: String?//媒体通道id
)
