/*
 * Singleton audio engine that holds the Agora worker thread and hands music event handlers to that
 * thread's engine event handler.
 */
package com.chat.base.audioengine.agora

import com.chat.base.audioengine.IAppAudioEngine
import com.chat.base.chatsocket.AgoraWorkerThread
import com.chat.base.chatsocket.MusicAGEventHandler

object AgoraAudioEngine : IAppAudioEngine {

    /** For callers that reach the object as AgoraAudioEngine.instance. */
    @JvmField
    val instance: AgoraAudioEngine = this

    var workerThread: AgoraWorkerThread? = null


    /**
     * Does nothing while workerThread or its engine event handler is null, so the handler is lost
     * if set too early.
     */
    fun addMusicEventHandler(musicAGEventHandler: MusicAGEventHandler?){
        workerThread?.engineEventHandler?.setMusicHandler(musicAGEventHandler)
    }
}
