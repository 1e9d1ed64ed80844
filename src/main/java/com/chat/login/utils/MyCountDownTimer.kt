package com.chat.login.utils

import android.os.CountDownTimer

/**
 * A protected constructor on a final class means only code inside this class can create instances.
 */
class MyCountDownTimer protected constructor() :
    CountDownTimer(0, 0) {
    /**
     * Callback fired on regular interval.
     *
     * @param millisUntilFinished The amount of time until finished.
     */
    override fun onTick(millisUntilFinished: Long) {
        (millisUntilFinished / 1000)
    }

    override fun onFinish() {

    }
}
