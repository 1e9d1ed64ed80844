package com.chat.base.bean.app

/**
 * google 支付参数
 */
data class GooglePayModel(
    val orderId: String,//订单唯一标识符
    val packageName: String,//交易产品所属应用程序的软件包
    val productId: String,//交易产品标识符
    val purchaseTime: String,//交易时间
    val purchaseState: String,//购买状态
    val quantity: String,
    val acknowledged: String,//购买的确认状态
)
