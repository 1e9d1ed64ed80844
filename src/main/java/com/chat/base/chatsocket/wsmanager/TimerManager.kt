package com.chat.base.chatsocket.wsmanager

import io.reactivex.Flowable
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

internal object TimerManager {
    lateinit var dispose: Disposable

    @JvmStatic
    fun cancelTimer() {
        // Guards the call made before any task was ever scheduled.
        if (this::dispose.isInitialized) {
            dispose.dispose()
        }
    }

    /**
     * Only one task can be pending. Scheduling a new one cancels the earlier one first.
     */
    @JvmStatic
    fun scheduleTask(runnable: Runnable, delay: Long) {
        cancelTimer()
        dispose = Flowable.timer(delay, TimeUnit.MILLISECONDS).subscribe { o: Long -> runTask(runnable, o) }
    }

    private fun runTask(runnable: Runnable, o: Long) {
        runnable.run()
    }
}
