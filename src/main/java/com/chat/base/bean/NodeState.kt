/*
 * Three nullable integer flags, any of which may be missing.
 */
package com.chat.base.bean

data class NodeState(
    val chat_quit: Int?,
    val chat_share: Int?,
    val order_complete: Int?,
)
