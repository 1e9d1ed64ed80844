/*
 * Handles a failed login by showing the exception's errMsg text in a short toast.
 */
package com.chat.login.ui.login.vm

import com.chat.base.retrofit.exception.ApiException
import com.chat.base.util.ToastUtils
import kotlinx.coroutines.CoroutineScope

internal suspend fun loginError(scope: CoroutineScope, e: ApiException) {
    ToastUtils.showShort("" + e.errMsg)
}
