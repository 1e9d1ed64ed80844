package com.chat.base.bean.chatroom.gift

/**
 * Answer of pw/app/api/v5/game_gift_list.json: the user's balance and the interactive gifts.
 */
data class TeamGiftEntity(
    var user_money: String = "",
    var games: List<TeamGift> = emptyList()
)
