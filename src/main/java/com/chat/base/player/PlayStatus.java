package com.chat.base.player;

/**
 * Only play keeps BasePlayer's progress ticker running.
 */
public enum PlayStatus {

    /**
     * 停止
     */
    stop,

    /**
     * 准备中
     */
    prepare,

    /**
     * 播放中
     */
    play,

    /**
     * 暂停
     */
    pause,

    error,


	/**
	 *	加载中
	 */
	buffering;
}
