/*
 * Declares the app-level services that other modules reach through ARouter: navigation, activity
 * finishing, dialogs, recharge popups and account actions. Several overloads have default bodies
 * that fill in zero indexes, zero animations or empty maps, then call the one abstract overload
 * that implementations must provide. Callers can therefore use the short forms, while
 * implementations write only the full form.
 */
package com.chat.base.provider

import android.app.Activity
import android.content.Context
import androidx.fragment.app.FragmentManager
import com.alibaba.android.arouter.facade.template.IProvider
import com.chat.base.entity.HomeActivePopEntity
import com.chat.base.entity.HomePeoplePopEntity
import com.chat.base.entity.UserPopEntity
import com.chat.base.listener.EnsureRechargeListener
import com.chat.base.listener.OnIDiamondsRechargeListener

/**
 * Extending IProvider lets ARouter create and hand out the implementation as a service.
 */
interface AppProvider : IProvider {
    /**
     * 获取渠道名称
     */
    fun getChannelName(): String

    /**
     * finish除最新一个之外的所有activity
     */
    fun finishAllActivitiesExceptNewest()

    /**
     * Calls the three-argument overload with 0 for both animation resources.
     */
    fun <T : Activity> finishActivity(clz: Class<T>) {
        finishActivity(clz, 0, 0)
    }

    /**
     * The default values of 0 in this declaration apply to callers; implementations cannot add
     * defaults of their own.
     */
    fun <T : Activity> finishActivity(clz: Class<T>, enterAnim: Int = 0, exitAnim: Int = 0)

    /**
     * Calls toMainActivity(0), which then calls toMainActivity(0, mapOf()), so both steps end in
     * the abstract overload.
     */
    fun toMainActivity() {
        toMainActivity(0)
    }

    /**
     * Pairs the given params with tab index 0.
     */
    fun toMainActivity(params: Map<String, Any?>) {
        toMainActivity(0, params)
    }

    fun toMainActivity(index: Int) {
        toMainActivity(index, mapOf())
    }

    /**
     * 切换到主页
     */
    fun toMainActivity(index: Int, params: Map<String, Any?>)

    /**
     * 获取域名
     */
    fun getCompanyHost(): String

    /**
     * 退出登录
     */
    fun logout()

    /**
     * 重置启动页activity
     */
    fun reStartSplashActivity()

    /**
     * 跳转到信息更新页面
     */
    fun complateInfoJump()

    /**
     * Returns null when no current activity is available.
     */
    fun getCurrentActivity(): Activity?


    fun notificationToMain(context: Context, index: Int) {
        // Passes an empty map, so implementations get non-null params.
        notificationToMain(context, index, mapOf())
    }

    fun notificationToMain(context: Context, index: Int, params: Map<String, Any?>)

    /**
     * The context and order id may be null, so implementations must check them.
     */
    fun OrderNodeDialog(mContext: Context?, orderid: String?, nodeId: Int)

    /**
     * 显示主页用户弹窗
     */
    fun showHomeUserPop(model: UserPopEntity, dismissCallback: ((isFocus: Boolean) -> Unit))

    /**
     * These callbacks take no arguments, unlike showHomeUserPop, which reports whether a follow
     * happened.
     */
    fun showHomePeoplePop(model: HomePeoplePopEntity, dismissCallback: (() -> Unit))

    fun showHomeActivePop(model: HomeActivePopEntity, dismissCallback: (() -> Unit))

    /**
     * 显示版本更新弹窗
     */
    fun showVersionUpdateDialog(dismissCallback: () -> Unit = {})

    /**
     * 青少年模式的提示
     */
    fun showTeenAlert(dismissCallback: () -> Unit)

    /**
     * 预注册奖励弹窗
     */
    fun showRegisterGiftPop(param: List<Map<String, Any?>>, dismissAction: () -> Unit)

    fun showRegisterGiftFloatView(params: List<Map<String, Any?>>, dismissCallback: (() -> Unit))

    fun jumpSettingActivity()

    fun changeTeenMode()

    fun jumpAccusation(type: String, toUid: String, content: String)

    /**
     * 显示充值弹窗
     */
    fun showAmountRechargeDialog(
        fragmentManager: FragmentManager?,
        activity: Activity?,
        from: String?,
        prams: Map<String, String>?,
        listener: OnIDiamondsRechargeListener?,
        serviceType: String?
    )

    /**
     * 显示充值弹窗
     */
    fun showAmountRechargeDialog(
        activity: Activity?,
        from: String?,
        listener: OnIDiamondsRechargeListener?
    )

    /**
     * 显示充值弹窗
     */
    fun showAmountRechargeDialog(
        fragmentManager: FragmentManager?,
        activity: Activity?,
        from: String?,
        listener: OnIDiamondsRechargeListener?,
        ensureRechargeListener: EnsureRechargeListener?
    )

    /**
     * Calls of the two-argument form do not fall through to the three-argument one; each form
     * needs its own implementation.
     */
    fun showRechargeMoneyDialog(activity: Activity?, listener: OnIDiamondsRechargeListener?)
    fun showRechargeMoneyDialog(
        activity: Activity?,
        listener: OnIDiamondsRechargeListener?,
        rechargeScene: String?
    )

    //暂停拉流
    fun pauseRoomAudio(isPause: Boolean)


    /**
     * Empty default body, so only implementations that care about permission results need to
     * override it.
     */
    fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
    }

    fun getApplicationId(): String

    /**
     * Empty default body; this does nothing unless overridden.
     */
    fun jumpHomeChatRoom() {

    }

}
