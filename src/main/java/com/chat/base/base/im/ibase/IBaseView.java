/*
 * View contract for toasts and loading indicators; the audio hooks have empty default bodies, so
 * implementers override only what they need.
 */
package com.chat.base.base.im.ibase;

/**
 * mvp base 基类
 */
public interface IBaseView {

    void msgToast(String msg);

    void showLoading();

    void showLoading(String msg);

    void hideLoading();
    /**
     * 播放音频
     */
    default void iPlayAudio(String msg){

    }
    /**
     * 播放音频
     */
    default void resumPlayAudio(String msg){

    }

    /**
     * 停止播放音频
     */
    default void iStopAudio(){

    }

}
