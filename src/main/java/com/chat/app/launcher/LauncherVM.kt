package com.chat.app.launcher

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.chat.app.api.AppService
import com.chat.base.bean.AppStartBean
import com.chat.base.bean.BaseResponse
import com.chat.base.bean.RspThirdSDKConfig
import com.chat.base.ktx.launchRequest
import com.chat.base.net.RetrofitEngine
import com.chat.base.net.utils.BodyUtils
import com.chat.base.util.LoginUtils

/**
 * @desc 启动页VM
 *
 * Held in the application's ViewModelStore (see LauncherActivity), so its LiveData outlive one
 * launcher instance. The requests post their results; LauncherActivity observes them.
 */
class LauncherVM : ViewModel() {

    /**
     * The service is created on first use, not when the ViewModel is built.
     */
    private val apiService: AppService by lazy { RetrofitEngine.createService(AppService::class.java) }

    /**
     * 第三方 SDK 配置结果: the server's response, or on a failed request a failure response
     * carrying the error message.
     */
    val fetchThirdSDKConfigResult = MutableLiveData<BaseResponse<RspThirdSDKConfig>>()

    /**
     * AppStart 数据: posted only when app_start.json succeeds with data.
     */
    val appStartLiveData = MutableLiveData<AppStartBean>()

    /**
     * 拉取第三方 SDK 配置 (app_type_config.json)
     */
    fun fetchThirdSDKConfig() {
        launchRequest({
            fetchThirdSDKConfigResult.postValue(apiService.fetchThirdSDKConfig())
        }, {
            fetchThirdSDKConfigResult.postValue(BaseResponse(it.code, it.errMsg, false, null))
        })
    }

    /**
     * 拉取 AppStart (app_start.json)
     */
    fun appStart() {
        launchRequest({
            val map = mutableMapOf<String, Any>(
                "token" to LoginUtils.getToken()
            )
            val result = apiService.appStart(BodyUtils.parseMapBody(map))
            if (result.isSuccess) {
                result.data?.let { appStartLiveData.postValue(it) }
            }
        })
    }

    /**
     * 已登录时绑定邀请码
     */
    fun openToBindBD(pidCode: String) {
        launchRequest({
            val map = mutableMapOf<String, Any>(
                "token" to LoginUtils.getToken(),
                "pid_code" to pidCode
            )
            apiService.openToBindBD(BodyUtils.parseMapBody(map))
        })
    }
}
