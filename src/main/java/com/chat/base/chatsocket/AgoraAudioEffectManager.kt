/*
 * A lazily created shared instance; the class declares no other members.
 */
package com.chat.base.chatsocket

class AgoraAudioEffectManager {

    companion object {
        val instance: AgoraAudioEffectManager by lazy { AgoraAudioEffectManager() }
    }
}
