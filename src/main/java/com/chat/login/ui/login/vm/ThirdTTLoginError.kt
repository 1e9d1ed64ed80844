/*
 * Shows the API exception's message as a short toast when quick third-party login fails.
 */
package com.chat.login.ui.login.vm

import com.chat.base.retrofit.exception.ApiException
import com.chat.base.util.ToastUtils
import kotlinx.coroutines.CoroutineScope

/**
 * 三方快速登录失败
 */
 suspend fun CoroutineScope.thirdTTLoginError(e: ApiException) {
    ToastUtils.showShort(e.message)
}
