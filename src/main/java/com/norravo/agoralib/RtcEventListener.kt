package com.norravo.agoralib

/**
 * Engine events AgoraManger passes on (see setEventListener). Leaving the channel and the active
 * speaker must be handled; the other events are optional.
 */
interface RtcEventListener {

    fun onLeaveChannel()

    /**
     * A speaker at volume 50 or above; uid 0 is the local user.
     */
    fun onActiveSpeaker(uid: Int)

    fun onClientRoleChanged(oldRole: Int, newRole: Int) {
    }

    fun onJoinChannelSuccess(channel: String?, uid: Int, elapsed: Int) {
    }

    fun onUserJoined(uid: Int, elapsed: Int) {
    }
}
