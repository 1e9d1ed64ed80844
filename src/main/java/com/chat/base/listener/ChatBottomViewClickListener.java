package com.chat.base.listener;

/**
 * Clicks on the buttons of the chat page's bottom bar (the input keyboard's function panel). The
 * buttons a page does not offer need not be handled.
 */
public interface ChatBottomViewClickListener {

    void onGiftClick();

    void onVideoClick();

    void onDiceClick();

    void onCameraClick();

    void onAlbumClick();

    void onVoiceCallClick();

    void onServiceClick();

    default void onEmojiClick() {
    }

    default void onFileClick() {
    }

    default void onPhotoClick() {
    }

    default void onLocationClick() {
    }

    default void onRedPacketClick() {
    }
}
