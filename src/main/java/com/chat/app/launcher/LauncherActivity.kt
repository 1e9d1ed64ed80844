/*
 * Runs the launch screen. onCreate records an invite code from the launch intent, then
 * startLoading asks a view model, shared at application scope, for third-party SDK settings and
 * app-start data. Two observers set up in initView handle the replies. A good SDK reply stores the
 * settings and starts Agora; a failed one shows a retry view. The app-start reply caches account
 * and feature flags, then handleAppStart shows one rotating splash ad with a three-second skip
 * countdown or goes straight to enterMain, which picks login, gender selection or the main screen.
 */
package com.chat.app.launcher

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Environment
import android.text.TextUtils
import android.view.View
import android.view.ViewStub
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.chat.app.databinding.ActivityLauncherBinding
import com.chat.base.R
import com.chat.base.base.BaseApp
import com.chat.base.base.BaseViewBindingActivity
import com.chat.base.bean.AppStartBean
import com.chat.base.bean.AppStartBean.AppSlideBean
import com.chat.base.bean.RspThirdSDKConfig
import com.chat.base.constant.Constants
import com.chat.base.constant.ThirdSDKConfig
import com.chat.base.imageload.DFImage
import com.chat.base.ktx.GlobalFun
import com.chat.base.ktx.GlobalVal
import com.chat.base.ktx.setOnNoDoubleClickListener
import com.chat.base.logreport.LogReport
import com.chat.base.network.DebugViewDialog
import com.chat.base.network.debugLog
import com.chat.base.util.CheckVersionUpdate
import com.chat.base.util.CommonUtil
import com.chat.base.util.FileSizeUtil
import com.chat.base.util.LogUtils
import com.chat.base.util.LoginUtils
import com.chat.base.util.SPUtils
import com.chat.base.util.ToastUtils
import com.chat.base.util.statusbar.StatusBarCompat
import com.chat.base.provider.ProviderUtil
import com.chat.login.ui.login.MyInstallReferrerUtils
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.gyf.immersionbar.ImmersionBar
import com.norravo.agoralib.AgoraManger
import java.io.File
import kotlinx.coroutines.launch

class LauncherActivity : BaseViewBindingActivity<ActivityLauncherBinding>() {

    override fun hasHeader(): Boolean = false

    /**
     * Taken from the application object's view model store rather than this activity's, so its
     * LiveData are not tied to this activity's own store.
     */
    private val launcherVM: LauncherVM = ViewModelProvider(BaseApp.getInstance()).get(LauncherVM::class.java)
    /**
     * True from startLoading until the SDK-config reply arrives; the retry button checks it to
     * block overlapping requests.
     */
    private var loading = false
    /**
     * Held so the skip, ad-click and finish paths can cancel it, which stops a second enterMain
     * from the countdown.
     */
    private var skipTimer: CountDownTimer? = null
    /**
     * Null until the first failure; showRetryView uses it to inflate the error layout and bind the
     * retry button only once.
     */
    private var errorStub: ViewStub? = null

    /** 本地记录上次显示的广告 ID */
    private var lastAdId = SPUtils.getInstance().getString("LastSplashAdId", "")

    /**
     * Transparent status bar with light icons, so the splash art shows behind it.
     */
    override fun initStatusBar() {
        ImmersionBar.with(this).statusBarDarkFont(false)
            .statusBarColor(R.color.REAL_TRANSPARENT).init()
    }

