/*
 * Keeps a single process-wide countdown that ticks once per second and reports the remaining whole
 * seconds to the most recently supplied callback. startCountDown swaps in the new callback even
 * while a countdown is running but does not restart it, so a reopened screen keeps receiving the
 * same ticks. reset cancels the timer and clears the callback and the stored phoneNumber.
 */
package com.chat.login.utils

import android.os.CountDownTimer
import com.chat.login.CountDownCallback

object CountDownUtils {
    private var countDownTimer: CountDownTimer? = null
    var remainingSeconds: Long = 0
    var callback: CountDownCallback? = null
        private set
    var isRunning = false
    var phoneNumber = ""

    // Start countdown with a duration in milliseconds
    fun startCountDown(duration: Long, callback: CountDownCallback?) {
        this.callback = callback
        if (isRunning) {
            return
        }
        isRunning = true
        countDownTimer?.cancel()
        countDownTimer = object : CountDownTimer(duration, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Integer division truncates, so 59,400 ms gives 59.
                remainingSeconds = millisUntilFinished / 1000
                CountDownUtils.callback?.onCountdownTick(remainingSeconds)
            }

            override fun onFinish() {
                isRunning = false
                remainingSeconds = 0
                CountDownUtils.callback?.onCountdownTick(remainingSeconds)
            }
        }.start()
    }

    fun reset(){
        phoneNumber = ""
        callback = null
        isRunning = false
        countDownTimer?.cancel()
    }
}
