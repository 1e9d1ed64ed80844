package com.chat.base.bean.event

/**
 * Posted when background music starts (true) or stops (false).
 */
class MusicStateEvent(val isPlaying: Boolean)
