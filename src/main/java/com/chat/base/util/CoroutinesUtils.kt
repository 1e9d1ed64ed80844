/*
 * Provides app-wide coroutine scopes, each built lazily on first access and then kept, plus small
 * helpers that launch into them. Every scope pairs its own SupervisorJob with a dispatcher and the
 * shared exceptionHandler. As a result, one failing child does not cancel its siblings, and
 * uncaught failures from launch are logged and printed. withDefaultContext differs: it only
 * switches dispatcher, so exceptions reach its caller.
 */
package com.chat.base.util

import android.os.Handler
import android.os.Looper
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Description App‑wide coroutine scopes and dispatch helpers
 */
object CoroutinesUtils {
    /**
     * Handler bound to the main looper, for posting Runnables to the main thread.
     */
    val mainHandler = Handler(Looper.getMainLooper())

    val exceptionHandler = CoroutineExceptionHandler { _, exception ->
        LogUtils.e("CoroutinesUtils", "Uncaught coroutine exception: ${exception.message}")
        exception.printStackTrace()
    }

    /**
     * SYNCHRONIZED makes concurrent first callers share one scope instance.
     */
    private val mainScopeLazy =
        lazy(LazyThreadSafetyMode.SYNCHRONIZED) { createMainScope() }

    private val defaultScopeLazy =
        lazy(LazyThreadSafetyMode.SYNCHRONIZED) { createDefaultScope() }

    private val ioScopeLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        createIoScope()
    }

    private val backgroundScopeLazy =
        lazy(LazyThreadSafetyMode.SYNCHRONIZED) { createBackgroundScope() }

    private fun createDefaultScope(): CoroutineScope {
        return CoroutineScope(SupervisorJob() + Dispatchers.Default + exceptionHandler)
    }

    private fun createIoScope(): CoroutineScope {
        return CoroutineScope(SupervisorJob() + Dispatchers.IO + exceptionHandler)
    }

    /**
     * Same dispatcher as the default scope but its own SupervisorJob, so cancelling one scope
     * leaves the other running.
     */
    private fun createBackgroundScope(): CoroutineScope {
        return CoroutineScope(SupervisorJob() + Dispatchers.Default + exceptionHandler)
    }


    private fun createMainScope(): CoroutineScope {
        return CoroutineScope(SupervisorJob() + Dispatchers.Main + exceptionHandler)
    }

    /**
     * Runs the block on Dispatchers.Default.
     */
    suspend inline fun <T> withDefaultContext(
        crossinline block: suspend CoroutineScope.() -> T,
    ) = withContext(Dispatchers.Default) { block() }

    /**
     * Failures inside block reach exceptionHandler through mainScope instead of crashing the
     * caller.
     */
    fun launchOnMain(block: suspend CoroutineScope.() -> Unit): Job {
        return mainScope.launch(block = block)
    }

    fun launchOnDefault(block: suspend CoroutineScope.() -> Unit): Job {
        return defaultScope.launch(block = block)
    }

    /**
     * Runs the block after the given delay unless the scope has been cancelled in the meantime.
     */
    fun launchDelayed(delayMillis: Long, block: suspend CoroutineScope.() -> Unit): Job {
        // The delay suspends on backgroundScope, so the caller is not blocked, and cancelling the
        // returned Job before the delay ends means block never runs.
        return backgroundScope.launch {
            delay(delayMillis)
            if (isActive) {
                block()
            }
        }
    }

    val mainScope: CoroutineScope
        get() = mainScopeLazy.value

    val defaultScope: CoroutineScope
        get() = defaultScopeLazy.value

    /**
     * Its getter already has the JVM name getBackgroundScope, which is why the function below is
     * renamed to backgroundScopeOf.
     */
    val backgroundScope: CoroutineScope
        get() = backgroundScopeLazy.value

    // The scopes as the repositories ask for them.
    @JvmName("backgroundScopeOf")
    fun getBackgroundScope(): CoroutineScope = backgroundScope

    /** The default-dispatcher scope. */
    fun getScope(): CoroutineScope = defaultScope

    /** The default-dispatcher scope. */
    fun getOrDefaultScope(): CoroutineScope = defaultScope
}
