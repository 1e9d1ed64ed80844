/*
 * Builds the fast-login request from a token, a phone number, and device and install-source data,
 * then calls the API. It posts the raw response to _loginResult, so observers must check success
 * themselves.
 */
package com.chat.login.ui.login.vm

import com.chat.base.ktx.GlobalFun
import com.chat.base.ktx.GlobalVal
import com.chat.base.net.utils.BodyUtils
import com.chat.login.ui.login.MyInstallReferrerUtils
import okhttp3.RequestBody

/**
 * 快速登陆
 */
internal suspend fun LoginVM.fastLoginRequest(token: String?, phone: String?) {
    // A null token or phone falls back to the fastToken and mobile values kept on LoginVM.
    val mapParams = mutableMapOf(
        "fastLoginToken" to (token ?: fastToken),
        "phone" to (phone ?: mobile),
        "source" to "301",
        "registration_JGID" to "",
        "device_id" to GlobalFun.getAndroidId(),
        "pid_code" to MyInstallReferrerUtils.instance.getReferrer(),
        "af_material" to GlobalVal.getCachedSource()
    )
    val requestBody: RequestBody = BodyUtils.parseMapBody(mapParams)
    val res = apiService.fastLogin(requestBody)
    _loginResult.postValue(res)
}
