/*
 * Lets code outside this module reach the Flutter side through the FlutterProvider interface. It
 * hands out new Fragment instances for Flutter-backed pages, forwards events to Flutter plugins
 * through their static calls, and opens pages through RouteHelper, ARouter or a native web screen.
 * Several entry points first call flutterFragmentHiddenChanged(false). That call keeps pageState,
 * the only state shared across methods, in step with the lifecycle reported to FlutterBoost.
 * startInitialization registers the plugins and the game SDK against an Application.
 */
package com.chat.flutterlib.provider

import android.app.Application
import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.launcher.ARouter
import com.chat.base.base.BaseApp
import com.chat.base.ktx.GlobalFun
import com.chat.base.listener.FlutterCallback
import com.chat.base.provider.FlutterProvider
import com.chat.base.provider.ProviderUtil
import com.chat.base.util.CoroutinesUtils
import com.chat.base.util.LoginUtils
import com.chat.base.web.HtmlActivity
import com.chat.flutterlib.BeautyAssist
import com.chat.flutterlib.FlutterPluginRegistrant
import com.chat.flutterlib.RouteHelper
import com.chat.flutterlib.fragment.dynamic.DynamicFragment
import com.chat.flutterlib.fragment.home.HomeFragment
import com.chat.flutterlib.fragment.home.HomeImListFragment
import com.chat.flutterlib.fragment.me.FansFragment
import com.chat.flutterlib.fragment.me.FocusFragment
import com.chat.flutterlib.fragment.me.GiftPanelFragment
import com.chat.flutterlib.fragment.me.MeFragment
import com.chat.flutterlib.fragment.tabbar.TabbarPageFragment
import com.chat.flutterlib.plugin.AgoraFlutterPlugin
import com.chat.flutterlib.plugin.ChatRoomFlutterPlugin
import com.chat.flutterlib.plugin.HomePageFlutterPlugin
import com.chat.flutterlib.plugin.LoginSetFlutterPlugin
import com.chat.flutterlib.plugin.view.game.LukGameManager
import com.idlefish.flutterboost.FlutterBoost
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

class FlutterProviderImpl : FlutterProvider {


    /**
     * Each provider*Fragment method builds a new instance on every call and caches nothing, so
     * callers own the fragment they receive.
     */
    override fun providerMineFragment(): Fragment {
        return MeFragment()
    }

    /**
     * Holds the context passed to init and stays null until init has run.
     */
    @JvmField
    var appContext: Context? = null
    override fun init(context: Context) {
        appContext = context
    }

    /**
     * These overloads pass straight through to HomePageFlutterPlugin, and the payload type picks
     * the overload. The variant with a callback lets Flutter answer back.
     */
    override fun homePagePluginSendToFlutter(name: String, isShow: Boolean) {
        HomePageFlutterPlugin.sendToFlutter(name,isShow)
    }

    override fun homePagePluginSendToFlutter(name: String, params: String) {
        HomePageFlutterPlugin.sendToFlutter(name, params)
    }

    override fun homePagePluginSendToFlutter(name: String, params: Map<String, Any?>) {
        HomePageFlutterPlugin.sendToFlutter(name, params)
    }

    override fun homePagePluginSendToFlutter(
        name: String, params: Map<String, Any?>, callback: FlutterCallback
    ) {
        HomePageFlutterPlugin.sendToFlutter(name, params, callback)
    }

    override fun providerDynamicFragment(): Fragment {
        return DynamicFragment()
    }

    override fun providerHomeFragment(): Fragment {
        return HomeFragment()
    }

    override fun updateMemory(memory: String) {
        // Flutter receives the event "update_memory" with a one-entry map, for example {"memory":
        // "512MB"} when memory is "512MB".
        val map = HashMap<String, Any>()
        map["memory"] = memory
        ChatRoomFlutterPlugin.sendToFlutter("update_memory", map)
    }

    override fun providerTabbarPageFragment(): Fragment {
        return TabbarPageFragment()
    }

    override fun providerMsgListFragment(): Fragment {
        return HomeImListFragment()
    }

    override fun logout() {
        ChatRoomFlutterPlugin.logout()
    }

    override fun providerTeenActivity() {
        // Requests the teen mode route and then finishes the activity that GlobalFun reports as
        // top, if there is one.
        ARouter.getInstance().build("/flutter/teen_mode_activity")
            .navigation()
        GlobalFun.getTopActivity()?.finish()
    }

    override fun pauseAudio(isPause: Boolean) {
        AgoraFlutterPlugin.pauseAudio(isPause)
    }

