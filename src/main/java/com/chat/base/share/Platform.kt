/*
 * Marker interface for share targets; its empty companion allows companion extension functions.
 */
package com.chat.base.share

interface Platform {

    companion object
}
