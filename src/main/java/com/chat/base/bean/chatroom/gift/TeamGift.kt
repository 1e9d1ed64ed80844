package com.chat.base.bean.chatroom.gift

/**
 * One interactive (game) gift of pw/app/api/v5/game_gift_list.json; its prop_id and
 * order_discount_type go into the price and send requests.
 */
data class TeamGift(
    var prop_id: String = "",
    var order_discount_type: String = ""
)
