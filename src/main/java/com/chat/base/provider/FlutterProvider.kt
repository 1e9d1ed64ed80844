/*
 * Declares the bridge between native code and the Flutter side: messages sent to Flutter, the
 * Fragments that host Flutter pages, page navigation, setup and location lookup. Short overloads
 * have default bodies that add empty maps, true or empty strings, then call the full overload.
 * Implementations therefore write only the full forms.
 */
package com.chat.base.provider

import android.app.Application
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.template.IProvider
import com.chat.base.listener.FlutterCallback

/**
 * Resolved through ARouter as an IProvider service.
 */
interface FlutterProvider : IProvider {


    /**
     * home flutter fragment侧边栏事件开关
     */
    fun flutterFragmentHiddenChanged(hidden: Boolean)

    /**
     * Only this overload takes a FlutterCallback; the others send messages without a reply.
     */
    fun homePagePluginSendToFlutter(route: String, params: Map<String, Any?>, callback: FlutterCallback)
    fun homePagePluginSendToFlutter(route: String, param: String)
    fun homePagePluginSendToFlutter(route: String, params: Map<String, Any?>)

    /**
     * Sends an empty params map, which routes to the Map overload rather than the String one.
     */
    fun homePagePluginSendToFlutter(route: String) {
        homePagePluginSendToFlutter(route, mapOf<String, Any?>())
    }

    fun homePagePluginSendToFlutter(route: String, isOpen: Boolean)

    fun logout()

    fun providerHomeFragment(): Fragment

    fun providerFocusFragment(): Fragment

    fun providerMineFragment(): Fragment

    fun providerTabbarPageFragment(): Fragment

    fun providerDynamicFragment(): Fragment

    fun providerFansFragment(): Fragment

    fun providerMsgListFragment(): Fragment

    fun providerGiftPanelFragment(): Fragment

    fun jumpFlutterPage(routeName: String) {
        // Calls the Map overload with an empty LinkedHashMap, which then passes true for opaque.
        jumpFlutterPage(routeName, LinkedHashMap())
    }

    fun jumpFlutterPage(routeName: String, params: Map<String, Any?>) {
        jumpFlutterPage(routeName, params, true)
    }

    fun jumpFlutterPage(routeName: String, params: Map<String, Any?>, opaque: Boolean)

    fun providerTeenActivity()

    /**
     * Takes the Application, so it is meant to run once at app level before Flutter pages are
     * used.
     */
    fun startInitialization(application: Application)

    /**
     * 游戏充值界面
     */
    fun openGameRecharge()

    fun updateMemory(memory: String)

    /**
     * Success gives a map of string fields, and error gives a message that may be null.
     */
    fun getLocation(
        success: (entity: Map<String, String>) -> Unit,
        error: (msg: String?) -> Unit,
    )

    fun initBeautyResource()

    fun notifyLoginSuccess()

    /**
     * Every optional argument defaults to an empty string, so only roomId is required.
     */
    fun jumpChatRoom(
        roomId: String,
        roomType: String? = "",
        followUid: String? = "",
        jumpAction: String? = "",
        jumpType: String? = "",
        thumbMasterColor: String? = "",
        thumb: String? = "",
    )

    fun jumpChatRoom(roomId: String, roomType: String?) {
        // Maps a null roomType to "" and passes "" for followUid, jumpAction and jumpType;
        // thumbMasterColor and thumb keep their "" defaults.
        jumpChatRoom(roomId, roomType ?: "", "", "", "")
    }

    fun jumpDynamicRelease(router: String, params: String)

    fun pauseAudio(isPause: Boolean)

    fun getRoomId(): String

    fun jumpUserPage(uid:String)
}