    /**
     * Registers the reply handlers that startLoading's two requests feed into.
     */
    override fun initView() {
        MyInstallReferrerUtils.initialize(this)

        // Debug builds hide the name text and logo image.
        if (CommonUtil.isDebugBuild()) {
            getMBinding().nameText.visibility = View.GONE
            getMBinding().logoImage.visibility = View.GONE
        }

        // Every reply clears loading, whether it succeeded or failed, so the retry button works
        // again.
        launcherVM.fetchThirdSDKConfigResult.observeForever(this) { response ->
            loading = false
            if (response.isSuccess) {
                lifecycleScope.launch {
                    errorStub?.visibility = View.GONE
                }
                response.data?.let { info ->
                    SPUtils.getInstance().put("activityUrl", info.activity_url)
                    // These values are written to shared preferences before the config is applied,
                    // so other code can read them back later.
                    SPUtils.getInstance().put("lowerMemoryLimit", info.source_limit_size)
                    // ThirdSDKConfig must be filled before initAgora, which reads agoraAppId from
                    // it.
                    ThirdSDKConfig.applyConfig(info)
                    applySdkConfig(info)
                    initAgora()
                }
            } else {
                // Failure path: shows the server message and swaps the progress UI for the retry
                // view.
                lifecycleScope.launch {
                    ToastUtils.showShort(response.msg)
                    showRetryView()
                }
            }
        }

        // Handles the app-start reply: caches flags and user data, then hands the bean to
        // handleAppStart to pick the next screen.
        launcherVM.appStartLiveData.observeForever(this) { bean ->
            lifecycleScope.launch {
                // Stored as a string; the empty-string concatenation turns the value into text.
                SPUtils.getInstance()
                    .put("getIsFirstFacebook", "" + bean.is_first_facebook)
                LoginUtils.setBinsw(bean.binsw)
                LogUtils.logInfo("appStartLiveData:" + bean.toString())
                bean?.let {
                    LoginUtils.cacheAppStart(it)
                    CheckVersionUpdate.checkUpdate(this@LauncherActivity, it.app_version, true)
                }

                // 仅在返回结果非空且不为空串时更新
                bean.need_real_name?.takeIf { it.isNotEmpty() }?.let {
                    // A null or empty need_real_name leaves the stored value as it was.
                    LoginUtils.setNeedRealName(it)
                }
                LoginUtils.setUnderReview(bean.isAppUnderReview)

                // 保存用户信息并补充必要字段
                bean.user_info?.let { user ->
                    user.token = bean.token
                    // The new user object gets the token from the bean and keeps is_new_user from
                    // the stored user, because that flag is copied from the old record before
                    // saving.
                    LoginUtils.getUserInfo()?.let { user.is_new_user = it.is_new_user }
                    LoginUtils.saveUserInfo(user)
                    LoginUtils.updateUserInfo()
                    LoginUtils.setUserInfoExtra(user)
                }

                SPUtils.getInstance().put("apex_status", bean.apex_status)
                SPUtils.getInstance().put("apex_img_url", bean.apex_img_url)
                // Live is switched on only when live_state is exactly "1"; any other value or null
                // turns it off.
                GlobalVal.liveSwitch.setValue(TextUtils.equals(bean.live_state, "1"))

                bean.auto_jump_room_id?.let { GlobalVal.cachedTarget = it }
                // The room array is stored as JSON text.
                bean.auto_jump_room_arr?.let {
                    LoginUtils.setAutoJumpRoomJson(GlobalFun.toJson2(it))
                }

                // 信息准备完毕，交给后续流程处理进入/广告展示
                handleAppStart(bean)
                // Runs after handleAppStart, so enterMain can start while this bean is still being
                // saved.
                LoginUtils.saveAppStart(bean)

                if (DebugViewDialog.isEnabled()) {
                    debugLog("接口响应成功，准备进入主页")
                }
            }
        }
    }

    /** 防重复显示广告 */
    private var adShown = false
    /**
     * Set by the first tap on the ad, even if that tap does nothing because the user is logged out
     * or no url is set; later taps are ignored and the countdown goes on to enterMain.
     */
    private var adClicked = false


    /**
     * 拉取完配置后处理是否展示广告或直接进入主页
     */
    private fun handleAppStart(mModel: AppStartBean) {
        // A relaunch flagged with reStart only closes this screen, with no ad and no navigation.
        val reStart = intent?.getBooleanExtra("reStart", false) ?: false

        // 重启则直接结束
        if (reStart) {
            finish()
            return
        }

        // 选择本次要展示的广告
        val ad = selectSplashAd(mModel)
        // An ad with no image path counts as no ad.
        if (ad == null || ad.nohref_path.isNullOrEmpty()) {
            enterMain()
            return
        }

        // If building the ad view throws, the user is sent on rather than left on the splash.
        try {
            showSplashAd(ad)
        } catch (e: Exception) {
            e.printStackTrace()
            enterMain()
        }
    }

