package com.chat.base.entity

/**
 * The user popup Flutter asks to show: a picture that opens url (titled popup_name) when tapped.
 */
data class UserPopEntity(
    val popup_name: String?,
    val picture_url: String?,
    val url: String?
) {
    companion object {
        /**
         * Builds the entity from Flutter's argument map; a missing or null value stays null, and a
         * non-string value uses its toString().
         */
        fun fromMap(map: Map<String, Any?>): UserPopEntity {
            return UserPopEntity(
                popup_name = map["popup_name"]?.toString(),
                picture_url = map["picture_url"]?.toString(),
                url = map["url"]?.toString()
            )
        }
    }
}
