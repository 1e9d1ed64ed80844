/*
 * Holds an optional status string that stays null unless a value is given.
 */
package com.chat.base.bean.chatroom

data class HandleCpBean(
        val status: String? = null)
