/*
 * Verifies a one-key login token and stores the returned fast-login token and phone. It then
 * routes to a mobile check, to a risk-management prompt when risk_res is "-5", or straight to fast
 * login.
 */
package com.chat.login.ui.login.vm

import com.chat.base.ktx.GlobalFun
import com.chat.base.util.ToastUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 一键登陆
 */
internal suspend fun LoginVM.fastLoginVerifyRequest(loginToken: String, scope: CoroutineScope) {
    val mapParams = mutableMapOf(
        "loginToken" to loginToken,
        "appType" to "1",
        "device_id" to GlobalFun.getAndroidId()
    )
    val res = apiService.fastLoginVerify(mapParams)
    if (res.isSuccess) {
        val data = res.data
        data?.let {
            // LiveData setValue needs the main thread, and this launch does not hold up the
            // branching below it.
            scope.launch(Dispatchers.Main) {
                fastToken = it.fastLoginToken ?: ""
                _mobilePhone.setValue(it.phone ?: "")
            }
            // A void_status of "1" asks for a mobile check only once, because the else path clears
            // hasCancelVoid.
            if ("1" == it.void_status && !hasCancelVoid) {
                _checkMobile.postValue(LoginVM.LoginType.ONE_KEY_VERIFY)
            } else  {
                hasCancelVoid = false
                if ("-5" == it.risk_res) {
                    _riskManagement.postValue(LoginVM.LoginType.ONE_KEY_VERIFY)
                } else {
                    fastLogin(it.fastLoginToken, it.phone)
                }
            }
        }
    } else {
        ToastUtils.showShort(res.msg)
    }
}
