/*
 * One wallet row: icon resource, name, amount text and its type.
 */
package com.chat.app.bean

class WalletItem(val icon: Int, val name: String, val money: String, val type: WalletItemType) {
    /**
     * Tags which balance or income the row shows.
     */
    enum class WalletItemType {
        DIAMOND_BALANCE,
        GOLD_COIN_BALANCE,
        LIVE_INCOME,
        GIFT_INCOME,
        GAME_INCOME,
    }
}
