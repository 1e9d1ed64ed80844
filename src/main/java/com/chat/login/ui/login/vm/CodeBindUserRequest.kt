/*
 * Sends the verification code as a request body to bind the user. It then switches to the main
 * thread, where it either sets codeBindUserResult to true or toasts the server's message.
 */
package com.chat.login.ui.login.vm

import com.chat.base.net.utils.BodyUtils
import com.chat.base.util.ToastUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.RequestBody

/**
 * 通过验证码绑定用户
 */
internal suspend fun LoginVM.codeBindUserRequest(code: String) {
    val mapParams = mutableMapOf("code" to code)
    val requestBody: RequestBody = BodyUtils.parseMapBody(mapParams)
    val res = apiService.codeBindUser(requestBody)
    withContext(Dispatchers.Main){
        if (res.isSuccess){
            codeBindUserResult.postValue(true)
        } else{
            ToastUtils.showShort(res.msg)
        }
    }
}
