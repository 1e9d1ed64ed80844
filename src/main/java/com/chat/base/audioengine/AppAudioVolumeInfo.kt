/*
 * Holds a speaker's uid and volume copied from an Agora volume entry; a null entry gives two
 * nulls.
 */
package com.chat.base.audioengine

import io.agora.rtc2.IRtcEngineEventHandler

data class AppAudioVolumeInfo(@JvmField var uid: Int?, @JvmField var volume: Int?) {
    constructor(audioVolumeInfo: IRtcEngineEventHandler.AudioVolumeInfo?) : this(
        audioVolumeInfo?.uid,
        audioVolumeInfo?.volume
    )
}