    /** 展示启动广告 */
    private fun showSplashAd(ad: AppSlideBean) {
        // Guards against a second app-start reply showing the ad twice or starting a second timer.
        if (adShown) return
        adShown = true
        skipTimer?.cancel()
        skipTimer = null

        // The elvis fallback is never reached here because handleAppStart rejects a null or empty
        // path.
        val adPicUrl = ad.nohref_path ?: ""
        getMBinding().rlSplashAd.visibility = View.VISIBLE

        // 加载图片
        DFImage.displayImage(getMBinding().ivStart, adPicUrl)

        LogReport.reportActionParams(
            "launch_ad", mutableMapOf(
                "action" to "M5000",
                "ad_id" to ad.id,
                "ad_title" to ad.title
            )
        )

        // Skip cancels the timer before leaving so onFinish cannot call enterMain a second time,
        // and reports action M5002.
        getMBinding().tvSkip.setOnNoDoubleClickListener {
            skipTimer?.cancel(); skipTimer = null
            LogReport.reportActionParams(
                "launch_ad", mutableMapOf(
                    "action" to "M5002",
                    "ad_id" to ad.id,
                    "ad_title" to ad.title
                )
            )
            enterMain()
        }

        // 倒计时 3 秒
        getMBinding().tvSkip.text = getString(R.string.s_skip).format("3")
        // Three seconds with one-second ticks; onFinish hides the skip label and enters the main
        // flow.
        skipTimer = object : CountDownTimer(3000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Rounds up to whole seconds, for example 2400 ms gives 3399 / 1000 = 3 and 1200
                // ms gives 2, so the label never shows 0 while ticking.
                val sec = (millisUntilFinished + 999) / 1000
                getMBinding().tvSkip.text = getString(R.string.s_skip).format(sec.toString())
            }

            override fun onFinish() {
                skipTimer = null
                getMBinding().tvSkip.visibility = View.GONE
                enterMain()
            }
        }
        skipTimer?.start()
        getMBinding().tvSkip.visibility = View.VISIBLE

