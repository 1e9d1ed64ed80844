package com.chat.base.listener;

/**
 * Clicks on the buttons of the chat page's bottom bar (the input keyboard's function panel). The
 * buttons a page does not offer need not be handled. The keyboard (SimpleUserEmoticonsKeyBoard)
 * reports its buttons under the names below the first seven; each goes to the click its button
 * stands for: the camera button to onCameraClick, the gift button to onGiftClick, the picture
 * button to onAlbumClick, the game panel's dice and voice buttons to onDiceClick and
 * onVoiceCallClick.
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
        onAlbumClick();
    }

    default void onFileClick() {
        onCameraClick();
    }

    default void onPhotoClick() {
        onGiftClick();
    }

    default void onLocationClick() {
        onDiceClick();
    }

    default void onRedPacketClick() {
        onVoiceCallClick();
    }
}
