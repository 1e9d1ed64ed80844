package com.chat.base.bean.chatroom

/**
 * Interactive gift list; NewGiftVM decides from a GiftEntity whether it may be selected.
 */
class GiftListBean {

    /**
     * A privilege or guard gift can be selected only when open is not 1.
     */
    data class GiftEntity(
        val isPrivilege: Boolean = false,
        val isGuard: Boolean = false,
        val open: Int = 0
    )
}
