package com.chat.login.ui.login.vm

import com.chat.base.retrofit.exception.ApiException
import kotlinx.coroutines.CoroutineScope

/**
 * Verify errors show no toast and post no result.
 */
internal suspend fun fastLoginVerifyError(scope: CoroutineScope, e: ApiException) {
}