        getMBinding().rlSplashAd.setOnNoDoubleClickListener {

            // 检查 adClicked 标记
            if (adClicked) return@setOnNoDoubleClickListener
            adClicked = true

            // 已登录且配置了跳转 url 时跳转
            if (LoginUtils.isLoggedIn() && !TextUtils.isEmpty(ad.url)) {
                // Only a logged-in user with a non-empty ad url leaves early; the url goes on as
                // start_ad (action M5001).
                skipTimer?.cancel(); skipTimer = null
                LogReport.reportActionParams(
                    "launch_ad", mutableMapOf(
                        "action" to "M5001",
                        "ad_id" to ad.id,
                        "ad_title" to ad.title
                    )
                )
                enterMain(ad.url)
            } else {
                // The logged-out or no-url case only logs; the countdown still runs to onFinish.
                LogUtils.logWithTag("Launcher_AD", "未登录或未绑定手机号或没配置跳转url: ${LoginUtils.isLoggedIn()}, ${LoginUtils.isPhoneBound()}, ${ad.url}")
            }
        }
    }

    /** 提交网络请求 */
    private fun startLoading() {
        // The connecting text and progress bar show only on the first launch; the flag is set
        // right after, so retries and later launches skip them.
        if (!SPUtils.getInstance().getBoolean("not_first_time_open_app", false)) {
            getMBinding().connectingServerText.visibility = View.VISIBLE
            getMBinding().progressBar.visibility = View.VISIBLE
        }
        SPUtils.getInstance().put("not_first_time_open_app", true)
        loading = true
        // Both requests go out at once. The config reply only clears loading and applies settings,
        // while the app-start reply decides navigation, so either may arrive first.
        launcherVM.fetchThirdSDKConfig()   // 1 拉第三方 SDK 配置
        launcherVM.appStart()          // 2 拉 AppStart，完成之后再根据结果决定是否显示开屏图
    }

    /**
     * 从 AppStartBean 中选取广告：
     * 1. 如果列表为空 → 返回 null
     * 2. 如果只有一条 → 如果它的 id == lastAdId，循环回到它自身
     * 3. 如果有多条 → 从第一条开始，若某条的 id == lastAdId，就取下一条；到末尾再循环回到第一条
     */
    private fun selectSplashAd(mModel: AppStartBean): AppSlideBean? {
        // Rotates through the list across launches by using the id stored from the last launch.
        val slideList = mModel.app_slide
        // A null or empty list means no ad.
        if (slideList.isNullOrEmpty()) return null

        // The first slide is the default when no slide matches lastAdId.
        var selected = slideList[0]
        var idx = 0
        // idx counts positions up to the match, so the match is followed by the next slide. For
        // example, with [A, B, C] and lastAdId = B, idx becomes 2 and C is picked. With lastAdId =
        // C, idx becomes 3 and 3 % 3 picks A. A single slide wraps to itself.
        for (ad in slideList) {
            if(ad.id == lastAdId) {
                idx++
                selected = slideList[idx % slideList.size]
                break
            }
            idx++
        }
        LogUtils.logDebug("展示广告页 ${selected.href_path}")
        LogUtils.logDebug("展示广告页 ${selected.nohref_path}")
        // Saved in memory and in preferences so the next launch moves on one slide; a slide with a
        // null id is stored as an empty string.
        lastAdId = selected.id ?: ""
        SPUtils.getInstance().put("LastSplashAdId", selected.id ?: "")

        return selected
    }

    /** 进入主页、登录页或完善信息页 */
    private fun enterMain(adUrl: String? = null) {
        // Logged-out users go to login; nothing below runs for them.
        if (!LoginUtils.isLoggedIn()) {
            navigateToLogin()
            return
        }

        // Beauty resources are set up only for logged-in users, before the gender check.
        ProviderUtil.getFlutterProvider().initBeautyResource()

        val sex = LoginUtils.getSex()
        // A missing sex or "0" sends the user to gender selection and closes this screen.
        if (sex.isNullOrEmpty() || sex == "0") {
            ProviderUtil.getLoginProvider().selectGender(LoginUtils.getName())
            finish();
            return
        }
        val startAd = intent?.getStringExtra("start_ad")
        // 获取之前的event数据
        val preEventData = intent?.getStringExtra("event")
        // is_has_anim is always "1"; the other keys are added only when the launch intent supplies
        // them.
        val args = mutableMapOf<String, String>()
        args["is_has_anim"] = "1"
        // jump_type and touid are forwarded only as a pair, where both are non-empty; the string
        // extras are checked first, then the extras bundle.
        val jumpType = intent?.getStringExtra("jump_type") ?: ""
        val touid = intent?.getStringExtra("touid") ?: ""
        if (!TextUtils.isEmpty(jumpType) && !TextUtils.isEmpty(touid)) {
            args["jump_type"] = jumpType
            args["touid"] = touid
        } else {
            val bundle = intent?.extras
            val bundlejumpType = bundle?.getString("jump_type") ?: ""
            val bundletouid = bundle?.getString("touid") ?: ""
            if (!TextUtils.isEmpty(bundlejumpType) && !TextUtils.isEmpty(bundletouid)) {
                args["jump_type"] = bundlejumpType
                args["touid"] = bundletouid
            }
        }
        // Set only when the user tapped the ad.
        adUrl?.let { args["start_ad"] = it }
        intent.getStringExtra("event")?.let { args["event"] = it }
        // When the intent had neither an event extra nor a start_ad extra, every extra is packed
        // into JSON as event. This replaces the event value set on the line above.
        if (TextUtils.isEmpty(preEventData) && TextUtils.isEmpty(startAd)) {
            intent?.extras?.let { bundle ->
                args["event"] = bundleToJson(bundle)
            }
        }

        // The main screen receives the args map; this activity is not finished on this path.
        ProviderUtil.getAppProvider().toMainActivity(args)
    }

    /**
     * Builds a flat JSON object of string values. For example, extras {touid=7} become
     * {"touid":"7"}, and a null value becomes the text "null".
     */
    private fun bundleToJson(bundle: Bundle): String {
        val gson = Gson()
        val jsonObject = JsonObject()

        for (key in bundle.keySet()) {
            jsonObject.addProperty(key, bundle.get(key).toString())
        }

        return gson.toJson(jsonObject)
    }

    /** 加载启动失败界面 */
    private fun showRetryView() {
        getMBinding().progressBar.visibility = View.GONE
        getMBinding().connectingServerText.visibility = View.GONE
        getMBinding().rlSplashAd.visibility = View.GONE
        // Setting a ViewStub visible inflates it, so the retry button can only be looked up after
        // that.
        if (errorStub == null) {
            errorStub = getMBinding().errorStub
            errorStub?.visibility = View.VISIBLE
            // A retry is refused with a toast while a config request is still pending.
            findViewById<View>(com.chat.app.R.id.btn_re_try).setOnNoDoubleClickListener {
                if (!loading) startLoading()
                else ToastUtils.showShortMessage(getString(R.string.do_not_click_again))
            }
        } else {
            errorStub?.visibility = View.VISIBLE
        }
    }

    /** 跳转登录 */
    private fun navigateToLogin() {
        ProviderUtil.getLoginProvider().toLogin()
    }

    /// region 常量 / 默认目录
    private fun initCachePaths() {
        // Internal cache is used when external storage is not mounted or has no cache dir;
        // otherwise the external cache is used.
        Constants.cacheRootPath =
            if (Environment.getExternalStorageState() != Environment.MEDIA_MOUNTED) {
                cacheDir.absolutePath
            } else if (externalCacheDir != null) {
                externalCacheDir!!.absolutePath
            } else {
                cacheDir.absolutePath
            }
        // All of these sit under the app's private files directory in a minting subfolder.
        Constants.newGiftDir = "${filesDir.path}/minting/newGift/"
        Constants.downloadDir = "${filesDir.path}/minting/download/"
        Constants.cacheDir = "${filesDir.path}/minting/"
        Constants.giftDir = "${filesDir.path}/minting/gift/"
        Constants.zipDir = "${filesDir.path}/minting/zip/"

        // Only this directory is created here; the minting folders above are only named.
        Constants.appCachePath = "${cacheDir.absolutePath}/app"
        if (!File(Constants.appCachePath).exists()) {
            File(Constants.appCachePath).mkdirs()
        }
    }

    /** 环境初始化 */
    private fun prepareEnvironment() {
        initCachePaths()
        emptyHook()
    }

    private fun emptyHook() {
    }

    /** 第三方 SDK 配置应用 */
    private fun applySdkConfig(model: RspThirdSDKConfig) {
    }

    /** Agora 初始化 */
    private fun initAgora() {
        val sdkConfig = ThirdSDKConfig
        // Agora starts only when the config supplied a non-empty app id.
        if (sdkConfig.agoraAppId.isNotEmpty()) {
            AgoraManger.initEngine(
                applicationContext,
                sdkConfig.agoraAppId
            )
        }
    }

    /**
     * The launch intent's data and extras drive invite-code capture here and routing later in
     * enterMain.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (DebugViewDialog.isEnabled()) {
            debugLog("进入闪屏页")
        }

        // 获取当前 Intent 的 Data URI
        val intent: Intent? = intent
        val uri: Uri? = intent?.data

        // 从Data URI中获取pid_code参数
        var pidCode = uri?.getQueryParameter("pid_code")

        // 如果Data URI中没有pid_code，则尝试从额外数据中获取
        if (pidCode.isNullOrEmpty()) {
            // The data URI's pid_code wins; the extra is used only when the URI has none.
            pidCode = intent?.getStringExtra("pid_code")
        }

        // 保存邀请码
        if (!pidCode.isNullOrEmpty() && !pidCode.contains("utm_content") && !pidCode.contains("utm_source")) {
            // Values containing utm_content or utm_source are not stored as an invite code.
            MyInstallReferrerUtils.setReferrer(pidCode)
            //如果已经登录则绑定邀请码
            if (LoginUtils.isLoggedIn()) {
                // Already logged-in users get the invite code bound right away.
                launcherVM.openToBindBD(pidCode)
            }
        }

        // Requests start before the environment setup and before the low-storage check, so they
        // are already in flight if this screen closes.
        startLoading()
        prepareEnvironment()

        StatusBarCompat.applyStatusBar(this)

        // 判断手机存储是否不足
        val isLowStorage = FileSizeUtil.isLowStorage()
        // On low storage the screen closes without the H1900 report.
        if (isLowStorage) {
            finish()
            return
        }

        LogReport.reportActionParams(
            "RL_process", mutableMapOf(
                "action" to "H1900"
            )
        )
    }

    /**
     * Inflates the launcher layout; the view fields used above come from this binding.
     */
    override fun generateViewBinding(): ActivityLauncherBinding {
        return ActivityLauncherBinding.inflate(layoutInflater)
    }
}
