/*
 * Holds app-wide coroutine scopes, one on Dispatchers.Default and one on Dispatchers.Main. Each
 * uses a SupervisorJob, so a failing child does not cancel its siblings.
 */
package com.chat.base.ktx

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

object AppScope {
    @JvmField
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    private val mainScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    @JvmStatic
    fun getScope() = scope
    @JvmStatic
    fun getMainScope() = mainScope
    /**
     * Launches on the Default scope, not the main one.
     */
    fun launch(block: suspend CoroutineScope.() -> Unit) = scope.launch(block = block)
    @JvmStatic
    fun cancelScope() { scope.cancel() }
}
