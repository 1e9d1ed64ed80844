/*
 * Playback states used by stateData, playState and playStatusCallback.
 */
package com.chat.base.chatsocket

//空闲、播放中、暂停中、播放完成
const val STATE_IDLE = 0
const val STATE_PLAYING = 1
const val STATE_PAUSE = 2
const val STATE_FINISHED = 3
