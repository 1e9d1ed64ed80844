package com.chat.login.ui.login.vm

import com.chat.base.retrofit.exception.ApiException
import kotlinx.coroutines.CoroutineScope

/**
 * Fast login errors show no toast and post no result.
 */
internal suspend fun fastLoginError(scope: CoroutineScope, e: ApiException) {
}
