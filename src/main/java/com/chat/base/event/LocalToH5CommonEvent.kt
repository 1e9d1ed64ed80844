package com.chat.base.event

/**
 * Data for the open H5 page; of type defaultType, content (JSON) goes to the page's
 * app_cb_take_orders_status callback.
 */
class LocalToH5CommonEvent(
    val content: String,
    val type: Int = defaultType
) {
    companion object {
        const val defaultType = 0
    }
}
