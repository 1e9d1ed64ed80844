/*
 * Exposes a Flutter method channel through which Dart code checks and opens Android settings for
 * permissions, battery use and overlays, and records whether the previous run ended normally.
 * onMethodCall dispatches each incoming call by name. Every named branch sits in a try/catch, so a
 * failure comes back as false, or as null for markAppNormalExit, instead of as an error.
 * Activities are launched from the activity FlutterBoost reports as current, while checks and
 * preferences use the application context saved at attach time. Opening background-protection
 * settings falls through a vendor component list, then the generic battery-optimization screen,
 * then the app details page, stopping at the first that starts.
 */
package com.chat.flutterlib.plugin

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.PowerManager
import android.provider.Settings
import androidx.core.app.NotificationManagerCompat
import com.chat.base.util.LogUtils
import com.chat.base.util.permission.RomUtils
import com.chat.base.util.permission.Utils
import com.idlefish.flutterboost.FlutterBoost
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

class AuthFlutterPlugin : FlutterPlugin, MethodChannel.MethodCallHandler {

    /**
     * Both lateinit fields are set in onAttachedToEngine, and every handler below that reads them
     * assumes attach has already run.
     */
    private lateinit var channel: MethodChannel
    private lateinit var applicationContext: Context

    /**
     * The Dart side must use exactly this name, since calls sent on any other channel never reach
     * this handler.
     */
    private val CHANNEL_NAME = "com.df/auth"