    override fun providerGiftPanelFragment(): Fragment {
        return GiftPanelFragment()
    }
    override fun providerFansFragment(): Fragment {
        return FansFragment()
        
    }

    override fun providerFocusFragment(): Fragment {
        return FocusFragment()
    }

    override fun getLocation(
        success: (entity: Map<String, String>) -> Unit,
        error: (msg: String?) -> Unit,
    ) {
    }

    override fun jumpFlutterPage(routeName: String, params: Map<String, Any?>, opaque: Boolean) {
        // The "webView" route never reaches Flutter. It opens the native HtmlActivity with
        // params["url"] and params["title"] as strings, and a missing key gives null. Any other
        // route first marks the Flutter page shown and then opens through RouteHelper.
        if (routeName == "webView") {
            GlobalFun.getTopActivity()?.let {
                HtmlActivity.go(it, params["url"]?.toString(), params["title"]?.toString())
            }
        } else {
            flutterFragmentHiddenChanged(false)
            RouteHelper.openRoute(routeName, params, opaque)
        }
    }

    override fun jumpDynamicRelease(name: String, params: String) {
        HomePageFlutterPlugin.sendToFlutter(name, params)
    }

    override fun jumpUserPage(uid: String) {
        // Runs on the default dispatcher and goes through ProviderUtil, so the registered provider
        // handles the jump. isChat is false only for your own page: uid "42" while logged in as
        // "42" gives isChat false.
        CoroutinesUtils.launchOnDefault {
            ProviderUtil.getFlutterProvider().jumpFlutterPage("userhomepage",
                mutableMapOf(
                    "uid" to uid,
                    "isChat" to if (uid == LoginUtils.getUid()) false else true,
                    "isSkill" to false
                )
            )
        }
    }

    override fun getRoomId(): String {
        flutterFragmentHiddenChanged(false)
        // Blocks the calling thread until the plugin answers, and a null room id comes back as "".
        // When this runs off the main thread, the visibility change above is only posted and may
        // not have happened yet.
        return runBlocking(Dispatchers.IO) {
            return@runBlocking ChatRoomFlutterPlugin.getRoomId() ?: ""
        }
    }

    override fun jumpChatRoom(
        roomId: String,
        roomType: String?,
        followUid: String?,
        jumpAction: String?,
        jumpType: String?,
        thumbMasterColor: String?,
        thumb: String?
    ) {
        // Runs on the main thread; the page is marked shown before joining so the room opens
        // on a visible Flutter page.
        CoroutinesUtils.launchOnMain {
            flutterFragmentHiddenChanged(false)
            // Null optional arguments become "", so the plugin always receives non-null strings.
            ChatRoomFlutterPlugin.joinRoom(
                roomId, roomType ?: "", followUid ?: "", jumpAction ?: "", jumpType ?: "",
                thumbMasterColor ?: "", thumb ?: ""
            )
        }
    }

    override fun openGameRecharge() {
        // Sends an empty map under this exact event name, which the Flutter side must match
        // character for character.
        ChatRoomFlutterPlugin.sendToFlutter("openGameRechage", HashMap<String, Any>())
    }

    /**
     * Starts at 1, the shown state, so a first flutterFragmentHiddenChanged(false) sends nothing
     * to FlutterBoost.
     */
    @JvmField
    var pageState = 1
    override fun flutterFragmentHiddenChanged(hidden: Boolean) {
        // State is read and changed only on the main thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // Re-runs this method on the main looper and returns at once, so pageState is not yet
            // updated when an off-main caller continues.
            Handler(Looper.getMainLooper()).post { flutterFragmentHiddenChanged(hidden) }
            return
        }
        // 4 while the Flutter page is hidden, 1 while it is shown
        val state = if (hidden) 4 else 1
        // Drops repeats so FlutterBoost hears only real transitions: two hide calls in a row send
        // 4 once.
        if (pageState == state) {
            return
        }
        pageState = state
        FlutterBoost.instance()
            .changeFlutterAppLifecycle(state)
    }

    override fun startInitialization(application: Application) {
        // Plugins are registered first, then the game SDK is initialised with the same
        // Application.
        FlutterPluginRegistrant
            .startInitialization(application)
        LukGameManager.initSdk(application)
    }

    override fun notifyLoginSuccess() {
        // Hands the logged-in user's info, as JSON from LoginUtils, to the login plugin.
        LoginSetFlutterPlugin.loginSuccess(LoginUtils.getUserInfoJson())
    }

    override fun initBeautyResource() {
        // Uses BaseApp.instance rather than the context stored by init.
        BeautyAssist.checkBeautyFiles(BaseApp.instance)
    }
}
