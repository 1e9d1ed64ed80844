/*
 * Provides one process-wide FirebaseAnalytics instance whose collection is turned on only on a
 * real device with network and Google Play services. Both the instance and the enabled flag live
 * in companion fields, so every caller shares them. getAnalytics runs initAnalytics lazily and
 * repeats it while collection is off and the network is up, so a device that started offline is
 * checked again once it connects.
 */
package com.chat.base.logreport

import android.os.Build
import com.blankj.utilcode.util.NetworkUtils
import com.chat.base.base.BaseApp
import com.chat.base.util.LogUtils
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.firebase.analytics.FirebaseAnalytics

class FirebaseTrack {

    companion object {

        private var analytics: FirebaseAnalytics? = null
        private var analyticsEnabled = false

        fun isEmulator(): Boolean {
            // Heuristic on Build fields: any single match of a typical emulator brand, hardware,
            // model or product marker counts as an emulator.
            return (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                    || Build.FINGERPRINT.startsWith("generic")
                    || Build.FINGERPRINT.startsWith("unknown")
                    || Build.HARDWARE.contains("goldfish")
                    || Build.HARDWARE.contains("ranchu")
                    || Build.MODEL.contains("Emulator")
                    || Build.MODEL.contains("Android SDK")
                    || Build.MANUFACTURER.contains("Genymotion")
                    || Build.PRODUCT.contains("sdk")
                    || Build.PRODUCT.contains("vbox")
        }
        fun isGooglePlayServicesAvailable(): Boolean {
            return try {
                // Any exception during the check counts as unavailable.
                GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(BaseApp.instance) == ConnectionResult.SUCCESS
            } catch (e: Exception) {
                false
            }
        }

        /** The analytics instance, set up (initAnalytics) on first use; null when that failed. */
        fun getAnalytics(): FirebaseAnalytics? {
            // Re-runs on every call while collection is disabled and the network is up, e.g. on an
            // emulator with network each call repeats the full check.
            if (analytics == null || (!analyticsEnabled && NetworkUtils.isConnected())) initAnalytics()
            return analytics
        }

        fun initAnalytics() {
            try {
                // 初始化前检查环境
                analytics = FirebaseAnalytics.getInstance(BaseApp.instance)
                val isEmulator = isEmulator()
                val hasNetwork = NetworkUtils.isConnected()
                val hasGms = isGooglePlayServicesAvailable()

                // 环境检查：非模拟器 + 有网络 + 有 GMS
                analyticsEnabled = !isEmulator && hasNetwork && hasGms

                if (!analyticsEnabled) {
                    analytics?.setAnalyticsCollectionEnabled(false)
                    LogUtils.logWarn(
                        "FirebaseTrack",
                        "Firebase analytics disabled: emulator=$isEmulator, network=$hasNetwork, gps=$hasGms"
                    )
                } else {
                    analytics?.setAnalyticsCollectionEnabled(true)
                }
            } catch (e: Exception) {
                // 初始化失败也禁用，避免崩溃
                analyticsEnabled = false
                LogUtils.logError("FirebaseTrack", "Firebase init failed: ${e.message}")
            }
        }

    }
}
