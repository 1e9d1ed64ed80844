package com.chat.base.listener;

/**
 * Clicks on the buttons of the chat page's bottom bar (the input keyboard's function panel).
 */
public interface ChatBottomViewClickListener {

    void onGiftClick();

    void onVideoClick();

    void onDiceClick();

    void onCameraClick();

    void onAlbumClick();

    void onVoiceCallClick();

    void onServiceClick();
}
