package com.chat.base.bean.chatroom

/**
 * Every parameter has a default, so fields missing from the JSON keep 0 or "".
 */
data class TeamGiftSuccessEntity(
        var auth_super_mystical: Int = 0,  // auth_super_mystical	如果对应的礼物是神秘礼物 一个礼物剩余的总数
        var order_id: String = "", //打赏的订单号
        var pay_money: Int = 0, // 需要支付的总钻石(这里是：实际支付钻石 * 数量(不包含奖励))
        var user_money: String = "" // 该打赏人的账户余额

)
