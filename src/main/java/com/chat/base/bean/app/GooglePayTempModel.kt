package com.chat.base.bean.app

/**
 * 临时google 支付
 */
data class GooglePayTempModel(
    val p1: String,
    val p2: String,
    val p3: String,
    val p4: String,
    val p5: String,
)
