package net.syrodex.sdk;

/**
 * Results of SyroDexSDK.init and of game caching, delivered on the main thread.
 */
public interface SyroDexSDKListener {

    void onInitComplete();

    void onInitFailed();

    /**
     * @param isLxSdk  whether the game is an lx_sdk game
     * @param progress share of the game's files cached so far, 0..1
     */
    void onGameCacheProgress(boolean isLxSdk, int gameId, float progress);

    void onGameCacheComplete(boolean isLxSdk, int gameId);
}
