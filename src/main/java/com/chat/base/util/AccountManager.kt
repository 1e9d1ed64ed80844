/*
 * Keeps an in-memory list of account ids, ignoring null ids on add and remove.
 */
package com.chat.base.util

object AccountManager {

    private var accountIds = ArrayList<String>()

    fun removeAccountId(id: String?) {
        id?:return
        accountIds.remove(id)
    }

    fun addAccountId(id: String?) {
        id?:return
        accountIds.add(id)
    }


}
