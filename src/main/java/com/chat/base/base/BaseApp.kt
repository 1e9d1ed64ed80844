/*
 * Application subclass that starts shared services when the process starts and keeps process-wide
 * state. attachBaseContext installs MultiDex and the crash handler. onCreate then publishes the
 * instance, switches API hosts and loads routes. Only in the main process does it open the
 * database and run the async init. It also owns an app-scoped Lifecycle and ViewModelStore, a
 * lazily built video cache proxy, and a server clock offset.
 */
package com.chat.base.base

import android.app.Application
import android.content.Context
import android.content.Intent
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.multidex.MultiDex
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ProcessUtils
import com.chat.base.InitService
import com.chat.base.bean.VersionUpdateBean
import com.chat.base.constant.Constants
import com.chat.base.db.DjDataBase
import com.chat.base.ktx.AppScope
import com.chat.base.logreport.FirebaseTrack
import com.chat.base.net.ApiHelper
import com.chat.base.provider.ProviderUtil
import com.chat.base.util.ARouterRegister
import com.chat.base.util.CrashHandler
import com.chat.base.util.FieldUtils
import com.chat.base.util.LogUtils
import com.chat.base.util.SystemInfoUtils
import com.chat.base.util.ToastUtils
import com.chat.base.util.Utils
import com.chat.base.widget.LottieRefreshFooter
import com.chat.base.widget.LottieRefreshHeader
import com.danikula.videocache.HttpProxyCacheServer
import com.opensource.svgaplayer.SVGACache
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import java.io.File

open class BaseApp : Application(), LifecycleOwner, ViewModelStoreOwner {

    private var proxy: HttpProxyCacheServer? = null
    /**时间差 **/
    var offsetTime = 0

    private var lifecycleRegistry: LifecycleRegistry? = null
    private var appViewModelStore: ViewModelStore? = null


    /**
     * Caps the cache at 1024 * 1024 * 1024 = 1,073,741,824 bytes, stored in video-cache under
     * Constants.appCachePath.
     */
    private fun initHttpProxyCacheServer(): HttpProxyCacheServer? {
        val server = HttpProxyCacheServer.Builder(this)
            .maxCacheSize(1024L * 1024 * 1024)
            .cacheDirectory(File(Constants.appCachePath, "video-cache"))
            .build()
        // Stored so that later calls to getHttpCacheServerProxy return this same server instead of
        // building another.
        proxy = server
        return server
    }

    /**
     * MultiDex is installed here, before onCreate, so classes in secondary dex files can load; the
     * crash handler is set up right after, ahead of every onCreate step.
     */
    public override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        MultiDex.install(this)
        CrashHandler.initialize()
    }

    /**
     * Reads the channel name from the app provider and logs it; onCreate passes it to the init
     * step as the channel extra.
     */
    open fun getAppMetaData(): String {
        val channelName = ProviderUtil.getAppProvider().getChannelName()
        LogUtils.logWithTag("BaseApp","channel: $channelName")
        return channelName
    }


    open fun getHttpCacheServerProxy(): HttpProxyCacheServer? {
        return if (proxy == null) initHttpProxyCacheServer() else proxy
    }


    override fun onCreate() {
        super.onCreate()
        // Set first so that code run by the later steps can already read BaseApp.instance.
        instance = this
        // Hosts chosen in the preferences (environment switch) before anything builds a request.
        ApiHelper.changeEnvironment(this)
        // The route tables must be in before init: init itself looks up ARouter's interceptor service.
        ARouterRegister.register()
        ARouter.init(this)
        Utils.init(this)
        ToastUtils.init(this)
        // Other processes skip the database, the init service, the refresh defaults and the
        // system-info refresh, but still get routing, Utils, toasts, the SVGA setting and
        // analytics.
        if (ProcessUtils.isMainProcess()) {
            DjDataBase.init(this)
            // The intent is never started as a service; it only carries the channel into initAsync
            // on an InitService built directly with this application.
            val intent = Intent(this, InitService::class.java)
            intent.putExtra("channel", getAppMetaData())
            val initService = InitService(this)
            initService.initAsync(intent)

            /*
            * 刷新布局
            * */
            SmartRefreshLayout.setDefaultRefreshHeaderCreator { context: Context, _: RefreshLayout ->
                LottieRefreshHeader(context)
            }
            SmartRefreshLayout.setDefaultRefreshFooterCreator { context: Context, _: RefreshLayout ->
                LottieRefreshFooter(context)
            }
            SystemInfoUtils.refresh()
        }
        FieldUtils.setField(SVGACache, "type", SVGACache.Type.FILE)
        FirebaseTrack.getAnalytics()
    }

    override fun onTerminate() {
        super.onTerminate()
        AppScope.cancelScope()
    }

    /**
     * Evaluated once during construction, while lifecycleRegistry is still null, so a new registry
     * is always made and set to CREATED; nothing in this class moves it past that state.
     */
    override val lifecycle: Lifecycle = lifecycleRegistry ?: LifecycleRegistry(this).also {
        it.currentState = Lifecycle.State.CREATED
        lifecycleRegistry = it
    }

    override val viewModelStore: ViewModelStore = appViewModelStore ?: ViewModelStore().also {
        appViewModelStore = it
    }

    /**
     * Local Unix seconds plus offsetTime: at 1,000,500 ms with an offset of 5, this returns 1,000
     * + 5 = 1,005.
     */
    val serverTime:Int
        get() = (System.currentTimeMillis() / 1000L).toInt() + offsetTime

    /**
     * 是否进行版本更新
     * */
    var shouldUpdateVersion :Boolean = false

    var updateBean :VersionUpdateBean = VersionUpdateBean(false,"","","")


    /**
     * instance is lateinit with a private setter, so only onCreate assigns it, and reading it
     * earlier throws UninitializedPropertyAccessException.
     */
    companion object {
        @JvmStatic
        lateinit var instance: BaseApp
            private set

        /** For Kotlin callers that use the getter's Java name. */
        @JvmName("instanceOf")
        fun getInstance(): BaseApp {
            // Renamed instanceOf for the JVM so it does not clash with the getter generated for
            // instance.
            return instance
        }
    }

}
