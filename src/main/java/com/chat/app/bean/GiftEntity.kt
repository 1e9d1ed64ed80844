/*
 * Holds one gift item and can build it from a string-keyed map of loosely typed values.
 */
package com.chat.app.bean

data class GiftEntity(
    val name: String,
    val alias: String,
    val type: String,
    val img: String,
    val num: String,//数量
    val unit: String? = null//单位
) {
    companion object{
        /**
         * Each field reads its good_ key through toString, and a missing or null key becomes an
         * empty string, so unit is never null here. For example, good_num 3 gives num "3".
         */
        fun fromMap(map: Map<String, Any?>): GiftEntity {
            return GiftEntity(
                map["good_name"]?.toString() ?: "",
                map["good_alias"]?.toString() ?: "",
                map["good_type"]?.toString() ?: "",
                map["good_pic"]?.toString() ?: "",
                map["good_num"]?.toString() ?: "",
                map["good_num_title"]?.toString() ?: ""
            )
        }
    }
}
