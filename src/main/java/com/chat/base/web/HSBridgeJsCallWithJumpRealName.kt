/*
 * Delays by mills, then switches to Dispatchers.Main to open authpage.
 */
package com.chat.base.web

import com.chat.base.provider.ProviderUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * JS调用实名认证-Flutter - authpage
 */
suspend fun jsCallWithJumpRealName(mills:Long){
    delay(mills)
    withContext(Dispatchers.Main){
        // The caller resumes only after this call returns.
        ProviderUtil.getFlutterProvider().jumpFlutterPage("authpage")
    }
}
