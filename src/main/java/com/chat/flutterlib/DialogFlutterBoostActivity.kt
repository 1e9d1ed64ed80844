/*
 * A FlutterBoost container activity that uses surface rendering and carries the CancelAdapt marker
 * interface. Before creation, it wraps its base context with the app's language setting. On
 * creation, it locks the screen to portrait except on API 26, and it restarts the splash screen if
 * it is being recreated from saved state. The immersion bar is applied once, on the first gain of
 * window focus. Pause and resume report the Flutter fragment as hidden or visible to the flutter
 * provider, and destroy clears focus and hides the keyboard before the base teardown.
 */
package com.chat.flutterlib

import android.content.Context
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.view.inputmethod.InputMethodManager
import com.chat.base.provider.ProviderUtil
import com.chat.base.util.CoroutinesUtils
import com.chat.base.util.LanguageUtils
import com.chat.base.util.LogUtils
import com.gyf.immersionbar.ImmersionBar
import com.idlefish.flutterboost.containers.FlutterBoostActivity
import io.flutter.embedding.android.RenderMode
import me.jessyan.autosize.internal.CancelAdapt

class DialogFlutterBoostActivity : FlutterBoostActivity(), CancelAdapt {
    // 是否已应用过沉浸式栏
    private var immersionApplied = false

    private fun applyImmersionBar() {
        // Window focus can be regained many times, so the flag limits ImmersionBar setup to one
        // call per instance.
        if (immersionApplied) return
        immersionApplied = true
        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .init()
    }

    override fun attachBaseContext(newBase: Context?) {
        // If the language wrapping throws, the activity falls back to the unwrapped context so
        // that creation still goes on.
        try {
            if (newBase != null) {
                super.attachBaseContext(LanguageUtils.changeLanguage(newBase))
            } else super.attachBaseContext(newBase)
        } catch (ex: Exception) {
            super.attachBaseContext(newBase)
        }
    }

    override fun getRenderMode(): RenderMode = RenderMode.surface

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Orientation is left unset only on API 26; every other version is locked to portrait.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        // A non-null bundle means the system is recreating this activity, so the app restarts from
        // the splash activity instead of restoring here.
        savedInstanceState?.let {
            LogUtils.i("jiguang", "$this 非常规销毁例如用户手动降级了app权限, 重启启动页恢复数据")
            ProviderUtil.getAppProvider().reStartSplashActivity()
        }

    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            applyImmersionBar()
        }
    }

    override fun onDestroy() {
        try {
            // Focus is cleared and the keyboard hidden while the window token still exists; any
            // exception is swallowed so that super.onDestroy is always reached.
            currentFocus?.clearFocus()
            (getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.hideSoftInputFromWindow(
                window.decorView.windowToken,
                0
            )
        } catch (_: Exception) {
        }
        // 重置标记
        immersionApplied = false
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        currentFocus?.clearFocus()
        // Reports hidden on every pause, matching the visible report sent from onResume.
        ProviderUtil.getFlutterProvider().flutterFragmentHiddenChanged(true)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        LogUtils.e("PermissionResult", "$requestCode : $permissions, $grantResults")
    }

    override fun onResume() {
        super.onResume()
        ProviderUtil.getFlutterProvider().flutterFragmentHiddenChanged(false)
    }
}
