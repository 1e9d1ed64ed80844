// Plain stand-in for the video animation player (VAP-style): the player decodes and renders
// alpha video, which this project does not do; this file keeps the player's API.
package com.chat.animation.inter;

import com.chat.animation.AnimConfig;

/**
 * Playback callbacks of AnimView, delivered on the main thread. All have empty defaults.
 */
public interface IAnimListener {

    /**
     * The config is known; return false to cancel playback.
     */
    default boolean onVideoConfigReady(AnimConfig config) {
        return true;
    }

    default void onVideoStart() {
    }

    /**
     * Called once per frame, frameIndex counting from 0 within each loop.
     */
    default void onVideoRender(int frameIndex, AnimConfig config) {
    }

    /**
     * All loops have played.
     */
    default void onVideoComplete() {
    }

    /**
     * The player has been torn down (after completion with auto-dismiss, or on stopPlay).
     */
    default void onVideoDestroy() {
    }

    default void onFailed(int errorType, String errorMsg) {
    }

    /* Short-named callbacks, called alongside the ones above. */

    /** With onVideoStart. */
    default void onStart() {
    }

    /** With onVideoComplete: the number of frames played and the config. */
    default void onFinish(int playedFrame, AnimConfig config) {
    }

    /** When a running animation is stopped by stopPlay. */
    default void onStop() {
    }

    /** With onFailed. */
    default void onError(int errorType, String errorMsg) {
    }
}
