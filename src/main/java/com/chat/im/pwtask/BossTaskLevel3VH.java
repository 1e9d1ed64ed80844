/*
 * Holds a room message bound after construction; bindRoomMessage stores it and, only for messages
 * flagged as tasks, registers this holder as the item view's click listener.
 */
package com.chat.im.pwtask;

import android.view.View;

import com.chad.brvah.adapter.base.BaseViewHolder;
import com.chat.base.bean.chatroom.requestbean.ChatRoomMessageBean;
import com.chat.base.bean.message.ChatMessage;

public class BossTaskLevel3VH extends TaskLevelVH implements View.OnClickListener {
	public ChatRoomMessageBean roomMessage;

	public BossTaskLevel3VH(ChatMessage message, BaseViewHolder holder) {
		super(message, holder);
	}

	@Override
	public void onClick(View v) {
	}

	public void bindRoomMessage(ChatRoomMessageBean roomMessage) {
		this.roomMessage = roomMessage;
		if (this.message.isTask()) {
			this.holder.itemView.setOnClickListener(this);
		}
	}
}
