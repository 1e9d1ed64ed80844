package com.chat.base.base.im.mvvmbase

import android.os.Message
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.chat.base.bean.BaseResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * ViewModel base of the MVVM screens: requests run on viewModelScope (the main thread; suspend
 * Retrofit calls switch threads themselves), failures arrive as ResponseException, and the screen
 * follows [defUI] (loading dialog, toast, messages).
 */
open class BaseViewModel : ViewModel(), DefaultLifecycleObserver {

    val defUI: UIChange by lazy { UIChange() }

    /**
     * Runs [block]; a failure goes to [error] as a ResponseException, and [complete] runs at the
     * end either way. With [isShowDialog] the loading dialog shows meanwhile.
     */
    fun launchGo(
        block: suspend CoroutineScope.() -> Unit,
        error: suspend CoroutineScope.(ResponseException) -> Unit = {},
        complete: suspend CoroutineScope.() -> Unit = {},
        isShowDialog: Boolean = true
    ) {
        if (isShowDialog) defUI.showDialog.value = ""
        viewModelScope.launch {
            try {
                block()
            } catch (e: Throwable) {
                error(ExceptionHandle.handleException(e))
            } finally {
                if (isShowDialog) defUI.dismissDialog.value = ""
                complete()
            }
        }
    }

    /**
     * Runs [execute]; a successful response hands its data to [success], a refused one (or a
     * failure) goes to [error] as a ResponseException carrying the server's code and message.
     */
    fun <T> launchOnlyresult(
        execute: suspend CoroutineScope.() -> BaseResponse<T>,
        success: (T) -> Unit,
        error: (ResponseException) -> Unit = { defUI.toastEvent.value = it.errMsg },
        complete: () -> Unit = {},
        showLoading: Boolean = true
    ) {
        if (showLoading) defUI.showDialog.value = ""
        viewModelScope.launch {
            try {
                val response = execute()
                if (response.isSuccess) {
                    @Suppress("UNCHECKED_CAST")
                    success(response.data as T)
                } else {
                    error(ResponseException(response))
                }
            } catch (e: Throwable) {
                error(ExceptionHandle.handleException(e))
            } finally {
                if (showLoading) defUI.dismissDialog.value = ""
                complete()
            }
        }
    }

    /** What the screen shows for this ViewModel (SingleLiveEvent passes on non-null values only). */
    inner class UIChange {
        // Typed as MutableLiveData so that callers can assign `value`.
        val showDialog: MutableLiveData<String> by lazy { SingleLiveEvent<String>() }
        val dismissDialog: MutableLiveData<String> by lazy { SingleLiveEvent<String>() }
        val toastEvent: MutableLiveData<String> by lazy { SingleLiveEvent<String>() }
        val msgEvent: MutableLiveData<Message> by lazy { SingleLiveEvent<Message>() }
    }
}
