package com.chat.base.ktx

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.chat.base.retrofit.exception.ApiException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Runs a request in [scope]: [block] on Dispatchers.IO; whatever it throws reaches [failBlock] as
 * an ApiException (see toApiException), and [finalBlock] runs at the end either way. Both
 * callbacks run on the main thread.
 */
fun launchRequest(
    scope: CoroutineScope,
    block: suspend CoroutineScope.() -> Unit,
    failBlock: suspend CoroutineScope.(ApiException) -> Unit = {},
    finalBlock: suspend CoroutineScope.() -> Unit = {}
): Job = scope.launch(Dispatchers.IO) {
    try {
        block()
    } catch (e: Throwable) {
        val apiException = if (e is ApiException) e else toApiException(e)
        withContext(Dispatchers.Main) { failBlock(apiException) }
    } finally {
        withContext(Dispatchers.Main) { finalBlock() }
    }
}

/** launchRequest in the ViewModel's scope: cancelled when the ViewModel is cleared. */
fun ViewModel.launchRequest(
    block: suspend CoroutineScope.() -> Unit,
    failBlock: suspend CoroutineScope.(ApiException) -> Unit = {},
    finalBlock: suspend CoroutineScope.() -> Unit = {}
): Job = launchRequest(viewModelScope, block, failBlock, finalBlock)

/**
 * launchRequest in the ViewModel's scope for requests that show a loading state: the caller shows
 * it before and hides it in [finalBlock].
 */
fun ViewModel.launchRequestWithLoading(
    block: suspend CoroutineScope.() -> Unit,
    failBlock: suspend CoroutineScope.(ApiException) -> Unit = {},
    finalBlock: suspend CoroutineScope.() -> Unit = {}
): Job = launchRequest(viewModelScope, block, failBlock, finalBlock)

/** launchRequest in the ViewModel's scope; nothing [block] throws escapes. */
fun ViewModel.launchSafely(
    block: suspend CoroutineScope.() -> Unit,
    error: suspend CoroutineScope.(ApiException) -> Unit = {}
): Job = launchRequest(viewModelScope, block, error)

/** launchRequest in the ViewModel's scope, with the callbacks named block and error. */
fun ViewModel.launch(
    block: suspend CoroutineScope.() -> Unit,
    error: suspend CoroutineScope.(ApiException) -> Unit = {}
): Job = launchRequest(viewModelScope, block, error)

/** Starts [block] in this scope. */
fun CoroutineScope.launchInScope(block: suspend CoroutineScope.() -> Unit): Job = launch(block = block)

/** This value as JSON (Gson). */
fun Any?.toJson(): String = getGson().toJson(this)
