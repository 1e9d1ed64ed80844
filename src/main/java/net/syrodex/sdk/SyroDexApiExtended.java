package net.syrodex.sdk;

/**
 * The room events of lx_sdk games, on top of SyroDexApi.
 */
public interface SyroDexApiExtended extends SyroDexApi {

    void onCloseRoomComplete();

    void onReady();

    void onSitDown();

    void onSitDownFailed();

    void onStandUp();

    void onNotLeave();

    void onHelp();
}
