/*
 * Runs one delayed task at a time. Scheduling disposes any pending timer first, so only the latest
 * runnable fires, after the given milliseconds on RxJava's computation scheduler.
 */
package com.chat.base.chatsocket.wsmanager

import io.reactivex.Flowable
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

internal object TimerManager {
    lateinit var timerDisposable: Disposable

    @JvmStatic
    fun cancelTimer() {
        // Before the first schedule the field is unset, and reading it would throw.
        if (this::timerDisposable.isInitialized) {
            timerDisposable.dispose()
        }
    }

    @JvmStatic
    fun scheduleTask(runnable: Runnable, delay: Long) {
        cancelTimer()
        timerDisposable = Flowable.timer(delay, TimeUnit.MILLISECONDS).subscribe { tick: Long -> runTask(runnable, tick) }
    }

    private fun runTask(runnable: Runnable, tick: Long) {
        runnable.run()
    }
}
