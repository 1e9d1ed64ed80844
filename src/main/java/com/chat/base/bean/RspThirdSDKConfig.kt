/*
 * Groups configuration values in one immutable data class: several URLs, a list of startup URLs,
 * identifiers and a few optional settings. Data classes give value equality and copy(), so a
 * changed setting means a new instance.
 */
package com.chat.base.bean

/**
 * The first eleven properties have no defaults and must be passed, although the two hcaptcha
 * fields may be null. The later ones default to null, or 0L for source_limit_size.
 */
data class RspThirdSDKConfig (
    val agora_app_id              :String,
    val api_url                   :String,
    val app_start_backup_url      :List<String>,
    val backup_url_by_ip          :String,
    val chat_url                  :String,
    val fast_url                  :String,
    val growingio_project_id      :String,
    val growingio_url_scheme      :String,
    val resource_url              :String,
    val hcaptcha_id :String?,
    val hcaptcha_hdhdhd :String?,
    val network_monitoring             :List<String>? = null,
    val timestamp             :Int? = null,
    val show_fb               :Int? = null,
    val activity_url          :String? = null,
    val source_limit_size    : Long = 0L                                    ,
)
