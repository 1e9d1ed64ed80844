/*
 * Callback contract for chat item actions: showing dice rules for a message, accepting a dice
 * invite by id, and answering a true-words question.
 */
package com.chat.im.listener;

import com.chat.base.bean.message.ChatMessage;
import com.chat.base.bean.message.TrueWordsAskInfoBean;

public interface ChatItemClickListener {
    void showDiceRule(String type,boolean isModify,ChatMessage msg);

    void acceptChatDiceInvite(String type,long doId);

    void chatTrueWordsAnswer(String type, TrueWordsAskInfoBean info);
}
