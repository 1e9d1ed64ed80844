/*
 * Holds optional RTMP, FLV and HLS stream URLs; any may be null.
 */
package com.chat.base.bean

data class CdnPlayUrl(val rtmp: String?, val flv: String?, val hls: String?)
