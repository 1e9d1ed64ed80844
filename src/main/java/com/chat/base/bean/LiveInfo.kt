package com.chat.base.bean

/**
 * live_info of the user: status "1" means the user may open the live anchor page.
 */
data class LiveInfo(
    val status: Int?
)
