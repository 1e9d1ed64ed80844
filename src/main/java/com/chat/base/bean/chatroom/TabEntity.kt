/*
 * Adapts a tab title and two icon resource ids to the tab layout's CustomTabEntity interface by
 * returning the stored fields.
 */
package com.chat.base.bean.chatroom

import com.flyco.tablayout.listener.CustomTabEntity

data class TabEntity @JvmOverloads constructor(var title: String, var selectedIcon: Int = 0, var unSelectedIcon: Int = 0): CustomTabEntity {
    override fun getTabTitle(): String = title
    override fun getTabSelectedIcon(): Int = selectedIcon
    override fun getTabUnselectedIcon(): Int = unSelectedIcon

}
