package com.chat.base.entity

/**
 * The people popup Flutter asks to show on the home page (jumpPeoplePopAlert): a picture and the
 * page at url, titled popup_name.
 */
data class HomePeoplePopEntity(
    val popup_name: String?,
    val picture_url: String?,
    val url: String?
) {
    companion object {
        /**
         * Builds the entity from Flutter's argument map; a missing or null value stays null, and a
         * non-string value uses its toString().
         */
        fun fromMap(map: Map<String, Any?>): HomePeoplePopEntity {
            return HomePeoplePopEntity(
                popup_name = map["popup_name"]?.toString(),
                picture_url = map["picture_url"]?.toString(),
                url = map["url"]?.toString()
            )
        }
    }
}
