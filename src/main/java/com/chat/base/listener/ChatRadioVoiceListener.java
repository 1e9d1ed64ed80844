package com.chat.base.listener;

import com.chat.base.bean.message.ChatMessage;

/** Receives the voice message recorded by the press-to-speak button, ready to send. */
public interface ChatRadioVoiceListener {
    void onMessage(ChatMessage message);
}
