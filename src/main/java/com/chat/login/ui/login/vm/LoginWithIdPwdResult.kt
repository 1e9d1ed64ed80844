/*
 * Publishes an id-and-password login response to _loginResult whether or not it succeeded, and
 * toasts the server message first on failure.
 */
package com.chat.login.ui.login.vm

import com.chat.base.bean.BaseResponse
import com.chat.base.bean.UserInfoEntity
import com.chat.base.util.ToastUtils

/**
 * 用id and pwd登录
 */
internal suspend fun LoginVM.loginWithIdPwdResult(response: BaseResponse<UserInfoEntity>) {
    if (response.isSuccess) {
        _loginResult.postValue(response)
    } else {
        ToastUtils.showShort(response.msg)
        _loginResult.postValue(response)
    }
}
