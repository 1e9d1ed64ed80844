/*
 * Adapts a plain title to the tab layout library's CustomTabEntity interface.
 */
package com.chat.app.bean

import com.flyco.tablayout.listener.CustomTabEntity

 data class TabEntity(val title:String): CustomTabEntity {

	override fun getTabTitle(): String {
		return title
	}

	/**
	 * Both icon getters return 0, which is never a valid Android resource ID, so no icon is given.
	 */
	override fun getTabSelectedIcon(): Int {
		return 0
	}

	override fun getTabUnselectedIcon(): Int {
		return 0
	}
}
