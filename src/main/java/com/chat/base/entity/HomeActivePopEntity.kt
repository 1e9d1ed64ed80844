/*
 * Holds a home pop-up entry that fromMap builds from an untyped map, with extend listing its
 * nested reward items. fromMap turns every missing or null field into an empty string through
 * toString. An absent or non-list extend becomes an empty list.
 */
package com.chat.base.entity

data class HomeActivePopEntity(
    val pid: String,
    val reward_type: String,
    val alias: String,
    val thumb: String,
    val btn_thumb: String,
    val linkurl: String,
    val extend: List<HomeActivePopExtendEntity>
) {
    companion object {
        /**
         * Example: a map holding only "pid" to 7 gives pid "7" and an empty string for every other
         * field. Any non-null value keeps its toString form.
         */
        fun fromMap(map: Map<String, Any?>): HomeActivePopEntity {
            return HomeActivePopEntity(
                pid = map["pid"]?.toString() ?: "",
                reward_type = map["reward_type"]?.toString() ?: "",
                alias = map["alias"]?.toString() ?: "",
                thumb = map["thumb"]?.toString() ?: "",
                btn_thumb = map["btn_thumb"]?.toString() ?: "",
                linkurl = map["linkurl"]?.toString() ?: "",
                extend = if (map.containsKey("extend") && map["extend"] is List<*>) {
                    (map["extend"] as List<Map<String, Any?>>).map { itemMap ->
                        HomeActivePopExtendEntity(
                            reward_name = itemMap["reward_name"]?.toString() ?: "",
                            thumb = itemMap["thumb"]?.toString() ?: ""
                        )
                    }
                } else {
                    emptyList()
                }
            )
        }
    }
    data class HomeActivePopExtendEntity(
        val reward_name: String,
        val thumb: String
    )
}
