/*
 * Holds four string values of an auth response, which fromMap builds from a loosely typed map.
 */
package com.chat.base.bean.personinfo

data class TencentAuthBean(
    val certify_id: String,
    val nonce: String,
    val order_no: String,
    val sign: String,
) {
    companion object {
        fun fromMap(map: Map<String, Any>): TencentAuthBean {
            // Missing or null keys become empty strings; other values pass through toString, so 42
            // gives "42".
            val certifyId = map["certify_id"]?.toString() ?: ""
            val nonce = map["nonce"]?.toString() ?: ""
            val orderNo = map["order_no"]?.toString() ?: ""
            val sign = map["sign"]?.toString() ?: ""
            return TencentAuthBean(
                certify_id = certifyId,
                nonce = nonce,
                order_no = orderNo,
                sign = sign,
            )
        }
    }
}
