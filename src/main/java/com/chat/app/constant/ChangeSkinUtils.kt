/*
 * Holds string keys for skinned tab-bar items: a list of ten keys and a map from short tab
 * identifiers to entries of that same list.
 */
package com.chat.app.constant

object ChangeSkinUtils {
    @JvmField
    val skinTabKeys: ArrayList<String> = arrayListOf(
        "SKIN_TAB_BG",
        "SKIN_TAB_HOME_URL",
        "SKIN_TAB_ROOM_URL",
        "SKIN_TAB_SQURE_URL",
        "SKIN_TAB_MSG_URL",
        "SKIN_TAB_COL_URL",

        "SKIN_TAB_UP_COL",
        "SKIN_TAB_UP_HOME",
        "SKIN_TAB_UP_ROOM",
        "SKIN_TAB_UP_SQURE",

        )

    /**
     * Every value here is also in skinTabKeys; the identifiers ending in _r map to the
     * SKIN_TAB_UP_ keys, and low_bar maps to the background key.
     */
    @JvmField
    val tabSkinKeyMap: MutableMap<String, String> = mutableMapOf(
        "home" to "SKIN_TAB_HOME_URL",
        "room" to "SKIN_TAB_ROOM_URL",
        "sns" to "SKIN_TAB_SQURE_URL",
        "msg" to "SKIN_TAB_MSG_URL",
        "low_bar" to "SKIN_TAB_BG",
        "col" to "SKIN_TAB_COL_URL",

        "col_r" to "SKIN_TAB_UP_COL",
        "home_r" to "SKIN_TAB_UP_HOME",
        "room_r" to "SKIN_TAB_UP_ROOM",
        "sns_r" to "SKIN_TAB_UP_SQURE",
    )

}
