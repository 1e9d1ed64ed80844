package com.chat.app.launcher

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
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
 * Held in the application's ViewModelStore (see LauncherActivity), so it outlives one launcher
 * instance. Each request's result goes to the launcher that made it ([LaunchResult]).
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
    val fetchThirdSDKConfigResult = LaunchResult<BaseResponse<RspThirdSDKConfig>>()

    /**
     * AppStart 数据: posted only when app_start.json succeeds with data.
     */
    val appStartLiveData = LaunchResult<AppStartBean>()

    /**
     * 拉取第三方 SDK 配置 (app_type_config.json)
     */
    fun fetchThirdSDKConfig() {
        val send = fetchThirdSDKConfigResult.sender()
        launchRequest({
            send(apiService.fetchThirdSDKConfig())
        }, {
            send(BaseResponse(it.code, it.errMsg, false, null))
        })
    }

    /**
     * 拉取 AppStart (app_start.json)
     */
    fun appStart() {
        val send = appStartLiveData.sender()
        launchRequest({
            val map = mutableMapOf<String, Any>(
                "token" to LoginUtils.getToken()
            )
            val result = apiService.appStart(BodyUtils.parseMapBody(map))
            if (result.isSuccess) {
                result.data?.let { send(it) }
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

/**
 * A launcher's result. Launchers observe forever, so with a LiveData a new launcher would get the
 * last launch's value at once, and every old launcher each new value. The launcher observing last
 * is the one asking: [sender], taken when a request starts, hands its result to that launcher
 * only, on the main thread; nothing is kept for later launchers, and a destroyed launcher is let go.
 */
class LaunchResult<T> {
    private val mainHandler = Handler(Looper.getMainLooper())
    private var registeredObserver: Observer<T>? = null

    fun observeForever(owner: LifecycleOwner, observer: Observer<T>) {
        registeredObserver = observer
        owner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY && registeredObserver === observer) registeredObserver = null
        })
    }

    fun sender(): (T) -> Unit {
        val observer = registeredObserver
        return { value -> mainHandler.post { observer?.onChanged(value) } }
    }
}
