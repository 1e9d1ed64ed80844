/*
 * Exposes native app actions to web pages in a WebView: each @JavascriptInterface method can be
 * called from page script, reads any JSON string argument with org.json or Gson, and then opens
 * Flutter pages, IM chats or ARouter routes, posts EventBus events, or starts media pickers.
 * Android calls these methods on a background thread, so most navigation methods compare
 * Looper.myLooper() with the main looper and either call the provider directly or launch the same
 * call in AppScope.scope. The host sets up the bridge through setHalfScreen, setJSClickListener
 * and setWrbTitle, and openInNewWindow and getWebTitle read that state later.
 */
package com.chat.base.web

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.text.TextUtils
import android.webkit.JavascriptInterface
import androidx.fragment.app.FragmentActivity
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.StringUtils
import com.chat.base.R
import com.chat.base.base.BaseApp
import com.chat.base.constant.Api
import com.chat.base.dialog.ShareDialog
import com.chat.base.event.HtmlActivtySetBean
import com.chat.base.event.HtmlActivtyUploadBean
import com.chat.base.event.HtmlUtilBean
import com.chat.base.growingutil.GroWingIoConstants
import com.chat.base.jurisdiction.JurisdictionUtils
import com.chat.base.ktx.AppScope
import com.chat.base.ktx.GlobalFun
import com.chat.base.ktx.GlobalVal
import com.chat.base.ktx.jumpToDynamicDetail
import com.chat.base.net.utils.HeaderUtils
import com.chat.base.network.showDebugView
import com.chat.base.picture.PictureListener
import com.chat.base.picture.PictureModel
import com.chat.base.picture.PictureUtils
import com.chat.base.provider.ProviderUtil
import com.chat.base.share.ShareParam
import com.chat.base.util.ActionRoomUtils
import com.chat.base.util.CheckMemoryResultUtils
import com.chat.base.util.CoroutinesUtils
import com.chat.base.util.LogUtils
import com.chat.base.util.LoginUtils
import com.chat.base.util.RxGalleryUtil
import com.chat.base.util.SPUtils
import com.chat.base.util.ToastUtils
import com.chat.base.util.UnicornUtils
import com.chat.base.widget.MWebView
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import org.json.JSONObject
import java.io.File
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * mContext is the host's Context. finish() walks its wrapper chain to find the Activity to close,
 * and the picker, permission and dialer methods use it directly as an Activity or launching
 * context.
 */
class HSBridge(private val mContext: Context) {
    /**
     * Starts false and is set to true only by the permission callback in openRecordPermission. No
     * code here sets it back to false, so once a grant is seen it stays true for this bridge
     * instance.
     */
    var isHasPermission = false
    /**
     * Created lazily by jsCallWithRecoderAudio when it receives status "0", then reused by every
     * later recording status call on the same bridge.
     */
    private var mRxGalleryUtil: RxGalleryUtil? = null
    /**
     * Set by the host through setJSClickListener and fired at the start of each openInNewWindow
     * call, before any page is opened.
     */
    private var onJSClickListener: MWebView.OnJSClickListener? = null
    private var isHalf = false
    /**
     * Host-controlled flag. When true, openInNewWindow still fires the click listener but skips
     * the ARouter jump to a new HTML page.
     */
    private var halfScreen = false
    /**
     * Null until the host calls setWrbTitle; page script reads it back through getWebTitle.
     */
    private var webTitle: String? = null

    /**
     * Uploads a picked local image at path with the "h5" category through
     * PictureUtils.uploadImageFile. Both single-image picker bridges call this once they have a
     * non-empty compressed path.
     */
    private fun pickerAfter(path: String) {
        PictureUtils.uploadImageFile("h5", path, object : PickerAfterListener() {
            override fun onSuccessUrl(url: String) {
            }
        })
    }

    @JavascriptInterface
    fun finish() {
        LogUtils.d(HSBridge::class.java.simpleName, "finish")
        findActivity(mContext)?.finish()
    }

    fun getHalfScreen(): Boolean {
        return halfScreen
    }

