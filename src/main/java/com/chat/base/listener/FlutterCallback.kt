/*
 * Two no-argument callbacks: one when an event arrives, one on dismissal.
 */
package com.chat.base.listener

interface FlutterCallback {
    fun onEventReceived()
    fun onDismissed()
}
