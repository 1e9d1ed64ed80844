/*
 * Hosts the FlutterBoost pages that pushFlutterRoute presents with animation type "1" or "2", and
 * opts out of AutoSize adaptation through CancelAdapt. Its body matches MFlutterBoostActivity line
 * for line: the language is applied to the base context, the status bar is styled once on focus,
 * and visibility is reported on pause and resume. A recreated instance restarts the splash
 * activity.
 */
package com.chat.flutterlib

import android.content.Context
import android.os.Bundle
import android.view.inputmethod.InputMethodManager
import com.chat.base.provider.ProviderUtil
import com.chat.base.util.CoroutinesUtils
import com.chat.base.util.LanguageUtils
import com.chat.base.util.LogUtils
import com.gyf.immersionbar.ImmersionBar
import com.idlefish.flutterboost.containers.FlutterBoostActivity
import me.jessyan.autosize.internal.CancelAdapt

open class MTranFlutterBoostActivity : FlutterBoostActivity(), CancelAdapt {

    /**
     * A null newBase, or a language change that throws, leaves the original context attached.
     */
    override fun attachBaseContext(newBase: Context?) {
        try {
            if (newBase != null) {
                val context = LanguageUtils.changeLanguage(newBase)
                super.attachBaseContext(context)
            } else {
                super.attachBaseContext(newBase)
            }
        } catch (e: Exception) {
            super.attachBaseContext(newBase)
        }
    }

    /**
     * Visible to Java as a plain field; onDestroy resets it so a styled instance is not skipped.
     */
    @JvmField
    var statusBarInitialized = false

    private fun initStatusBar() {
        if (statusBarInitialized) return
        statusBarInitialized = true
        LogUtils.log(">>>>initStatusBar")
        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .statusBarColor(com.chat.base.R.color.REAL_TRANSPARENT)
            .init()
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        // Saved state exists only when the system recreates the activity, and in that case the app
        // goes back through the splash activity instead of showing this page.
        if (savedInstanceState != null) {
            LogUtils.warn(
                "jiguang",
                this.toString() + " 非常规销毁例如用户手动降级了app权限, 重启启动页恢复数据"
            )
            ProviderUtil.getAppProvider().reStartSplashActivity()
        }
    }

    override fun onDestroy() {
        // Hiding the keyboard uses the decor view's window token, and failures are swallowed so
        // teardown completes.
        try {
            this.currentFocus?.clearFocus()
            (getSystemService(INPUT_METHOD_SERVICE) as? InputMethodManager)?.hideSoftInputFromWindow(
                this.window.decorView.windowToken,
                0
            )
        } catch (ex: Exception) {

        }
        this.statusBarInitialized = false
        super.onDestroy()
    }


    override fun onPause() {
        super.onPause()
        this.currentFocus?.clearFocus()
        // Hidden is reported as true on pause and as false on resume.
        ProviderUtil.getFlutterProvider().flutterFragmentHiddenChanged(true)

    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        LogUtils.info(
            "PermissionResult",
            "$requestCode : $permissions, $grantResults"
        )
    }

    override fun onResume() {
        super.onResume()
        ProviderUtil.getFlutterProvider().flutterFragmentHiddenChanged(false)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)

        // initStatusBar runs on the first focus gain, and its flag makes later calls return at
        // once.
        if (hasFocus) {
            initStatusBar()
        }
    }
}