    /**
     * Registers this instance as the handler, then keeps the application context, which outlives
     * any single activity and so serves the checks and preferences.
     */
    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        channel = MethodChannel(binding.binaryMessenger, CHANNEL_NAME)
        channel.setMethodCallHandler(this)
        applicationContext = binding.applicationContext
    }

    /**
     * Only unhooks the handler so the engine stops routing calls here; the channel and context
     * fields keep their values.
     */
    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        channel.setMethodCallHandler(null)
    }

    /**
     * Logs each call with its arguments before dispatching by method name; an unknown name gets
     * notImplemented, which the Dart side sees as a MissingPluginException.
     */
    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        LogUtils.logDebug(AuthFlutterPlugin::class.java.simpleName, "${call.method} : ${call.arguments}")
        when (call.method) {
            "authSetting" -> {
                try {
                    // The !! turns a missing current activity into a NullPointerException, which
                    // the catch below reports as false.
                    val activity: Activity = FlutterBoost.instance().currentActivity()!!
                    val intent = Intent()
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS")
                    val uri: Uri = Uri.fromParts("package", activity.getPackageName(), null)
                    intent.setData(uri)
                    activity.startActivity(intent)
                    // startActivity returns without waiting for the user, so this reports the
                    // notification state at the moment the settings page opens, not any change the
                    // user then makes there.
                    checkNotificationEnabled(result)
                } catch (e: Exception) {
                    e.printStackTrace()
                    result.success(false)
                }
            }

            "notification" -> {
                try {
                    // checkNotificationEnabled answers the result itself, so this branch answers
                    // only when that call throws, and then with false.
                    checkNotificationEnabled(result)
                } catch (e: Exception) {
                    LogUtils.logError(AuthFlutterPlugin::class.java.simpleName, "${call.method} : ${e.message}")
                    result.success(false)
                }
            }

            "checkBackgroundProtectPermission" -> {
                try {
                    // true means PowerManager reports this package as exempt from battery
                    // optimizations.
                    result.success(checkBackgroundProtect())
                } catch (e: Exception) {
                    LogUtils.logError(AuthFlutterPlugin::class.java.simpleName, "${call.method} : ${e.message}")
                    result.success(false)
                }
            }

            "openBackgroundProtectSettings" -> {
                try {
                    // true when some settings screen was started; false when no activity is
                    // current or when every fallback screen failed to start.
                    val success = openBackgroundProtectSettings()
                    result.success(success)
                } catch (e: Exception) {
                    LogUtils.logError(AuthFlutterPlugin::class.java.simpleName, "${call.method} : ${e.message}")
                    result.success(false)
                }
            }

            "openOverlayPermissionSettings" -> {
                try {
                    val activity = FlutterBoost.instance().currentActivity()
                    // The package URI points the overlay screen at this app's own entry; true
                    // below only means the screen was launched, not that permission was granted,
                    // so Dart needs checkOverlayPermission afterwards to learn the outcome.
                    val intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:${activity.packageName}"))
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    activity.startActivity(intent)
                    result.success(true)
                } catch (e: Exception) {
                    LogUtils.logError(AuthFlutterPlugin::class.java.simpleName, "${call.method} : ${e.message}")
                    result.success(false)
                }
            }

            "checkOverlayPermission" -> {
                try {
                    // Uses the application context, so this check does not depend on an activity
                    // being current.
                    result.success(Settings.canDrawOverlays(applicationContext))
                } catch (e: Exception) {
                    LogUtils.logError(AuthFlutterPlugin::class.java.simpleName, "${call.method} : ${e.message}")
                    result.success(false)
                }
            }

            "markAppNormalExit" -> {
                try {
                    val prefs = applicationContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
                    // apply() updates the in-memory preferences at once and writes them to disk
                    // asynchronously.
                    prefs.edit().putBoolean(KEY_APP_NORMAL_EXIT, true).apply()
                    result.success(null)
                } catch (e: Exception) {
                    LogUtils.logError(AuthFlutterPlugin::class.java.simpleName, "${call.method} : ${e.message}")
                    result.success(null)
                }
            }

            "isAppKilledBySystem" -> {
                try {
                    val prefs = applicationContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
                    // The default is false, so when no mark is stored, for example on the first
                    // launch, normalExit is false and the result is true (killed).
                    val normalExit = prefs.getBoolean(KEY_APP_NORMAL_EXIT, false)
                    // Clearing the mark right away makes the check one-shot: if a run calls
                    // markAppNormalExit and exits, the next check returns false, but a second
                    // check in that same later run returns true unless the mark is set again in
                    // between.
                    prefs.edit().putBoolean(KEY_APP_NORMAL_EXIT, false).apply()
                    // If there's no normal-exit mark, the app was killed by the system
                    result.success(!normalExit)
                } catch (e: Exception) {
                    LogUtils.logError(AuthFlutterPlugin::class.java.simpleName, "${call.method} : ${e.message}")
                    result.success(false)
                }
            }

            else -> result.notImplemented()
        }
    }

    /**
     * Answers the result directly instead of returning a value, so a caller must not answer the
     * same result again.
     */
    private fun checkNotificationEnabled(result: MethodChannel.Result) {
        val notificationManagerCompat = NotificationManagerCompat.from(FlutterBoost.instance().currentActivity())
        result.success(notificationManagerCompat.areNotificationsEnabled())
    }

    // MARK: - Background Protection

    private fun checkBackgroundProtect(): Boolean {
        val powerManager = applicationContext.getSystemService(Context.POWER_SERVICE) as PowerManager
        // The answer is read for this app's own package name from the application context.
        return powerManager.isIgnoringBatteryOptimizations(applicationContext.packageName)
    }

    private fun openBackgroundProtectSettings(): Boolean {
        // When no activity is current, this returns false without trying any settings screen.
        val activity = FlutterBoost.instance().currentActivity() ?: return false
        // Try ROM-specific intent first
        val intent = getBackgroundProtectIntent()
        // The vendor helpers already filter by resolvability; this check also covers the null from
        // unmatched devices, so startActivity here gets only an intent that resolves.
        if (intent != null && Utils.isIntentResolvable(applicationContext, intent)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            activity.startActivity(intent)
            return true
        }
        // Fallback to standard battery optimization settings
        return tryOpenBatteryOptimization(activity)
    }

    private fun getBackgroundProtectIntent(): Intent? {
        // The checks run top to bottom and the first true one wins, so a device that matches more
        // than one detector gets the earlier branch; unmatched devices and the getGoogleIntent
        // branch yield null.
        return when {
            RomUtils.instance.isMiuiRom() -> getMiuiIntent()
            RomUtils.instance.isHonorRom() -> getHonorIntent()
            RomUtils.instance.isHuaweiRom() -> getEmuiIntent()
            RomUtils.instance.isOppoRom() -> getOppoIntent()
            RomUtils.instance.isRealmeRom() -> getRealmeIntent()
            RomUtils.instance.isVivoRom() -> getVivoIntent()
            RomUtils.instance.isSamsungRom() -> getSamsungIntent()
            RomUtils.instance.isMeizuRom() -> getMeizuIntent()
            RomUtils.instance.isOnePlusRom() -> getOnePlusIntent()
            RomUtils.instance.isMotorolaRom() -> getMotorolaIntent()
            RomUtils.instance.isGoogleRom() -> getGoogleIntent()
            else -> null
        }
    }

    /**
     * Each vendor helper builds explicit component intents in priority order and returns the first
     * one Utils.isIntentResolvable accepts, or null if none resolves; for example, if only the
     * third component exists on a device, that third intent is returned.
     */
    private fun getEmuiIntent(): Intent? {
        val candidates = listOf(
            intentFromComponent("com.huawei.systemmanager", "com.huawei.systemmanager.optimize.process.ProtectActivity"),
            intentFromComponent("com.huawei.systemmanager", "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity"),
            intentFromComponent("com.huawei.systemmanager", "com.huawei.systemmanager.startupmgr.ui.StartupMangeActivity"),
            intentFromComponent("com.huawei.systemmanager", "com.huawei.systemmanager.power.ui.HwPowerManagerActivity"),
            intentFromComponent("com.huawei.systemmanager", "com.huawei.systemmanager.power.ui.ManageBackgroundActivity"),
        )
        return candidates.firstOrNull { Utils.isIntentResolvable(applicationContext, it) }
    }

    /**
     * Follows the same first-resolvable pattern; the last entry names a different package from the
     * other five, so it is reached only when none of them resolves.
     */
    private fun getHonorIntent(): Intent? {
        val candidates = listOf(
            intentFromComponent("com.hihonor.systemmanager", "com.hihonor.systemmanager.optimize.process.ProtectActivity"),
            intentFromComponent("com.hihonor.systemmanager", "com.hihonor.systemmanager.startupmgr.ui.StartupNormalAppListActivity"),
            intentFromComponent("com.hihonor.systemmanager", "com.hihonor.systemmanager.startupmgr.ui.StartupMangeActivity"),
            intentFromComponent("com.hihonor.systemmanager", "com.hihonor.systemmanager.power.ui.HwPowerManagerActivity"),
            intentFromComponent("com.hihonor.systemmanager", "com.hihonor.systemmanager.power.ui.ManageBackgroundActivity"),
            intentFromComponent("com.hihonor.magichome", "com.hihonor.magichome.startup.StartupAppListActivity"),
        )
        return candidates.firstOrNull { Utils.isIntentResolvable(applicationContext, it) }
    }

    private fun getMiuiIntent(): Intent? {
        val candidates = listOf(
            intentFromComponent("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity"),
            intentFromComponent("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity"),
            intentFromComponent("com.miui.securitycenter", "com.miui.permcenter.permissions.AppPermissionsEditorActivity"),
        )
        return candidates.firstOrNull { Utils.isIntentResolvable(applicationContext, it) }
    }

    private fun getVivoIntent(): Intent? {
        val candidates = listOf(
            intentFromComponent("com.vivo.abe", "com.vivo.applicationbehaviorengine.ui.ExcessivePowerManagerActivity"),
            intentFromComponent("com.vivo.abe", "com.vivo.applicationbehaviorengine.ui.StartUpManageActivity"),
            intentFromComponent("com.iqoo.secure", "com.iqoo.secure.ui.phoneoptimize.AddWhiteListActivity"),
            intentFromComponent("com.iqoo.secure", "com.iqoo.secure.ui.phoneoptimize.BgStartUpManagerActivity"),
            intentFromComponent("com.vivo.secure", "com.vivo.secure.ui.backgroundmanage.BackgroundAppManageActivity"),
        )
        return candidates.firstOrNull { Utils.isIntentResolvable(applicationContext, it) }
    }

    private fun getOppoIntent(): Intent? {
        val candidates = listOf(
            intentFromComponent("com.coloros.safecenter", "com.coloros.safecenter.permission.startup.StartupAppListActivity"),
            intentFromComponent("com.coloros.safecenter", "com.coloros.safecenter.startupapp.StartupAppListActivity"),
            intentFromComponent("com.oppo.safe", "com.oppo.safe.permission.startup.StartupAppListActivity"),
            intentFromComponent("com.coloros.safecenter", "com.coloros.safecenter.permission.background.BackgroundAppListActivity"),
            intentFromComponent("com.coloros.safecenter", "com.coloros.safecenter.BackgroundAppManageActivity"),
        )
        return candidates.firstOrNull { Utils.isIntentResolvable(applicationContext, it) }
    }

    /**
     * Two package names are each tried with the same two activity classes, in the interleaved
     * order listed.
     */
    private fun getSamsungIntent(): Intent? {
        val candidates = listOf(
            intentFromComponent("com.samsung.android.lool", "com.samsung.android.sm.ui.battery.BatteryActivity"),
            intentFromComponent("com.samsung.android.sm", "com.samsung.android.sm.ui.battery.BatteryActivity"),
            intentFromComponent("com.samsung.android.sm", "com.samsung.android.sm.ui.battery.AppSleepActivity"),
            intentFromComponent("com.samsung.android.lool", "com.samsung.android.sm.ui.battery.AppSleepActivity"),
        )
        return candidates.firstOrNull { Utils.isIntentResolvable(applicationContext, it) }
    }

    private fun getMeizuIntent(): Intent? {
        val candidates = listOf(
            intentFromComponent("com.meizu.safe", "com.meizu.safe.permission.SmartBGActivity"),
            intentFromComponent("com.meizu.safe", "com.meizu.safe.permission.ShowWifiPassActivity"),
            intentFromComponent("com.meizu.safe", "com.meizu.safe.security.home.HomeActivity"),
        )
        return candidates.firstOrNull { Utils.isIntentResolvable(applicationContext, it) }
    }

    /**
     * Holds four of getOppoIntent's components in the same relative order, then one component of
     * its own as the last resort.
     */
    private fun getRealmeIntent(): Intent? {
        val candidates = listOf(
            intentFromComponent("com.coloros.safecenter", "com.coloros.safecenter.permission.startup.StartupAppListActivity"),
            intentFromComponent("com.coloros.safecenter", "com.coloros.safecenter.startupapp.StartupAppListActivity"),
            intentFromComponent("com.coloros.safecenter", "com.coloros.safecenter.permission.background.BackgroundAppListActivity"),
            intentFromComponent("com.coloros.safecenter", "com.coloros.safecenter.BackgroundAppManageActivity"),
            intentFromComponent("com.realme.security", "com.realme.security.permission.startup.StartupAppListActivity"),
        )
        return candidates.firstOrNull { Utils.isIntentResolvable(applicationContext, it) }
    }

    private fun getOnePlusIntent(): Intent? {
        val candidates = listOf(
            intentFromComponent("com.oneplus.security", "com.oneplus.security.chainlaunch.view.ChainLaunchAppListActivity"),
            intentFromComponent("com.oneplus.security", "com.oneplus.security.background.BackgroundAppManageActivity"),
        )
        return candidates.firstOrNull { Utils.isIntentResolvable(applicationContext, it) }
    }

    private fun getMotorolaIntent(): Intent? {
        val candidates = listOf(
            intentFromComponent("com.motorola.ccc.devicemanagement", "com.motorola.ccc.devicemanagement.ui.BatteryOptimizationActivity"),
            intentFromComponent("com.motorola.ccc.devicemanagement", "com.motorola.ccc.devicemanagement.ui.ManageBackgroundActivity"),
            intentFromComponent("com.motorola.motocare", "com.motorola.motocare.ui.BatteryOptimizationActivity"),
        )
        return candidates.firstOrNull { Utils.isIntentResolvable(applicationContext, it) }
    }

    private fun getGoogleIntent(): Intent? {
        // Google/AOSP devices don't have ROM-specific settings
        // Fallback to standard battery optimization (handled by caller)
        return null
    }

    /**
     * The intent carries only a component, with no action, data or flags;
     * openBackgroundProtectSettings adds NEW_TASK before launching it.
     */
    private fun intentFromComponent(component: String, clazz: String): Intent {
        val intent = Intent()
        intent.component = ComponentName(component, clazz)
        return intent
    }

    // MARK: - Helpers

    private fun openAppDetailSettings(activity: Activity): Boolean {
        // This is the last fallback, built the same way as the authSetting branch; any exception
        // from startActivity is logged and becomes false.
        return try {
            val intent = Intent()
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS")
            val uri = Uri.fromParts("package", activity.packageName, null)
            intent.data = uri
            activity.startActivity(intent)
            true
        } catch (e: Exception) {
            LogUtils.logError(AuthFlutterPlugin::class.java.simpleName, "openAppDetailSettings: ${e.message}")
            false
        }
    }

    /**
     * Nothing checks resolvability first, so an exception from startActivity is the only signal to
     * move on; in that case the app details page is tried, and its result becomes this method's
     * result.
     */
    private fun tryOpenBatteryOptimization(activity: Activity): Boolean {
        return try {
            val intent = Intent("android.settings.IGNORE_BATTERY_OPTIMIZATION_SETTINGS")
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            activity.startActivity(intent)
            true
        } catch (e: Exception) {
            LogUtils.logError(AuthFlutterPlugin::class.java.simpleName, "tryOpenBatteryOptimization: ${e.message}")
            openAppDetailSettings(activity)
        }
    }

    /**
     * Both constants are shared by markAppNormalExit and isAppKilledBySystem; renaming either one
     * makes the next check find no mark and report the app as killed.
     */
    companion object {
        private const val KEY_APP_NORMAL_EXIT = "app_normal_exit_mark"
        private const val SP_NAME = "auth_permission_sp"
    }

}
