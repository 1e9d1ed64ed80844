/*
 * Vertical container that inflates im_chat_game_view and keeps references to its real-chat, dice
 * and voice rows. It has only the Context constructor, so it is created in code rather than from
 * XML.
 */
package com.chat.base.witget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.chat.base.R;

public class ChatGameView extends LinearLayout {
    LinearLayout realChatLayout;
    LinearLayout diceLayout;
    LinearLayout voiceLayout;

    public ChatGameView(Context context) {
        super(context, null);
        this.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        this.setOrientation(VERTICAL);
        // Inflated without a parent, so the root's own layout_ attributes are dropped and addView
        // applies this LinearLayout's defaults.
        View view = LayoutInflater.from(context).inflate(R.layout.im_chat_game_view, null, false);
        this.addView(view);
        realChatLayout = view.findViewById(R.id.real_chat_layout);
        diceLayout = view.findViewById(R.id.dice_layout);
        voiceLayout = view.findViewById(R.id.voice_layout);
    }
}
