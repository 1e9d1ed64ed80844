/*
 * Callbacks that AudioEngine's message handler forwards during voice playback.
 */
package com.chat.base.audiorecorder;

public interface IAudioPlayListener {

    void onPause();

    void onPrepared();

    void onComplete();

    void onProgress(int progress);
}
