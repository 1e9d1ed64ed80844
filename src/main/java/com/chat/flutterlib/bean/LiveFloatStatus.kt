package com.chat.flutterlib.bean

/**
 * Anchor presence and media mode share this one enum.
 */
enum class LiveFloatStatus {
    ANCHOR_ONLINE,  // 房主在线
    ANCHOR_LEAVE,  // 房主离开
    ANCHOR_OFFLINE,  // 房主下线
    LIVE_MODE_VIDEO ,  // 视频模式
    LIVE_MODE_AUDIO   // 音频模式
}
