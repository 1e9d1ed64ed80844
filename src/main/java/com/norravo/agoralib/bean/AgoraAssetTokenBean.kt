package com.norravo.agoralib.bean

/**
 * Channel token from the server: token for this room, oppToken for the opposite room in a media
 * relay (null when not asked for).
 */
data class AgoraAssetTokenBean(
    val token: String? = null,
    val oppToken: String? = null
)
