/*
 * Provides the app module's side of AppProvider: moving to the main screen or a tab, opening
 * settings, the Flutter report page and the splash screen, logging out, and showing popups. Most
 * popups are built with XPopup on GlobalFun.topActivity, read at call time, and most hand the
 * caller's dismissCallback to the popup so the caller learns when it closes. The register-gift
 * flow runs across several methods: showRegisterGiftPop opens the dialog; receiving calls
 * receiveGift, which requests the server and then shows showReceivedGiftPop. Dismissing the dialog
 * leaves a float view whose click reopens it. Several overrides are empty or only forward to the
 * AppProvider defaults.
 */
package com.chat.app.provider

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityOptionsCompat
import androidx.fragment.app.FragmentManager
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ActivityUtils
import com.chat.app.MainActivity
import com.chat.app.R
import com.chat.app.api.AppService
import com.chat.app.bean.GiftEntity
import com.chat.app.bean.RoomRecommendEntity
import com.chat.app.dialog.HomeActivePopView
import com.chat.app.dialog.HomePeoplePopView
import com.chat.app.dialog.HomeUserPopView
import com.chat.app.dialog.ImproveInformationPopView
import com.chat.app.dialog.TeenDialog
import com.chat.app.dialog.regist.RegisterGiftDialog
import com.chat.app.dialog.regist.RegisterGiftFloatView
import com.chat.app.dialog.regist.ReceivedGiftDialog
import com.chat.app.launcher.LauncherActivity
import com.chat.base.base.BaseApp
import com.chat.base.dialog.VersionUpdateDialog
import com.chat.base.entity.HomeActivePopEntity
import com.chat.base.entity.HomePeoplePopEntity
import com.chat.base.entity.UserPopEntity
import com.chat.base.event.EventBusEntity
import com.chat.base.ktx.AppScope
import com.chat.base.ktx.GlobalFun
import com.chat.base.ktx.launchRequest
import com.chat.base.listener.EnsureRechargeListener
import com.chat.base.listener.OnIDiamondsRechargeListener
import com.chat.base.net.RetrofitEngine
import com.chat.base.provider.AppProvider
import com.chat.base.provider.ProviderUtil
import com.chat.base.util.LogUtils
import com.chat.base.util.LoginUtils
import com.chat.base.util.ToastUtils
import com.chat.base.util.Utils
import com.chat.login.ui.login.LoginActivity
import com.lxj.xpopup.XPopup
import org.greenrobot.eventbus.EventBus

/**
 * Each popup attaches to whatever screen is on top when the method runs, not to the screen of the
 * caller.
 */
class AppProviderImpl : AppProvider {
    /**
     * Nothing is set up here, so no other method depends on init having been called first.
     */
    override fun init(context: Context?) {

    }

    override fun OrderNodeDialog(mContext: Context?, orderid: String?, nodeId: Int) {
    }

    /**
     * Uses a plain Intent rather than ARouter, so it only needs a Context and works without a top
     * activity.
     */
    override fun notificationToMain(context: Context, index: Int, params: Map<String, Any?>) {
        val intent = Intent(context, MainActivity::class.java).apply {
            putExtra("changeMainTab", index)
            // Only the five listed types are copied; anything else falls through the when and is
            // dropped without notice. For example, a Long value 5L is not an Int, so that key
            // never reaches MainActivity. These puts run after "changeMainTab", so a params key
            // with that name replaces index.
            params.forEach { (key, value) ->
                when (value) {
                    is String -> putExtra(key, value)
                    is Int -> putExtra(key, value)
                    is Boolean -> putExtra(key, value)
                    is Float -> putExtra(key, value)
                    is Double -> putExtra(key, value)
                }
            }
            // NEW_TASK lets a non-Activity context start the activity; CLEAR_TOP reuses an
            // existing MainActivity by clearing the activities above it.
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
        }
        context.startActivity(intent)
    }

    /**
     * type is not put in the map and source is always 2, so every caller opens the same report
     * page with only the uid and session id changing.
     */
    override fun jumpAccusation(type: String, toUid: String, session: String) {
        val map = mutableMapOf<String, Any>()
        map["source"] = 2
        map["uid"] = toUid
        map["session_id"] = session
        ProviderUtil.flutterProvider.jumpFlutterPage("report", map)
    }

