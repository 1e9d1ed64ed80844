package com.chat.app

import android.content.Intent
import android.text.TextUtils
import android.view.View
import com.chat.app.databinding.ActivityMainV2Binding
import com.chat.app.firebase.MyPushEventUtils
import com.chat.base.anim.ResourcesDownloadTask
import com.chat.base.base.BaseViewBindingActivity
import com.chat.base.event.EventBusEntity
import com.chat.base.ktx.handleUrlJump
import com.chat.base.ktx.setOnNoDoubleClickListener
import com.chat.base.provider.ProviderUtil
import com.chat.base.util.LogUtils
import com.chat.base.util.LoginUtils
import com.chat.base.util.SPUtils
import com.gyf.immersionbar.ImmersionBar
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 主页: four Flutter tabs in [ActivityMainV2Binding.mainViewPager] (0 首页, 1 动态, 2 消息, 3 我的,
 * see MainAdapter) under the Flutter tab bar page (tabbarPage) in flutterTabbarContainer.
 *
 * Opened through ARouter "/app_internal/main_activity" (AppProviderImpl.toMainActivity) or by
 * intent (notificationToMain, AgoraCallService). Extras: "changeMainTab" (tab index),
 * "is_has_anim" ("1" fades out the launch cover), "jump_type" + "touid" (onechat opens that chat),
 * "start_ad" (url of the clicked splash ad) and "event" (push extras, handed to MyPushEventUtils).
 * While it is on top, tab changes arrive through EventBus ("changeMainTab").
 */
class MainActivity : BaseViewBindingActivity<ActivityMainV2Binding>() {

    companion object {
        /**
         * 当前选中的 tab; read by AppProviderImpl.showHomeUserPop (the home pop shows on tab 0 only).
         */
        @JvmStatic
        var currentTab = 0
    }

    override fun hasHeader(): Boolean = false

    override fun initStatusBar() {
        ImmersionBar.with(this).statusBarDarkFont(false)
            .statusBarColor(com.chat.base.R.color.REAL_TRANSPARENT).init()
    }

    override fun generateViewBinding(): ActivityMainV2Binding {
        return ActivityMainV2Binding.inflate(layoutInflater)
    }

    override fun initView() {
        EventBus.getDefault().register(this)

        val adapter = MainAdapter(this)
        getMBinding().mainViewPager.adapter = adapter
        // Tabs change only through the tab bar, never by swiping; all four pages stay alive.
        getMBinding().mainViewPager.isUserInputEnabled = false
        getMBinding().mainViewPager.offscreenPageLimit = adapter.itemCount

        // The tab bar itself is a Flutter page; it asks for tab changes through
        // HomePageFlutterPlugin "jumpToIndexTabPage".
        if (supportFragmentManager.findFragmentById(R.id.flutter_tabbar_container) == null) {
            supportFragmentManager.beginTransaction()
                .replace(
                    R.id.flutter_tabbar_container,
                    ProviderUtil.getFlutterProvider().providerTabbarPageFragment()
                )
                .commitAllowingStateLoss()
        }

        getMBinding().viewMask.visibility = View.GONE
        getMBinding().ivFinger.visibility = View.GONE

        // Coming from the launcher, the launch cover stays over the first frame and fades out.
        if (intent?.getStringExtra("is_has_anim") == "1") {
            getMBinding().llLaunchMain.visibility = View.VISIBLE
            getMBinding().llLaunchMain.animate().alpha(0f).setDuration(300).withEndAction {
                getMBinding().llLaunchMain.visibility = View.GONE
            }.start()
        } else {
            getMBinding().llLaunchMain.visibility = View.GONE
        }

        // A user already logged in at start gets the IM socket observer here; login screens
        // register it after their own login.
        ProviderUtil.getIMProvider().registerImSocketObserver()
        // The animation resource packages are fetched and checked once the user is in.
        ResourcesDownloadTask.start(LoginUtils.getAppStartBean()?.resource_version)

        // A new main screen starts on the first page unless the intent names another tab.
        currentTab = 0
        handleIntent(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        handleIntent(intent)
    }

    /**
     * Applies the extras the launcher, the providers and the push helper hand on.
     */
    private fun handleIntent(intent: Intent?) {
        intent ?: return
        switchTab(intent.getIntExtra("changeMainTab", currentTab))

        // 外链打开单聊 (LauncherFromLinkActivity jump_type=onechat)
        val jumpType = intent.getStringExtra("jump_type") ?: ""
        val touid = intent.getStringExtra("touid") ?: ""
        if (jumpType == "onechat" && !TextUtils.isEmpty(touid)) {
            ProviderUtil.getIMProvider().jumpChatActivity(touid)
        }

        // 点击了开屏广告
        intent.getStringExtra("start_ad")?.let { url ->
            if (url.isNotEmpty()) handleUrlJump(this, url, " ")
        }

        // 推送/外部带入的事件
        intent.getStringExtra("event")?.let { event ->
            if (event.isNotEmpty()) MyPushEventUtils(this).doEvent(event)
        }
        // Each extra is acted on once; a later onNewIntent brings its own.
        intent.removeExtra("jump_type")
        intent.removeExtra("touid")
        intent.removeExtra("start_ad")
        intent.removeExtra("event")
    }

    /**
     * 切换 tab; an index outside 0..3 is ignored.
     */
    private fun switchTab(index: Int) {
        if (index < 0 || index >= (getMBinding().mainViewPager.adapter?.itemCount ?: 0)) return
        currentTab = index
        getMBinding().mainViewPager.setCurrentItem(index, false)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: EventBusEntity<*>) {
        when (event.action) {
            // AppProviderImpl.toMainActivity / MyPushEventUtils
            "changeMainTab" -> (event.data as? Int)?.let { switchTab(it) }
            // HomePageFlutterPlugin "showBottomBarOverlay"
            "bottombar_overlay" -> {
                val isShow = event.data as? Boolean ?: false
                getMBinding().viewMask.visibility = if (isShow) View.VISIBLE else View.GONE
            }
            // HomePageFlutterPlugin "showEnterRoomGuide": 公聊房新手指引
            "party_finger_guide" -> showPartyFingerGuide(event.data?.toString() ?: "")
        }
    }

    /**
     * Shows the finger guide once; a tap enters the party room. "has_showed_finger_guide_party"
     * is what HomePageFlutterPlugin "hadGuideEnterRoom" reports back to Flutter.
     */
    private fun showPartyFingerGuide(roomId: String) {
        if (TextUtils.isEmpty(roomId)) return
        if (SPUtils.getDefaultInstance().getBoolean("has_showed_finger_guide_party", false)) return
        LogUtils.logMessage("MainActivity", "party finger guide: $roomId")
        getMBinding().ivFinger.visibility = View.VISIBLE
        getMBinding().ivFinger.setOnNoDoubleClickListener {
            getMBinding().ivFinger.visibility = View.GONE
            SPUtils.getDefaultInstance().putBoolean("has_showed_finger_guide_party", true)
            ProviderUtil.getFlutterProvider().jumpChatRoom(roomId, "")
        }
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
}
