/*
 * Bundles a dice bean, send direction, chat message and relation id together.
 */
package com.chat.im.bean

import com.chat.base.bean.message.ChatMessage
import com.chat.base.bean.message.DiceBean

data class DiceRuleEntity(val model: DiceBean, val isSend: Boolean, val item: ChatMessage, val relationId: String) {
}