    override fun jumpSettingActivity() {
        ARouter.getInstance().build("/app_internal/setting_activity").navigation()
    }

    /**
     * When MainActivity is already on top, the tab is switched by an EventBus event and params are
     * not used; otherwise the activity is opened again with index and params as extras.
     */
    override fun toMainActivity(index: Int, params: Map<String, Any?>) {
        if (GlobalFun.topActivity is MainActivity) {
            EventBus.getDefault().post(EventBusEntity("changeMainTab", index))
        } else {
            ARouter.getInstance().build("/app_internal/main_activity")
                .withInt("changeMainTab", index)
                .withOptionsCompat(
                    GlobalFun.topActivity?.let {
                        // Fades in with anim_alpha_in and uses no exit animation; with no top
                        // activity the options passed are null.
                        ActivityOptionsCompat.makeCustomAnimation(
                            it,
                            R.anim.anim_alpha_in,
                            0,
                        )
                    },
                )
                .apply {
                    // Uses the same five-type filter as notificationToMain, so values of other
                    // types are dropped here too.
                    params.forEach { (key, value) ->
                        when (value) {
                            is String -> withString(key, value)
                            is Int -> withInt(key, value)
                            is Boolean -> withBoolean(key, value)
                            is Float -> withFloat(key, value)
                            is Double -> withDouble(key, value)
                        }
                    }
                    withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                .navigation()
            // Finishes whichever activity GlobalFun.topActivity reports once navigation() has
            // returned, so the old screen does not stay on the back stack.
            GlobalFun.topActivity?.finish()
        }
    }

    override fun <T : Activity> finishActivity(clz: Class<T>) {
        super.finishActivity(clz)
    }

    override fun finishAllActivitiesExceptNewest() {
        ActivityUtils.finishAllActivitiesExceptNewest()
    }

    override fun getCompanyHost(): String {
        return "CompanyHost"
    }

    override fun getApplicationId(): String {
        return BaseApp.instance.packageName
    }

    override fun getChannelName(): String {
        return "Google"
    }

    /**
     * The steps run in order: the login provider logs out first, then local login state is cleared
     * and the login screen is opened. After that, every activity except LoginActivity is finished,
     * leaving only the login screen.
     */
    override fun logout() {
        ProviderUtil.loginProvider.loginOut()
        LoginUtils.logout()
        ProviderUtil.loginProvider.toLogin()
        ActivityUtils.finishOtherActivities(LoginActivity::class.java)
    }

    /**
     * Goes through the no-argument toMainActivity, which this class forwards to the AppProvider
     * default.
     */
    override fun changeTeenMode() {
        toMainActivity()
    }

    override fun pauseRoomAudio(pause: Boolean) {
    }

    override fun <T : Activity> finishActivity(clz: Class<T>, enterAnim: Int, exitAnim: Int) {
        ActivityUtils.finishActivity(clz, enterAnim, exitAnim)
    }

    override fun getCurrentActivity(): Activity? {
        return GlobalFun.topActivity
    }

    override fun jumpHomeChatRoom() {
        super.jumpHomeChatRoom()
    }

    /**
     * Does nothing when no activity is on top; sets no flags, so the launcher is placed above the
     * current stack with the "reStart" extra set to true.
     */
    override fun reStartSplashActivity() {
        val activity = getCurrentActivity() ?: return
        val intent = Intent(activity, LauncherActivity::class.java)
        intent.putExtra("reStart", true)
        activity.startActivity(intent)
    }

    override fun toMainActivity(map: Map<String, Any?>) {
        super.toMainActivity(map)
    }

    override fun toMainActivity() {
        super.toMainActivity()
    }

    override fun toMainActivity(index: Int) {
        super.toMainActivity(index)
    }

    override fun notificationToMain(context: Context, index: Int) {
        super.notificationToMain(context, index)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun showAmountRechargeDialog(
        activity: Activity?,
        from: String?,
        listener: OnIDiamondsRechargeListener?
    ) {

    }

    override fun showAmountRechargeDialog(
        fragmentManager: FragmentManager?,
        activity: Activity?,
        from: String?,
        listener: OnIDiamondsRechargeListener?,
        rechargeListener: EnsureRechargeListener?
    ) {

    }

    override fun showRechargeMoneyDialog(activity: Activity?, listener: OnIDiamondsRechargeListener?) {

    }

    override fun showAmountRechargeDialog(
        fragmentManager: FragmentManager?,
        activity: Activity?,
        from: String?,
        map: Map<String, String>?,
        listener: OnIDiamondsRechargeListener?,
        type: String?
    ) {

    }

    override fun showRechargeMoneyDialog(
        activity: Activity?,
        listener: OnIDiamondsRechargeListener?,
        scene: String?
    ) {

    }

    override fun showVersionUpdateDialog(dismissCallback: () -> Unit) {
        // 日志: Flutter调用更新弹窗
        LogUtils.d("VersionUpdate", "========== Flutter调用更新弹窗 ==========")
        // Takes the last entry of Utils.getActivityList() rather than GlobalFun.topActivity, which
        // the other popups use.
        val activity = Utils.getActivityList().last
        LogUtils.d("VersionUpdate", "当前Activity: $activity")
        // shouldUpdateVersion is cleared only when the dialog can actually be shown. On the else
        // branch it stays set and dismissCallback is called at once.
        if (activity is AppCompatActivity) {
            // 设置shouldUpdateVersion为false
            BaseApp.instance.shouldUpdateVersion = false
            // 显示更新弹窗
            val updateBean = BaseApp.instance.updateBean
            LogUtils.d("VersionUpdate", "updateBean: forceUpdate=${updateBean.forceUpdate}, note=${updateBean.note}, url=${updateBean.url}")

            val dialog = VersionUpdateDialog.newInstance(
                forceUpdate = updateBean.forceUpdate,
                note = updateBean.note,
                url = updateBean.url,
            )
            // Set before show() so the first dismissal already reaches the caller.
            dialog.onDismissCallback = dismissCallback
            dialog.show(activity.supportFragmentManager, "VersionUpdateDialog")
            LogUtils.d("VersionUpdate", "Flutter触发的更新弹窗已显示")
        } else {
            LogUtils.e("VersionUpdate", "当前Context不是AppCompatActivity，无法显示弹窗")
            dismissCallback.invoke()
        }
    }

    override fun showTeenAlert(dismissCallback: () -> Unit) {
        val activity = GlobalFun.topActivity ?: return dismissCallback()
        // The verification status is read once, when the alert is built; a real-name check
        // finished while the alert is open does not change hasVerified.
        val hasVerified = LoginUtils.getRealnameStatus() == "1"
        XPopup.Builder(activity)
            .dismissOnTouchOutside(false)
            .isDestroyOnDismiss(true)
            .asCustom(
                TeenDialog(
                    activity,
                    hasVerified,
                    openTeenModel = {
                        // 开启/关闭青少年模式
                        ProviderUtil.flutterProvider.jumpFlutterPage("teenOpenPage")
                    },
                    verify = {
                        if (!hasVerified) {
                            // Opens the auth page only for unverified users; for verified users
                            // tapping verify does nothing here.
                            ProviderUtil.flutterProvider.jumpFlutterPage("authpage")
                        }
                    },
                    dismissCallback = dismissCallback,
                ),
            )
            .show()
    }

    override fun showRegisterGiftPop(
        params: List<Map<String, Any?>>,
        dismissCallback: () -> Unit
    ) {
        // All maps are converted before the top-activity check, so a bad map fails even when no
        // dialog would be shown.
        val data = mutableListOf<GiftEntity>()
        for (map in params) {
            data.add(GiftEntity.fromMap(map))
        }
        val activity = GlobalFun.topActivity ?: return dismissCallback()
        // Neither outside touch nor the back key closes this dialog; it ends only through receive
        // or its own dismiss.
        XPopup.Builder(activity)
            .dismissOnTouchOutside(false)
            .dismissOnBackPressed(false)
            .asCustom(
                RegisterGiftDialog(
                    activity,
                    data,
                    receiveListener = {
                        receiveGift(dismissCallback = dismissCallback)
                    },
                    dismissListener = {
                        dismissCallback.invoke()
                        showRegisterGiftFloatView(params, dismissCallback)
                    },
                ),
            )
            .show()
    }

    /**
     * The float view's click reopens the register dialog with the same params and callback.
     * Because dismissing that dialog brings the float view back, this loop can repeat, and
     * dismissCallback runs on each dismissal.
     */
    override fun showRegisterGiftFloatView(
        params: List<Map<String, Any?>>,
        dismissCallback: () -> Unit
    ) {
        // closeCallback is empty, so closing the float view ends the loop without calling
        // dismissCallback.
        RegisterGiftFloatView(
            clickCallback = {
                showRegisterGiftPop(params, dismissCallback)
            },
            closeCallback = {

            },
        ).show()
    }

    /**
     * The popup is shown only while MainActivity.currentTab is 0. In every other case, and when
     * there is no top activity, the method returns without calling dismissCallback.
     */
    override fun showHomeUserPop(model: UserPopEntity, dismissCallback: (Boolean) -> Unit) {
        if (MainActivity.currentTab == 0) {
            val activity = GlobalFun.topActivity ?: return
            XPopup.Builder(activity)
                .dismissOnTouchOutside(false)
                .isDestroyOnDismiss(true)
                .asCustom(
                    HomeUserPopView(
                        activity,
                        model,
                        dismissCallback = dismissCallback,
                    ),
                )
                .show()
        }
    }

    override fun showHomePeoplePop(
        model: HomePeoplePopEntity,
        dismissCallback: () -> Unit
    ) {
        val activity = GlobalFun.topActivity ?: return dismissCallback()
        XPopup.Builder(activity)
            .dismissOnTouchOutside(false)
            .isDestroyOnDismiss(true)
            .asCustom(
                HomePeoplePopView(
                    activity,
                    model,
                    onDismissCallback = dismissCallback,
                ),
            )
            .show()
    }

    /**
     * Unlike the other popups, this one closes on an outside touch and has no callback to report
     * closing.
     */
    override fun complateInfoJump() {
        val activity = GlobalFun.topActivity ?: return
        XPopup.Builder(activity)
            .dismissOnTouchOutside(true)
            .isDestroyOnDismiss(true)
            .asCustom(
                ImproveInformationPopView(
                    context = activity,
                ),
            )
            .show()
    }

    override fun showHomeActivePop(
        model: HomeActivePopEntity,
        dismissCallback: () -> Unit
    ) {
        val activity = GlobalFun.topActivity ?: return dismissCallback()
        XPopup.Builder(activity)
            .dismissOnTouchOutside(false)
            .isDestroyOnDismiss(true)
            .asCustom(
                HomeActivePopView(
                    mContext = activity,
                    model,
                    dismissCallback,
                ),
            )
            .show()
    }

    /**
     * The request runs in AppScope.scope and sends the login token. A successful result is passed
     * to showReceivedGiftPop. A failed request shows errMsg as a toast, and a result that is not a
     * success shows nothing; in neither case is dismissCallback called here.
     */
    private fun receiveGift(dismissCallback: () -> Unit) {
        launchRequest(AppScope.scope, {
            val apiService = RetrofitEngine.createPoseidonService(AppService::class.java)
            val result = apiService.receiveGift(LoginUtils.getToken())
            if (result.isSuccess) {
                showReceivedGiftPop(result.data, dismissCallback)
            }
        }, {
            ToastUtils.showShort(it.errMsg)
        })
    }

    /**
     * Shows what came with the received gift (on the main thread; the answer arrives on an IO
     * thread), then calls dismissCallback once it is closed (at once when there is nothing to
     * show or no screen to show it on).
     */
    private fun showReceivedGiftPop(data: List<RoomRecommendEntity>?, dismissCallback: () -> Unit) {
        val activity = GlobalFun.topActivity
        // A null or empty gift list counts the same as no screen: dismissCallback runs right away
        // and no dialog is built.
        if (activity == null || data.isNullOrEmpty()) {
            dismissCallback.invoke()
            return
        }
        activity.runOnUiThread {
            XPopup.Builder(activity)
                .isDestroyOnDismiss(true)
                .asCustom(ReceivedGiftDialog(activity, data, dismissCallback))
                .show()
        }
    }
}
