package com.chat.base.witget.roomgift;

import android.content.Context;
import android.util.AttributeSet;

import com.chat.animation.AnimView;

/**
 * The full-screen gift animation view of the chat pages: the VAP player view (AnimView).
 */
public class ChatRoomGiftView extends AnimView {

    public ChatRoomGiftView(Context context) {
        super(context);
    }

    public ChatRoomGiftView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatRoomGiftView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