    @JavascriptInterface
    fun openInNewWindow(url: String?) {
        LogUtils.d(HSBridge::class.java.simpleName, "openInNewWindow: $url")
        AppScope.scope.launch(Dispatchers.IO) {
            try {
                onJSClickListener?.onClick()
                if (!halfScreen) {
                    ARouter.getInstance().build("/base/activity_html").withString("url", url)
                        .withString("title", "活动").navigation()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    @JavascriptInterface
    fun openPerson(uid: String?) {
        LogUtils.d(HSBridge::class.java.simpleName, "openPerson: $uid")
        // Already on the main looper: the jump runs inline. Otherwise the same call is handed to
        // AppScope.scope.launch and this method returns before the jump runs. Most navigation
        // bridges below repeat this check-and-relaunch shape.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            ProviderUtil.getFlutterProvider().jumpFlutterPage("userhomepage", mutableMapOf(
                "uid" to uid.toString(),
                "isChat" to (uid != LoginUtils.getUid()),
                "isSkill" to false
            ))
        } else {
            AppScope.scope.launch {
                ProviderUtil.getFlutterProvider().jumpFlutterPage("userhomepage", mutableMapOf(
                    "uid" to uid.toString(),
                    "isChat" to (uid != LoginUtils.getUid()),
                    "isSkill" to false
                ))
            }
        }
    }

    @JavascriptInterface
    fun openPersonSkill(uid: String?) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            ProviderUtil.getFlutterProvider().jumpFlutterPage("userhomepage", mutableMapOf(
                "uid" to uid.toString(),
                "isChat" to (uid != LoginUtils.getUid()),
                "isSkill" to false
            ))
        } else {
            AppScope.scope.launch {
                ProviderUtil.getFlutterProvider().jumpFlutterPage("userhomepage", mutableMapOf(
                    "uid" to uid.toString(),
                    "isChat" to (uid != LoginUtils.getUid()),
                    "isSkill" to false
                ))
            }
        }
    }

    @JavascriptInterface
    fun openLogin() {
        ProviderUtil.getLoginProvider().toLogin()
    }

    /**
     * 活动（含爵位页）web页面
     */
    @JavascriptInterface
    fun setActivityWebSetting(isShowBar: Boolean, isWhiteBar: Boolean) {
        LogUtils.d(HSBridge::class.java.simpleName, "setActivityWebSetting")
        val bean = HtmlActivtySetBean()
        bean.actionType = 2
        bean.isShowBar = isShowBar // 调用方法时是否显示 顶级条， 以及线
        bean.isWhiteBar = isWhiteBar // 顶部颜色  true 时为白色， false时为黑色
        EventBus.getDefault().post(bean)
    }

    @JavascriptInterface
    fun setActivityWebSettingWithTitle(isShowBar: Boolean, isWhiteBar: Boolean, title: String?) {
        val bean = HtmlActivtySetBean(isShowBar, isWhiteBar, title ?: "", 4)
        EventBus.getDefault().post(bean)
    }

    @JavascriptInterface
    fun openBagDialog(json: String?) {
        LogUtils.d(HSBridge::class.java.simpleName, "openBagDialog")
        try {
            val jsonObject = JSONObject(json)
            val type = jsonObject.getString("type")
            val room_id = jsonObject.getString("room_id")
            val room_type = jsonObject.getString("room_type")
            // room_type "1" passes an empty string as jumpChatRoom's second argument. Any other
            // value, including an empty one, passes "108" instead. Every path passes
            // "openBagDialog" and type as the last two arguments.
            if (room_type == "1") {
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    ProviderUtil.getFlutterProvider().jumpChatRoom(room_id, "", null,
                        "openBagDialog", type)
                } else {
                    AppScope.scope.launch {
                        ProviderUtil.getFlutterProvider().jumpChatRoom(room_id, "", null,
                            "openBagDialog", type)
                    }
                }
            } else if (Looper.myLooper() == Looper.getMainLooper()) {
                ProviderUtil.getFlutterProvider().jumpChatRoom(room_id, "108", null,
                    "openBagDialog", type)
            } else {
                AppScope.scope.launch {
                    ProviderUtil.getFlutterProvider().jumpChatRoom(room_id, "108", null,
                        "openBagDialog", type)
                }
            }
            // Posted on the calling thread right after the jump is issued or scheduled. In the
            // relaunched case, subscribers can receive this string before the coroutine has run
            // the jump.
            EventBus.getDefault().post("dismissHtmlDialog")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @JavascriptInterface
    fun openSelfInfo() {
        // Opens the Flutter editInfoPage and then finishes the host Activity. In both thread paths
        // the jump comes before finish().
        LogUtils.d(HSBridge::class.java.simpleName, "openSelfInfo")
        if (Looper.myLooper() == Looper.getMainLooper()) {
            ProviderUtil.getFlutterProvider().jumpFlutterPage("editInfoPage")
            finish()
        } else {
            AppScope.scope.launch {
                ProviderUtil.getFlutterProvider().jumpFlutterPage("editInfoPage")
                finish()
            }
        }
    }

    @JavascriptInterface
    fun openPWList(class_id: String?, class_name: String?) {
        LogUtils.d(HSBridge::class.java.simpleName, "openPWList")
        // Records origin code 3 through GroWingIoConstants. The class parameters are not passed
        // anywhere.
        GroWingIoConstants.setServiceFromOrigin(3)
    }

    @JavascriptInterface
    fun openPWService(uid: String?, class_id: String?) {
        LogUtils.d(HSBridge::class.java.simpleName, "openPWService")
        // Records the service code -1 through GroWingIoConstants; no navigation happens.
        GroWingIoConstants.setServiceFromCode(-1)
    }

    @JavascriptInterface
    fun getRoomId(): String {
        val roomId = ProviderUtil.getFlutterProvider().getRoomId()
        LogUtils.d(HSBridge::class.java.simpleName, "getRoomId:　$roomId")
        return roomId
    }

    @JavascriptInterface
    fun shareScreenshot(json: String?) {
        LogUtils.d(HSBridge::class.java.simpleName, "shareScreenshot")
    }

    @JavascriptInterface
    fun openPWService(json: String?) {
        LogUtils.d(HSBridge::class.java.simpleName, "openPWService")
    }

    @JavascriptInterface
    fun placeOrder(pw_uid: String?) {
        LogUtils.d(HSBridge::class.java.simpleName, "placeOrder")
        // Closes the host Activity; pw_uid is not passed anywhere.
        finish()
    }

    @JavascriptInterface
    fun placeParamOrder(json: String?) {
        LogUtils.d(HSBridge::class.java.simpleName, "placeParamOrder")
    }

    @JavascriptInterface
    fun toMyWallet() {
        LogUtils.d(HSBridge::class.java.simpleName, "toMyWallet")
        // Opens the Flutter moneyPageVC route with no parameters, unlike the recharge bridges,
        // which add type and position.
        if(Looper.myLooper() == Looper.getMainLooper()){
            ProviderUtil.getFlutterProvider().jumpFlutterPage("moneyPageVC")
        }else{
            AppScope.scope.launch {
                ProviderUtil.getFlutterProvider().jumpFlutterPage("moneyPageVC")
            }
        }
    }

    @JavascriptInterface
    fun recharge(sceneJson: String?) {
        LogUtils.d(HSBridge::class.java.simpleName, "recharge")
        try {
            val jsonObject = JSONObject(sceneJson)
            jsonObject.optString("scene", "")
            val type = jsonObject.optString("type", "")
            if (!TextUtils.isEmpty(type)) {
                if (type == "diamond") {
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        ProviderUtil.getFlutterProvider().jumpFlutterPage("moneyPageVC",
                            mutableMapOf("type" to "2", "position" to "0"))
                    } else {
                        AppScope.scope.launch {
                            ProviderUtil.getFlutterProvider().jumpFlutterPage("moneyPageVC",
                                mutableMapOf("type" to "2", "position" to "0"))
                        }
                    }
                } else if (type == "balance") {
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        ProviderUtil.getFlutterProvider().jumpFlutterPage("moneyPageVC",
                            mutableMapOf("type" to "1", "position" to "0"))
                    } else {
                        AppScope.scope.launch {
                            ProviderUtil.getFlutterProvider().jumpFlutterPage("moneyPageVC",
                                mutableMapOf("type" to "1", "position" to "0"))
                        }
                    }
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    @JavascriptInterface
    fun rechargeBalance() {
        LogUtils.d(HSBridge::class.java.simpleName, "rechargeBalance")
        if (Looper.myLooper() == Looper.getMainLooper()) {
            ProviderUtil.getFlutterProvider().jumpFlutterPage("moneyPageVC",
                mutableMapOf("type" to "1", "position" to "0"))
        } else {
            AppScope.scope.launch {
                ProviderUtil.getFlutterProvider().jumpFlutterPage("moneyPageVC",
                    mutableMapOf("type" to "1", "position" to "0"))
            }
        }
    }

    @JavascriptInterface
    fun rechargeDiamond() {
        LogUtils.d(HSBridge::class.java.simpleName, "rechargeDiamond")
        if (Looper.myLooper() == Looper.getMainLooper()) {
            ProviderUtil.getFlutterProvider().jumpFlutterPage("moneyPageVC",
                mutableMapOf("type" to "2", "position" to "0"))
        } else {
            AppScope.scope.launch {
                ProviderUtil.getFlutterProvider().jumpFlutterPage("moneyPageVC",
                    mutableMapOf("type" to "2", "position" to "0"))
            }
        }
    }

    @JavascriptInterface
    fun getRoomType(): String {
        LogUtils.d(HSBridge::class.java.simpleName, "roomType")
        return ""
    }

    @JavascriptInterface
    fun joinPlayingRoom(roomType: String?) {
        LogUtils.d(HSBridge::class.java.simpleName, "joinPlayingRoom")
        var type = roomType
        if (!TextUtils.isEmpty(type)) {
            try {
                type = JSONObject(type).optString("type")
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
        ActionRoomUtils.joinMatchRoom(type)
    }

    @JavascriptInterface
    fun sendGift() {
        LogUtils.d(HSBridge::class.java.simpleName, "sendGift")
    }

    @JavascriptInterface
    fun sendMsg(s: String) {
        LogUtils.i("App-H5", ">>打怪兽$s")
        LogUtils.d(HSBridge::class.java.simpleName, "sendMsg:　$s")
        if ("loaded" == s) {
            SPUtils.getInstance().put("beat_monster_prepare_state", true)
        } else {
            EventBus.getDefault().post(s)
        }
    }

    @JavascriptInterface
    fun collectRoom() {
        // Posts the fixed string "HSBridgeCollectRoom" on EventBus; subscribers recognise the
        // request only by that string.
        LogUtils.d(HSBridge::class.java.simpleName, "collectRoom")
        EventBus.getDefault().post("HSBridgeCollectRoom")
    }


    @JavascriptInterface
    fun getToken(): String {
        LogUtils.d(HSBridge::class.java.simpleName, "getToken:")
        return LoginUtils.getToken()
    }

    @JavascriptInterface
    fun CreateRoom(jsonData: String?) {
        LogUtils.d(HSBridge::class.java.simpleName, "CreateRoom - 兼容调用，参数: $jsonData")
        createRoom(jsonData)
    }

    @JavascriptInterface
    fun CreateRoom() {
        LogUtils.d(HSBridge::class.java.simpleName, "CreateRoom - 兼容调用，无参数")
        // The cast picks the createRoom(String?) overload with no room type.
        createRoom(null as String?)
    }

    @JavascriptInterface
    fun createRoom() {
        createRoom(null as String?)
    }
    
    @JavascriptInterface
    fun createRoom(jsonData: String?) {
        LogUtils.d(HSBridge::class.java.simpleName, "createRoom - 开始调用，参数: $jsonData")
        
        try {
            // 添加线程检查
            if (Looper.myLooper() != Looper.getMainLooper()) {
                AppScope.scope.launch {
                    try {
                        LogUtils.d(HSBridge::class.java.simpleName, "createRoom - 执行跳转")
                        val pageName = "createRoomAlert"
                        LogUtils.d(HSBridge::class.java.simpleName, "createRoom - 路由名称: $pageName")

                        val params = mutableMapOf<String, String>()
                        if (!TextUtils.isEmpty(jsonData)) {
                            try {
                                val jsonObject = JSONObject(jsonData)
                                val roomType = jsonObject.optString("room_type")
                                if (!TextUtils.isEmpty(roomType)) {
                                    params["room_type"] = roomType
                                }
                            } catch (e: JSONException) {
                                // A parse failure is only logged. The jump below still runs with
                                // whatever params were collected, which here means an empty map.
                                LogUtils.e(HSBridge::class.java.simpleName, "createRoom - 解析参数失败: ${e.message}")
                            }
                        }

                        ProviderUtil.getFlutterProvider().jumpFlutterPage(pageName, params)
                        LogUtils.d(HSBridge::class.java.simpleName, "createRoom - 跳转成功")
                    } catch (e: Exception) {
                        LogUtils.e(HSBridge::class.java.simpleName, "createRoom - 跳转失败: ${e.message}")
                        e.printStackTrace()
                    }
                }
                return
            }
            
            // 在主线程中执行
            try {
                LogUtils.d(HSBridge::class.java.simpleName, "createRoom - 执行跳转")
                val pageName = "createRoomAlert"
                LogUtils.d(HSBridge::class.java.simpleName, "createRoom - 路由名称: $pageName")
                
                val params = mutableMapOf<String, String>()
                if (!TextUtils.isEmpty(jsonData)) {
                    try {
                        val jsonObject = JSONObject(jsonData)
                        val roomType = jsonObject.optString("room_type")
                        if (!TextUtils.isEmpty(roomType)) {
                            params["room_type"] = roomType
                        }
                    } catch (e: JSONException) {
                        LogUtils.e(HSBridge::class.java.simpleName, "createRoom - 解析参数失败: ${e.message}")
                    }
                }
                
                ProviderUtil.getFlutterProvider().jumpFlutterPage(pageName, params)
                LogUtils.d(HSBridge::class.java.simpleName, "createRoom - 跳转成功")
            } catch (e: Exception) {
                LogUtils.e(HSBridge::class.java.simpleName, "createRoom - 跳转失败: ${e.message}")
                e.printStackTrace()
            }
        } catch (e: Exception) {
            // This outer catch covers failures in the thread check or in launching the coroutine;
            // the inner blocks catch failures in the jump itself.
            LogUtils.e(HSBridge::class.java.simpleName, "createRoom - 线程执行失败: ${e.message}")
            e.printStackTrace()
        }
    }

    @JavascriptInterface
    fun JoinChatRoom(json: String?) {
        LogUtils.d(HSBridge::class.java.simpleName, "JoinChatRoom")
        try {
            var followUid = ""
            val jsonObject = JSONObject(json)
            val roomId = if (jsonObject.has("roomId")) jsonObject.getString("roomId") else ""
            if (jsonObject.has("type")) {
                jsonObject.getString("type")
            }
            if (jsonObject.has("followUid")) {
                followUid = jsonObject.getString("followUid")
            }
            if (Looper.myLooper() == Looper.getMainLooper()) {
                ProviderUtil.getFlutterProvider().jumpChatRoom(roomId, "", followUid)
            } else {
                AppScope.scope.launch {
                    ProviderUtil.getFlutterProvider().jumpChatRoom(roomId, "", followUid)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @JavascriptInterface
    fun JoinChatRoomFromHotList(json: String?) {
        LogUtils.d(HSBridge::class.java.simpleName, "JoinChatRoomFromHotList")
        try {
            val jsonObject = JSONObject(json)
            val roomId = if (jsonObject.has("room_id")) jsonObject.getString("room_id") else ""
            if (jsonObject.has("room_type")) {
                jsonObject.getString("room_type")
            }
            if (Looper.myLooper() == Looper.getMainLooper()) {
                ProviderUtil.getFlutterProvider().jumpChatRoom(roomId, "")
            } else {
                AppScope.scope.launch {
                    ProviderUtil.getFlutterProvider().jumpChatRoom(roomId, "")
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @JavascriptInterface
    fun openChatRoom(room_id: String?) {
        room_id?.let {
            AppScope.scope.launch(Dispatchers.IO) {
            }
        }
    }

    @JavascriptInterface
    fun openChatRoomWithoutCloseH5(room_id: String?) {
        LogUtils.d(HSBridge::class.java.simpleName, "openChatRoomWithoutCloseH5")
        if (room_id != null) {
            if(Looper.myLooper() == Looper.getMainLooper()){
                ProviderUtil.getFlutterProvider().jumpChatRoom(room_id, "")
            }else{
                AppScope.scope.launch {
                    ProviderUtil.getFlutterProvider().jumpChatRoom(room_id, "")
                }
            }
        }
    }

    @JavascriptInterface
    @Throws(JSONException::class)
    fun openChatRoomWithoutCloseH5WithBaseColor(jsonData: String) {
        LogUtils.d(HSBridge::class.java.simpleName, "openChatRoomWithoutCloseH5WithBaseColor $jsonData")
        val jsonObject = JSONObject(jsonData)
        val room_id = jsonObject.optString("room_id")
        val thumbMasterColor = jsonObject.optString("thumb_master_color")
        val thumb = jsonObject.optString("thumb")
        if (Looper.myLooper() == Looper.getMainLooper()) {
            ProviderUtil.getFlutterProvider().jumpChatRoom(room_id, room_id,
                null, null, null, thumbMasterColor, thumb)
        } else {
            AppScope.scope.launch {
                ProviderUtil.getFlutterProvider().jumpChatRoom(room_id, room_id,
                    null, null, null, thumbMasterColor, thumb)
            }
        }
    }

    @JavascriptInterface
    fun signedInToday() {
        LogUtils.i("App-H5", "signedInToday 签到成功")
        val mainThread = Looper.myLooper() == Looper.getMainLooper()
        if (mainThread) {
            ProviderUtil.getFlutterProvider().homePagePluginSendToFlutter("signedInToday")
        } else {
            AppScope.scope.launch {
                ProviderUtil.getFlutterProvider().homePagePluginSendToFlutter("signedInToday")
            }
        }
    }

    @JavascriptInterface
    fun testCall() {
        LogUtils.d(HSBridge::class.java.simpleName, "testCall - H5 端调用成功")
        if (Looper.myLooper() == Looper.getMainLooper()) {
            ToastUtils.showShort("H5 端调用成功")
        } else {
            AppScope.scope.launch {
                ToastUtils.showShort("H5 端调用成功")
            }
        }
    }

    @JavascriptInterface
    fun getStatusBarHeight(): Int {
        LogUtils.d(HSBridge::class.java.simpleName, "statusBarHeight")
        val resources = mContext.getResources()
        return resources.getDimensionPixelSize(
                resources.getIdentifier("status_bar_height", "dimen", "android"))
    }

    @JavascriptInterface
    fun getStatusBarHeightNew(): Int {
        LogUtils.d(HSBridge::class.java.simpleName, "statusBarHeightNew")
        return BarUtils.getStatusBarHeight()
    }

    @JavascriptInterface
    fun getPackageInfo(): String? {
        LogUtils.d(HSBridge::class.java.simpleName, "packageInfo")
        val obj = JSONObject()
        try {
            obj.put("package", ProviderUtil.getAppProvider().getApplicationId())
            obj.put("api_package", HeaderUtils.appId)
            obj.put("from", ProviderUtil.getAppProvider().getChannelName())
            obj.put("version", AppUtils.getAppVersionName())
            obj.put("appName", AppUtils.getAppName())
            obj.put("company_host", ProviderUtil.getAppProvider().getCompanyHost())
            return obj.toString()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }

    @JavascriptInterface
    fun isPW(): String {
        return if (LoginUtils.isPasswordSet()) "1" else "0"
    }

    @JavascriptInterface
    fun isLogin(): String {
        return if (LoginUtils.isLogin()) "1" else "0"
    }

    @JavascriptInterface
    fun app_noble_limit_pay(payInfo: String?) {
        LogUtils.d(HSBridge::class.java.simpleName, "app_noble_limit_pay")
    }

    @JavascriptInterface
    fun getWebTitle(): String? {
        return webTitle
    }

    /**
     * 头部隐藏
     */
    @JavascriptInterface
    fun setTitleBarHide() {
        LogUtils.d(HSBridge::class.java.simpleName, "setTitleBarHide")
        val bean = HtmlUtilBean()
        bean.url = "setTitleBarHide"
        EventBus.getDefault().post(bean)
    }

    /**
     * 返回
     */
    @JavascriptInterface
    fun setBack() {
        LogUtils.d(HSBridge::class.java.simpleName, "setBack")
        val bean = HtmlActivtySetBean()
        bean.actionType = 1
        EventBus.getDefault().post(bean)
    }

    /**
     * 分享
     */
    @JavascriptInterface
    fun share(json: String?) {
        // Gson parses the JSON into a ShareParam; a parse failure is logged and leaves param null.
        // observeOn moves the value to the Android main thread, where the share dialog is built
        // over GlobalFun.getTopActivity() after hideDFFriends() and shown.
        LogUtils.d(HSBridge::class.java.simpleName, "share")
        var param: ShareParam? = null
        try {
            param = GlobalFun.gson.fromJson(json, object : com.google.gson.reflect.TypeToken<ShareParam?>() {
            }.type)
        } catch (e: Exception) {
            LogUtils.e("JsonSyntaxException", "Error: ${e.message}")
        }
        Flowable.just(param)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { shareParam ->
                    ShareDialog.createShareBuilder(GlobalFun.getTopActivity())
                            .hideDFFriends()
                            .setShareParam(shareParam)
                            .show()
                }
    }

    @JavascriptInterface
    fun app_upload_img() {
        LogUtils.d(HSBridge::class.java.simpleName, "app_upload_img")
        if (mContext is Activity) {
            RxGalleryUtil().requestMediaPermissionsAndChoose(mContext)
        }
    }

    @JavascriptInterface
    fun jsCallWithAppUploadImg() {
        LogUtils.d(HSBridge::class.java.simpleName, "jsCallWithAppUploadImg")
        if (mContext is Activity) {
            // 设置允许单选
            PictureUtils.startSelect(mContext as Activity,
                PictureUtils.getSinglePicSetting(false),
                object : PictureListener {
                    override fun requestSuccess(list: List<PictureModel>) {
                        if (list.isNotEmpty()) {
                            val thumbPath = list[0].compressPath
                            if (!TextUtils.isEmpty(thumbPath)) {
                                val thumbFile = File(thumbPath)
                                pickerAfter(thumbPath!!)
                            }
                        }
                    }
                    override fun requestCancel() {
                    }
                })
        }
    }

    @JavascriptInterface
    fun app_upload_audio() {
        LogUtils.d(HSBridge::class.java.simpleName, "app_upload_audio")
        if (mContext is FragmentActivity) {
            (mContext as Activity).runOnUiThread {
                RxGalleryUtil().onActivityAttached(mContext as FragmentActivity)
            }
        }
    }

    /**
     * 录音接口
     */
    @JavascriptInterface
    fun app_upload_audioservice() {
        // Starts an audio pick with the RxGalleryUtil(true) variant, only when mContext is an
        // Activity.
        LogUtils.d(HSBridge::class.java.simpleName, "app_upload_audioservice")
        if (mContext is Activity) {
            RxGalleryUtil(true).requestAudioPick(mContext)
        }
    }

    /**
     * 图片选择接口
     */
    @JavascriptInterface
    fun jsCallWithAppUploadImgservice() {
        LogUtils.d(HSBridge::class.java.simpleName, "jsCallWithAppUploadImgservice")
        if (mContext is Activity) {
            // 设置允许单选
            PictureUtils.startSelect(mContext as Activity,
                PictureUtils.getSinglePicSetting(false),
                object : PictureListener {
                    override fun requestSuccess(list: List<PictureModel>) {
                        if (list.isNotEmpty()) {
                            val thumbPath = list[0].compressPath
                            if (!TextUtils.isEmpty(thumbPath)) {
                                pickerAfter(thumbPath!!)
                            }
                        }
                    }
                    override fun requestCancel() {
                    }
                })
        }
    }

    @JavascriptInterface
    fun jsCallWithSelectVideo() {
        LogUtils.d(HSBridge::class.java.simpleName, "jsCallWithSelectVideo")
        if (mContext is Activity) {
            RxGalleryUtil().selectVideo(mContext)
        }
    }

    @JavascriptInterface
    fun jsCallWithSelectVideoservice() {
        LogUtils.d(HSBridge::class.java.simpleName, "jsCallWithSelectVideoservice")
        if (mContext is Activity) {
            RxGalleryUtil(true).selectVideo(mContext)
        }
    }

    @JavascriptInterface
    fun jsCallWithGetAppAndVer() {
        LogUtils.d(HSBridge::class.java.simpleName, "jsCallWithGetAppAndVer")
    }

    @JavascriptInterface
    fun openApplyService(status: String?) {
    }

    @JavascriptInterface
    fun openAllService() {
        LogUtils.d(HSBridge::class.java.simpleName, "openAllService")
    }

    /**
     * 录音
     */
    @JavascriptInterface
    fun jsCallWithRecoderAudio(cbResult: String?) {
        LogUtils.d(HSBridge::class.java.simpleName, "jsCallWithRecoderAudio")
        showDebugView("触发：jsCallWithRecoderAudio.($cbResult)")
        try {
            if (mContext is Activity) {
                if (TextUtils.equals("0", JSONObject(cbResult).optString("status"))) {
                    if (null == mRxGalleryUtil) {
                        mRxGalleryUtil = RxGalleryUtil()
                    }
                }
                mRxGalleryUtil?.handleRecordStatus(mContext, cbResult)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 录音权限检测
     */
    @JavascriptInterface
    fun openRecordPermission(): Boolean {
        // If permission code 104 is already granted, returns true at once. Otherwise it posts a
        // request to the UI thread and returns isHasPermission as it stands when this method
        // returns; the request's normal() callback sets that field to true later. mContext must be
        // an Activity here, because it is cast without a check.
        LogUtils.d(HSBridge::class.java.simpleName, "openRecordPermission")
        if (JurisdictionUtils.checkPermission(104)) {
            return true
        }
        (mContext as Activity).runOnUiThread {
            // Checked again inside the runnable, because the permission state can change between
            // the first check and the moment the UI thread runs this.
            if (!JurisdictionUtils.checkPermission(104)) {
                JurisdictionUtils.requestPermission(104, object : JurisdictionUtils.JurisdictionListener() {
                    override fun normal() {
                        super.normal()
                        isHasPermission = true
                    }
                })
            }

        }
        return isHasPermission
    }


    /**
     * 录音权限检测
     */
    @JavascriptInterface
    fun jsCallWithAudioAuthor(cbResult: String?) {
        // For isCheckMicAuthor "0", only the permission request is triggered. For "1", the result
        // of openRecordPermission is wrapped as {"micAuthor":"1"} or {"micAuthor":"0"} and posted
        // in an HtmlActivtyUploadBean with type "3". Any other value does nothing.
        LogUtils.d(HSBridge::class.java.simpleName, "jsCallWithAudioAuthor")

        try {
            val status: String = JSONObject(cbResult).optString("isCheckMicAuthor")
            val obj = JSONObject()
            if (TextUtils.equals("0", status)) {
                openRecordPermission()
            }else if(TextUtils.equals("1", status)){
                obj.put("micAuthor", if (openRecordPermission()) "1" else "0")
                val result = obj.toString()
                val mBean = HtmlActivtyUploadBean()
                mBean.url = result
                mBean.type = "3"
                EventBus.getDefault().post(mBean)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @JavascriptInterface
    fun jsCallWithDynamicList() {
        LogUtils.d(HSBridge::class.java.simpleName, "jsCallWithDynamicList")
        // Switches the main Activity to index 1, called directly on the bridge thread.
        ProviderUtil.getAppProvider().toMainActivity(1)
    }

    @JavascriptInterface
    fun jsCallWithFindBossChat(uid: String?) {
        // Opens the IM chat for uid; a null uid is passed as an empty string rather than the text
        // "null".
        LogUtils.d(HSBridge::class.java.simpleName, "jsCallWithFindBossChat")
        if (Looper.myLooper() == Looper.getMainLooper()) {
            ProviderUtil.getIMProvider().jumpChatActivity(uid ?: "")
        } else {
            AppScope.scope.launch {
                ProviderUtil.getIMProvider().jumpChatActivity(uid ?: "")
            }
        }
    }

    /**
     * 直播
     */
    @JavascriptInterface
    fun jsCallWithJumpLive() {
        // Opens the Flutter openLivePage route without the liveSwitch or anchor-status checks that
        // toLiveAnchorPage applies.
        LogUtils.d(HSBridge::class.java.simpleName, "jsCallWithJumpLive")
        if(Looper.myLooper() == Looper.getMainLooper()){
            ProviderUtil.getFlutterProvider().jumpFlutterPage("openLivePage")
        }else{
            AppScope.scope.launch {
                ProviderUtil.getFlutterProvider().jumpFlutterPage("openLivePage")
            }
        }
    }

    /**
     * 客服
     */
    @JavascriptInterface
    fun jsCallWithJumpCustomer() {
        LogUtils.d(HSBridge::class.java.simpleName, "jsCallWithJumpCustomer")
        UnicornUtils.init(mContext)
    }

    @JavascriptInterface
    fun jsCallWithGetLocation() {
        LogUtils.d(HSBridge::class.java.simpleName, "jsCallWithGetLocation")
        if(Looper.myLooper() == Looper.getMainLooper()){
            // Requests a location with two empty callbacks, so nothing from that request is passed
            // back to the page.
            ProviderUtil.getFlutterProvider().getLocation({}, {})
        }else{
            AppScope.scope.launch {
                ProviderUtil.getFlutterProvider().getLocation({}, {})
            }
        }
    }


    /**
     * 电话
     */
    @JavascriptInterface
    fun callTel(mobile: String) {
        // Builds a tel: URI from the raw text and starts ACTION_DIAL, which opens the dialer with
        // the number filled in but does not place the call. For example, "12345" becomes
        // tel:12345.
        LogUtils.d(HSBridge::class.java.simpleName, "callTel")
        val uri = Uri.parse("tel:$mobile")
        val intent = Intent(Intent.ACTION_DIAL, uri)
        mContext.startActivity(intent)
    }

    /**
     * 私信
     */
    @JavascriptInterface
    fun jsCallWithJumpMessageSetting() {
        LogUtils.d(HSBridge::class.java.simpleName, "jsCallWithJumpMessageSetting")
        if(Looper.myLooper() == Looper.getMainLooper()){
            ProviderUtil.getFlutterProvider().jumpFlutterPage("messageRemind")
        }else{
            AppScope.scope.launch {
                ProviderUtil.getFlutterProvider().jumpFlutterPage("messageRemind")
            }
        }
    }

    /**
     * 工会
     */
    @JavascriptInterface
    fun jsCallWithJoinUnion() {
        LogUtils.d(HSBridge::class.java.simpleName, "jsCallWithJoinUnion")
        if(Looper.myLooper() == Looper.getMainLooper()){
            ProviderUtil.getFlutterProvider().jumpFlutterPage("myFamilyCenterPage")
        }else{
            AppScope.scope.launch {
                ProviderUtil.getFlutterProvider().jumpFlutterPage("myFamilyCenterPage")
            }
        }
    }

    /**
     * 粉丝团
     */
    @JavascriptInterface
    fun jsCallWithJumpLiveFanGroupList() {
        LogUtils.d(HSBridge::class.java.simpleName, "jsCallWithJumpLiveFanGroupList")
        if(Looper.myLooper() == Looper.getMainLooper()){
            ProviderUtil.getFlutterProvider().jumpFlutterPage("liveFansClubListPage")
        }else{
            AppScope.scope.launch {
                ProviderUtil.getFlutterProvider().jumpFlutterPage("liveFansClubListPage")
            }
        }
    }

    /**
     * 直播间禁言管理
     */
    @JavascriptInterface
    fun jsCallWithJumpLiveForbiddenManager() {
        LogUtils.d(HSBridge::class.java.simpleName, "jsCallWithJumpLiveForbiddenManager")
        if (LoginUtils.getUserInfo() != null) {
            LoginUtils.getUserInfo()?.live_info
        }
    }

    /**
     * 直播间管理列表
     */
    @JavascriptInterface
    fun jsCallWithJumpLiveRoomList() {
        LogUtils.d(HSBridge::class.java.simpleName, "jsCallWithJumpLiveRoomList")
        CoroutinesUtils.launchOnDefault { jumpLiveRoomList() }// 放子线程
    }

    /**
     * 我的公会
     */
    @JavascriptInterface
    fun jsCallWithJumpMyGuildPage() {
        LogUtils.d(HSBridge::class.java.simpleName, "jsCallWithJumpMyGuildPage")
    }


    /**
     * 我的评论页
     */
    @JavascriptInterface
    fun jsCallWithJumpMyCommentPage() {
        LogUtils.d(HSBridge::class.java.simpleName, "jsCallWithJumpMyCommentPage")
    }

    /**
     * 陪玩-分贩中心
     */
    @JavascriptInterface
    fun jsCallWithJumpPwDistributeOrderCenter() {
        LogUtils.d(HSBridge::class.java.simpleName, "jsCallWithJumpPwDistributeOrderCenter")
    }

    /**
     * 陪玩-分贩中心设置
     */
    @JavascriptInterface
    fun jsCallWithJumpPwDistributeOrderSetting() {
        LogUtils.d(HSBridge::class.java.simpleName, "jsCallWithJumpPwDistributeOrderSetting")
    }

    /**
     * 陪玩-刷单中心
     */
    @JavascriptInterface
    fun jsCallWithJumpPwScrapeOrderCenter() {
        LogUtils.d(HSBridge::class.java.simpleName, "jsCallWithJumpPwScrapeOrderCenter")
    }

    /**
     * 陪玩-刷单中心-设置
     */
    @JavascriptInterface
    fun jsCallWithJumpPwScrapeOrderSetting() {
        LogUtils.d(HSBridge::class.java.simpleName, "jsCallWithJumpPwScrapeOrderSetting")
    }

    /**
     * 陪玩-订单记录
     */
    @JavascriptInterface
    fun jsCallWithJumpPwOrderRecord() {
        LogUtils.d(HSBridge::class.java.simpleName, "jsCallWithJumpPwOrderRecord")
    }

    /**
     * 陪玩-我的爱好
     */
    @JavascriptInterface
    fun jsCallWithJumpPwEditionMyInfo() {
        LogUtils.d(HSBridge::class.java.simpleName, "jsCallWithJumpPwEditionMyInfo")
        if(Looper.myLooper() == Looper.getMainLooper()){
            ProviderUtil.getFlutterProvider().jumpFlutterPage("editInfoPage")
        }else{
            AppScope.scope.launch {
                ProviderUtil.getFlutterProvider().jumpFlutterPage("editInfoPage")
            }
        }
    }

    /**
     * 陪玩-进步消息通知
     */
    @JavascriptInterface
    fun jsCallWithJumpPwBrowseNotification(result: String?) {
        LogUtils.d(HSBridge::class.java.simpleName, "jsCallWithJumpPwBrowseNotification")
    }

    /**
     * 陪玩-他看过我
     */
    @JavascriptInterface
    fun jsCallWithJumpPwWatchMe() {
        LogUtils.d(HSBridge::class.java.simpleName, "jsCallWithJumpPwWatchMe")
        if(Looper.myLooper() == Looper.getMainLooper()){
            ProviderUtil.getFlutterProvider().jumpFlutterPage("meLookPage")
        }else{
            AppScope.scope.launch {
                ProviderUtil.getFlutterProvider().jumpFlutterPage("meLookPage")
            }
        }
    }

    /**
     * 陪玩-我的礼物
     */
    @JavascriptInterface
    fun jsCallWithJumpPwMyGift() {
        LogUtils.d(HSBridge::class.java.simpleName, "jsCallWithJumpPwMyGift")
        if(Looper.myLooper() == Looper.getMainLooper()){
            ProviderUtil.getFlutterProvider().jumpFlutterPage("myGiftPage")
        }else{
            AppScope.scope.launch {
                ProviderUtil.getFlutterProvider().jumpFlutterPage("myGiftPage")
            }
        }
    }


    /**
     * 陪玩-动态
     */
    @JavascriptInterface
    fun jsCallWithJumpPwSendDynamic() {
        LogUtils.d(HSBridge::class.java.simpleName, "jsCallWithJumpPwSendDynamic")
        if(Looper.myLooper() == Looper.getMainLooper()){
            ProviderUtil.getFlutterProvider().jumpFlutterPage("fabudynamicvc")
        }else{
            AppScope.scope.launch {
                ProviderUtil.getFlutterProvider().jumpFlutterPage("fabudynamicvc")
            }
        }
    }

    /**
     * 陪玩-武装/切换
     */
    @JavascriptInterface
    fun jsCallWithPwStatusDialog() {
        LogUtils.d(HSBridge::class.java.simpleName, "jsCallWithPwStatusDialog")
    }

    @JavascriptInterface
    fun jsCallWithQuickEnterRoom() {
        LogUtils.d(HSBridge::class.java.simpleName, "jsCallWithQuickEnterRoom")
    }

    @JavascriptInterface
    fun jsCallWithMyCarTeam() {
        LogUtils.d(HSBridge::class.java.simpleName, "jsCallWithMyCarTeam")
    }

    @JavascriptInterface
    fun jsCallWithPersonalityDressUp(roomId: String?, roomType: String?) {
        LogUtils.d(HSBridge::class.java.simpleName, "jsCallWithPersonalityDressUp")
        if (Looper.myLooper() == Looper.getMainLooper()) {
            ProviderUtil.getFlutterProvider().jumpFlutterPage("dressupMyPage")
        } else {
            AppScope.scope.launch {
                ProviderUtil.getFlutterProvider().jumpFlutterPage("dressupMyPage")
            }
        }
    }

    @JavascriptInterface
    fun jsCallWithPersonalityDressUpWithGoodsId(json: String?) {
        LogUtils.d(HSBridge::class.java.simpleName, "jsCallWithPersonalityDressUpWithGoodsId")
        // Opens the dress-up page and then finishes the host Activity; the JSON argument is not
        // read.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            ProviderUtil.getFlutterProvider().jumpFlutterPage("dressupMyPage")
            finish()
        } else {
            AppScope.scope.launch {
                ProviderUtil.getFlutterProvider().jumpFlutterPage("dressupMyPage")
                finish()
            }
        }
    }

    /**
     * 陪玩
     */
    @JavascriptInterface
    fun pwNewUserWelfareSignUp() {
        LogUtils.d(HSBridge::class.java.simpleName, "pwNewUserWelfareSignUp")
    }

    /**
     * 贵族中心
     */
    @JavascriptInterface
    fun toNobelActivity() {
        LogUtils.d(HSBridge::class.java.simpleName, "toNobelActivity")
        // vipId is LoginUtils.getVipUid() converted with toInt() and sent as a string, while
        // uiMark stays the integer 0. A null vip uid gives "0"; a value of 12 gives "12".
        if(Looper.myLooper() == Looper.getMainLooper()){
            ProviderUtil.getFlutterProvider().jumpFlutterPage("vipPage", mutableMapOf("uiMark" to 0, "vipId" to (LoginUtils.getVipUid()?.toInt() ?: 0).toString()))
        }else {
            AppScope.scope.launch {
                ProviderUtil.getFlutterProvider().jumpFlutterPage("vipPage", mutableMapOf("uiMark" to 0, "vipId" to (LoginUtils.getVipUid()?.toInt() ?: 0).toString()))
            }
        }
    }


    /**
     * h5 调用主动认证
     */
    @JavascriptInterface
    fun jsCallWithJumpRealName() {
        LogUtils.d(HSBridge::class.java.simpleName, "jsCallWithJumpRealName")
        if(Looper.myLooper() == Looper.getMainLooper()){
            ProviderUtil.getFlutterProvider().jumpFlutterPage("authpage")
        }else{
            AppScope.scope.launch {
                ProviderUtil.getFlutterProvider().jumpFlutterPage("authpage")
            }
        }
    }

    @JavascriptInterface
    fun jsCallCpHome() {
        LogUtils.d(HSBridge::class.java.simpleName, "jsCallCpHome")
        if(Looper.myLooper() == Looper.getMainLooper()){
            ProviderUtil.getFlutterProvider().jumpFlutterPage("cpHomePage")
        }else{
            AppScope.scope.launch {
                ProviderUtil.getFlutterProvider().jumpFlutterPage("cpHomePage")
            }
        }
    }

    @JavascriptInterface
    fun jsCallWithJumpCuteNewUserArea() {
        LogUtils.d(HSBridge::class.java.simpleName, "jsCallWithJumpCuteNewUserArea")
    }

    /**
     * 家族
     */
    @JavascriptInterface
    fun jsCallWithJumpFamilyHomePage() {
        LogUtils.d(HSBridge::class.java.simpleName, "jsCallWithJumpFamilyHomePage")
        if(Looper.myLooper() == Looper.getMainLooper()){
            ProviderUtil.getFlutterProvider().jumpFlutterPage("myFamilyPage")
        }else{
            AppScope.scope.launch {
                ProviderUtil.getFlutterProvider().jumpFlutterPage("myFamilyPage")
            }
        }
    }

    @JavascriptInterface
    fun jsCallOCWithAddReminder(json: String?) {
        LogUtils.d(HSBridge::class.java.simpleName, "jsCallOCWithAddReminder")
    }

    @JavascriptInterface
    fun jsCallOCWithPlayVideo(status: String) {
        // Only the status "0" posts an event: HtmlActivtySetBean with actionType 3 and both bar
        // flags false. Any other status is ignored.
        LogUtils.d(HSBridge::class.java.simpleName, "jsCallOCWithPlayVideo")
        if ("0" == status) {
            val bean = HtmlActivtySetBean()
            bean.actionType = 3
            bean.isShowBar = false
            bean.isWhiteBar = false
            EventBus.getDefault().post(bean)
        }
    }

    @JavascriptInterface
    fun jsCallRoomList(json: String?) {
        LogUtils.d(HSBridge::class.java.simpleName, "jsCallRoomList: $json")
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject(json).optString("room_type")
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * H5 埋点调用
     */
    @JavascriptInterface
    fun jsCallStatistics(json: String) {
        // Reads the page field; malformed JSON is logged at warn level together with the raw text
        // and the error message.
        try {
            val jsonObject = JSONObject(json)
            val str_page: String = jsonObject.optString("page")
        } catch (e: java.lang.Exception) {
            LogUtils.w("HSBridge", "webView statistics failed :json = $json【ErrorMsg】= ${e.message}");
            e.printStackTrace()

        }
    }

    @JavascriptInterface
    fun toFriendsActivity() {
        LogUtils.d(HSBridge::class.java.simpleName, "toFriendsActivity")
        if(Looper.myLooper() == Looper.getMainLooper()){
            ProviderUtil.getFlutterProvider().jumpFlutterPage("cpHomePage")
        }else{
            AppScope.scope.launch {
                ProviderUtil.getFlutterProvider().jumpFlutterPage("cpHomePage")
            }
        }
    }

    @JavascriptInterface
    fun getOrderHiddenStatus(): String? {
        LogUtils.d(HSBridge::class.java.simpleName, "getOrderHiddenStatus:")
        return "1"
    }

    /**
     * 查看动态详情
     */
    @JavascriptInterface
    fun openDynamicDetail(id: String?, type: String) {
        // Hands type and id to jumpToDynamicDetail on the calling thread, with no main-looper
        // check, and then finishes the host Activity.
        LogUtils.d(HSBridge::class.java.simpleName, "openDynamicDetail")
        jumpToDynamicDetail(type, id)
        finish()
    }

    @JavascriptInterface
    fun jsCallOCWithOpenSecurityCenter() {
        ProviderUtil.getAppProvider().jumpSettingActivity()
    }

    /**
     * 设置标题
     */
    fun setWrbTitle(title: String?) {
        setWebTitle(title)
    }

    private fun setWebTitle(title: String?) {
        LogUtils.d(HSBridge::class.java.simpleName, "webTitle: $title")
        webTitle = title
    }

    @JavascriptInterface
    fun isMemory(): String {
        return CheckMemoryResultUtils.getInstance().getMemory(BaseApp.getInstance())
    }

    @JavascriptInterface
    fun goRoomFragment(tag_id: String?) {
        LogUtils.d(HSBridge::class.java.simpleName, "goRoomFragment")
        if (Looper.myLooper() == Looper.getMainLooper()) {
            ProviderUtil.getAppProvider().toMainActivity(0)
            ProviderUtil.getFlutterProvider().homePagePluginSendToFlutter("tryShowChatRoomPageWithRoomTag",
                mapOf("tag_id" to (tag_id ?: "")))
            finish()
        } else {
            AppScope.scope.launch {
                ProviderUtil.getAppProvider().toMainActivity(0)
                ProviderUtil.getFlutterProvider().homePagePluginSendToFlutter("tryShowChatRoomPageWithRoomTag",
                    mapOf("tag_id" to (tag_id ?: "")))
                finish()
            }
        }
    }

    @JavascriptInterface
    fun locateHomePage(jsonData: String) {
        LogUtils.d(HSBridge::class.java.simpleName, "locateHomePage: $jsonData")
        
        var param: Map<String, String>? = null
        try {
            val type = object : com.google.gson.reflect.TypeToken<Map<String, String>?>() {}.type
            param = GlobalFun.gson.fromJson(jsonData, type)
        } catch (e: Exception) {
            LogUtils.e("JsonSyntaxException", "Error: ${e.message}")
        }
        
        try {
            if (param == null) {
                param = emptyMap()
            }
            // Examples: {"index":"1","select_type":"5"} opens main tab 0 and then the live-room
            // page with tag_id "5". "2" does the same for the chat-room page. "3" and "4" switch
            // the main Activity to index 2 and 3, directly on the calling thread. A missing
            // select_type sends an empty tag_id.
            when(param["index"]){
                "1"->{
                    if(Looper.myLooper() == Looper.getMainLooper()){
                        ProviderUtil.getAppProvider().toMainActivity(0)
                        ProviderUtil.getFlutterProvider().homePagePluginSendToFlutter("tryShowLiveRoomPage",
                            mapOf("tag_id" to param!!["select_type"].orEmpty()))
                    }else{
                        AppScope.scope.launch {
                            ProviderUtil.getAppProvider().toMainActivity(0)
                            ProviderUtil.getFlutterProvider().homePagePluginSendToFlutter("tryShowLiveRoomPage",
                                mapOf("tag_id" to param!!["select_type"].orEmpty()))
                        }
                    }
                }
                "2"->{
                    // sub_tab "1" skips the jump entirely. Any other value, including a missing
                    // key, opens the chat-room page.
                    if(param["sub_tab"] != "1") {
                        if (Looper.myLooper() == Looper.getMainLooper()) {
                            ProviderUtil.getAppProvider().toMainActivity(0)
                            ProviderUtil.getFlutterProvider().homePagePluginSendToFlutter("tryShowChatRoomPageWithRoomTag",
                                mapOf("tag_id" to param!!["select_type"].orEmpty()))
                        } else {
                            AppScope.scope.launch {
                                ProviderUtil.getAppProvider().toMainActivity(0)
                                ProviderUtil.getFlutterProvider().homePagePluginSendToFlutter("tryShowChatRoomPageWithRoomTag",
                                    mapOf("tag_id" to param!!["select_type"].orEmpty()))
                            }
                        }
                    }
                }
                "3"->ProviderUtil.getAppProvider().toMainActivity(2)
                "4"->ProviderUtil.getAppProvider().toMainActivity(3)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @JavascriptInterface
    fun open_url(agreement: String) {
        // Does nothing when no top Activity exists.
        val activity = GlobalFun.getTopActivity()
        if (activity != null) {
            // Maps the key to a (title, URL) pair. Unknown keys fall back to the user agreement.
            // The third-party entry uses Api.getUrl and a literal title, while the other two use
            // Api.getH5Url and string resources.
            val pair = when (agreement) {
                "user_agreement" -> StringUtils.getString(R.string.user_agreement) to Api.getH5Url("USER_AGREEEMENT")
                "privacy_agreement" -> StringUtils.getString(R.string.privacy_policy) to Api.getH5Url("USER_PRIVACY")
                "third_party_agreement" -> "第三方SDK" to Api.getUrl("THIRD_PARTY_AGREEMENT")
                else -> StringUtils.getString(R.string.user_agreement) to Api.getH5Url("USER_AGREEEMENT")
            }
            HtmlActivity.go(activity, pair.second, pair.first)
        }
    }

    /**
     * 设置是否是半屏
     */
    fun setHalfScreen(halfScreen: Boolean) {
        // Called by the host, not by page script. While true, openInNewWindow opens no new HTML
        // page.
        this.halfScreen = halfScreen
    }

    /**
     * 是否是半屏
     */
    fun setIsHalf(isHalf: Boolean) {
        this.isHalf = isHalf
    }


    @JavascriptInterface
    fun upLoadEvent(eventName: String?, json: String?) {
        LogUtils.d(HSBridge::class.java.simpleName, "upLoadEvent")
    }

    @JavascriptInterface
    fun upMic() {
        LogUtils.d(HSBridge::class.java.simpleName, "upMic")
    }


    @JavascriptInterface
    fun toLiveRoomPage(roomId: String) {
        GlobalVal.liveSwitch.value?.let {
            if (it) {
                LogUtils.d(HSBridge::class.java.simpleName, "toLiveRoomPage")
                if(Looper.myLooper() == Looper.getMainLooper()){
                    ProviderUtil.getFlutterProvider().jumpChatRoom(roomId, "108")
                } else {
                    AppScope.scope.launch {
                        ProviderUtil.getFlutterProvider().jumpChatRoom(roomId, "108")
                    }
                }
            }
        }
    }

    @JavascriptInterface
    fun toLiveAnchorPage(): Int {
        LogUtils.d(HSBridge::class.java.simpleName, "toLiveAnchorPage")
        GlobalVal.liveSwitch.value?.let {
            return if (it) {
                val user = LoginUtils.getUserInfo()
                if (user != null) {
                    if (TextUtils.equals("1", user.live_info?.status?.toString())) {
                        AppScope.scope.launch(Dispatchers.IO) {
                            toLiveAnchorPageOpenLive()
                        }
                        0
                    } else {
                        AppScope.scope.launch(Dispatchers.IO) { toLiveAnchorPageNotAnchor() }
                        1
                    }
                } else {
                    0
                }
            } else {
                1
            }
        }
        return 1
    }

    /**
     * Stores the listener fired at the start of every openInNewWindow call; passing null stops
     * that notification.
     */
    fun setJSClickListener(listener: MWebView.OnJSClickListener?) {
        onJSClickListener = listener
    }

    @JavascriptInterface
    fun openQQ(qq: String?) {
        LogUtils.d(HSBridge::class.java.simpleName, "openQQ")
    }

    /**
     * 私聊
     */
    @JavascriptInterface
    fun openChatting(uid: String?) {
        // Opens the IM chat (null uid becomes "") and then finishes the host Activity, in that
        // order on both thread paths.
        LogUtils.d(HSBridge::class.java.simpleName, "openChatting: $uid")
        if (Looper.myLooper() == Looper.getMainLooper()) {
           ProviderUtil.getIMProvider().jumpChatActivity(uid ?: "")
            finish()
        } else {
            AppScope.scope.launch {
                ProviderUtil.getIMProvider().jumpChatActivity(uid ?: "")
                finish()
            }
        }
    }

    /**
     * 打开聊天
     */
    @JavascriptInterface
    fun openChatActivity(json: String) {
        // Reads uid with optString, which gives "" when the key is absent. The jump and finish()
        // run directly on the calling thread. Malformed JSON is logged at warn level with the raw
        // text, and nothing opens.
        LogUtils.d(HSBridge::class.java.simpleName, "openChatActivity: $json")
        try {
            val jsonObject = JSONObject(json)
            val uid = jsonObject.optString("uid")
            val source = jsonObject.optString("source")
            ProviderUtil.getIMProvider().jumpChatActivity(uid)
            finish()
        } catch (e: java.lang.Exception) {
            LogUtils.w("HSBridge", "webView openChatting failed :json = $json【ErrorMsg】= ${e.message}");
            e.printStackTrace()
        }
    }

    @JavascriptInterface
    fun openReleaseDynamic() {
        // Opens the same fabudynamicvc route as jsCallWithJumpPwSendDynamic, but without finishing
        // the host Activity.
        LogUtils.d(HSBridge::class.java.simpleName, "openReleaseDynamic")
        if (Looper.myLooper() == Looper.getMainLooper()) {
            ProviderUtil.getFlutterProvider().jumpFlutterPage("fabudynamicvc")
        } else {
            AppScope.scope.launch {
                ProviderUtil.getFlutterProvider().jumpFlutterPage("fabudynamicvc")
            }
        }
    }

    /**
     * 跳转话题
     */
    @JavascriptInterface
    fun openTopic(topic_id: String?) {
        // topic_id is sent as id through toString(), so null becomes the text "null". The host
        // Activity closes after the jump.
        LogUtils.d(HSBridge::class.java.simpleName, "openTopic")
        if (Looper.myLooper() == Looper.getMainLooper()) {
            ProviderUtil.getFlutterProvider().jumpFlutterPage("dynamicTopicDetailPage", mutableMapOf("id" to topic_id.toString()))
            finish()
        } else {
            AppScope.scope.launch {
                ProviderUtil.getFlutterProvider().jumpFlutterPage("dynamicTopicDetailPage", mutableMapOf("id" to topic_id.toString()))
                finish()
            }
        }
    }

    @JavascriptInterface
    fun openRoomGame(json: String?) {
        LogUtils.d(HSBridge::class.java.simpleName, "openRoomGame")
        try {
            val jsonObject = JSONObject(json)
            if (jsonObject.has("type") && jsonObject.has("room_id")) {
                val type = jsonObject.getString("type")
                val room_id = jsonObject.getString("room_id")
                val room_type = jsonObject.getString("room_type")
                // Chat rooms pass an empty second argument and finish the host Activity after the
                // jump. Live rooms pass "108" and leave the Activity open.
                if (room_type == "1") { // 聊天房
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        ProviderUtil.getFlutterProvider().jumpChatRoom(room_id, "", null, "openRoomGame", type)
                        finish()
                    } else {
                        AppScope.scope.launch {
                            ProviderUtil.getFlutterProvider().jumpChatRoom(room_id, "", null, "openRoomGame", type)
                            finish()
                        }
                    }
                } else if (room_type == "2") {  // 直播开关
                    if (room_id.isNotEmpty()) {
                        // With the live switch off or unset, this returns before posting
                        // dismissHtmlDialog, so the dialog subscribers are not told to close.
                        if (GlobalVal.liveSwitch.value != true) {
                            return
                        }
                        try {
                            if (Looper.myLooper() == Looper.getMainLooper()) {
                                ProviderUtil.getFlutterProvider().jumpChatRoom(room_id, "108", null, "openRoomGame", type)
                            } else {
                                AppScope.scope.launch {
                                    ProviderUtil.getFlutterProvider().jumpChatRoom(room_id, "108", null, "openRoomGame", type)
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }
            // Reached after any jump has been issued or scheduled, and also when type or room_id
            // is missing.
            EventBus.getDefault().post("dismissHtmlDialog")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    // Delayed jumps: each waits, then navigates on the main thread.
     suspend fun testCall(delay:Long){
         delay(delay)
         withContext(Dispatchers.Main){
         }

     }


     /**
      * delay is in milliseconds. If the caller's coroutine is cancelled during the wait, the jump
      * to cpHomePage never runs.
      */
     suspend fun toFriendsActivity(delay:Long){
         delay(delay)
         withContext(Dispatchers.Main){
             ProviderUtil.getFlutterProvider().jumpFlutterPage("cpHomePage")
         }
    }

    /**
     * Called from the IO coroutine in toLiveAnchorPage; it switches to Dispatchers.Main so the
     * toast is shown from the main thread.
     */
    private suspend fun toLiveAnchorPageNotAnchor() {
        withContext(Dispatchers.Main) {
            ToastUtils.showShort("您还不是主播，请先成为主播")
        }
    }

    /**
     * Called from the IO coroutine in toLiveAnchorPage when the user's live status is "1"; it
     * opens openLivePage on Dispatchers.Main.
     */
    private suspend fun toLiveAnchorPageOpenLive() {
        withContext(Dispatchers.Main) {
            ProviderUtil.getFlutterProvider().jumpFlutterPage("openLivePage")
        }
    }


     /**
      * Unlike the bridge method of the same name, this version does not check liveSwitch before
      * opening the room with "108".
      */
     suspend fun toLiveRoomPage(delay:Long , roomId: String) {
         delay(delay)
         withContext(Dispatchers.Main) {
             ProviderUtil.getFlutterProvider().jumpChatRoom(roomId, "108")
         }
    }

     /**
      * Waits delay milliseconds, then opens moneyPageVC with no parameters, like the toMyWallet
      * bridge.
      */
     suspend fun toMyWallet(delay:Long) {
         delay(delay)
         withContext(Dispatchers.Main){
             ProviderUtil.getFlutterProvider().jumpFlutterPage("moneyPageVC")
         }


    }

    /**
     * Uses the same vipId rule as the toNobelActivity bridge (a null vip uid sends "0"), passed
     * through named arguments.
     */
    suspend fun toNobelActivity(delay:Long) {
        delay(delay)
        withContext(Dispatchers.Main) {
            ProviderUtil.getFlutterProvider().jumpFlutterPage(
                routeName = "vipPage", params = mutableMapOf<String, Any?>(
                    "uiMark" to 0,
                    "vipId" to (LoginUtils.getVipUid()?.toInt() ?: 0).toString()
                )
            )
        }

    }

    companion object {
        /**
         * Walks the ContextWrapper chain through baseContext until it finds an Activity. A
         * ContextThemeWrapper around an Activity returns that Activity. A null context returns
         * null, as does a chain whose innermost context is neither an Activity nor a
         * ContextWrapper, such as the application context.
         */
        fun findActivity(context: Context?): Activity? {
            if (context is Activity) {
                return context
            }
            if (context is ContextWrapper) {
                return findActivity(context.baseContext)
            }
            return null
        }
    }
}
