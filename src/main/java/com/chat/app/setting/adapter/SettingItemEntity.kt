package com.chat.app.setting.adapter

/**
 * One row of the settings list: its title, the page it opens (a Flutter route name, or the native
 * keys networkDetection / cleanCache) with the route's params, and the text shown at its end
 * (the cache size for cleanCache).
 */
data class SettingItemEntity(
    val name: String,
    val page: String,
    val params: MutableMap<String, Any> = mutableMapOf(),
    var size: String? = null
)
