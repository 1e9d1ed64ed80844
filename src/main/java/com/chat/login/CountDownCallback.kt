/*
 * Callback contract that receives each countdown tick's time as a Long.
 */
package com.chat.login

interface CountDownCallback {
    fun onCountdownTick(time: Long)
}
