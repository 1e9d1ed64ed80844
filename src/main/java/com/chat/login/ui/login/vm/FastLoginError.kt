/*
 * Handles a failed fast-login call by showing the ApiException's message in a short toast.
 */
package com.chat.login.ui.login.vm

import com.chat.base.retrofit.exception.ApiException
import com.chat.base.util.ToastUtils
import kotlinx.coroutines.CoroutineScope

internal suspend fun fastLoginError(scope: CoroutineScope, e: ApiException) {
    ToastUtils.showShort(e.message)
}
