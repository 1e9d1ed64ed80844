/*
 * Sets up process-wide services at start-up and then follows every activity's lifecycle. onCreate
 * stores the singleton and applies the language. It then starts the Flutter provider, sets up
 * Facebook logging and AutoSize, and finally calls initAdJust. Outside debug builds, initAdJust
 * starts Adjust and saves any invite code from a deferred deep link into shared preferences. The
 * lifecycle callbacks log each transition and pair addActivity on create with removeActivity on
 * destroy. They also move floating views onto the resumed activity and off the paused one.
 */
package com.chat.app

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustAttribution
import com.adjust.sdk.AdjustConfig
import com.adjust.sdk.LogLevel
import com.chat.app.dialog.regist.RegisterGiftFloatingManager
import com.chat.base.base.BaseApp
import com.chat.base.ktx.addActivity
import com.chat.base.ktx.removeActivity
import com.chat.base.net.utils.SharedPreferencesUtils
import com.chat.base.provider.ProviderUtil
import com.chat.base.util.CommonUtil
import com.chat.base.util.LanguageUtils
import com.chat.base.util.LogUtils
import com.facebook.FacebookSdk
import com.facebook.LoggingBehavior
import com.welritra.floatingview.FloatingManager
import me.jessyan.autosize.AutoSize
import me.jessyan.autosize.AutoSizeConfig

class MApplication : BaseApp() {
    companion object {
        /**
         * Set only in onCreate, so calling getInstance before that throws
         * UninitializedPropertyAccessException.
         */
        private lateinit var instance: MApplication
        fun getInstance(): MApplication {
            return instance
        }
    }

    /**
     * In debug builds this does nothing, so no invite code is stored and no attribution is logged.
     */
    private fun initAdJust() {
        if (!CommonUtil.isDebugBuild()) {
            // Adjust is set up only when CommonUtil.isDebugBuild() returns false.
            val config = AdjustConfig(this, "ADJUST_APP_TOKEN", "production")
            config.setLogLevel(LogLevel.INFO)
            val application = this
            // Runs when Adjust delivers a deferred deep link. The code query parameter, which is
            // null if absent, is logged and saved under invite_code; for example, a link ending in
            // ?code=AB12 stores AB12.
            config.setOnDeferredDeeplinkResponseListener { uri: Uri ->
                val inviteCode =
                    uri.getQueryParameter("code")
                LogUtils.logValues(
                    "Adjust",
                    "邀请码>>>: $inviteCode"
                )
                SharedPreferencesUtils.getInstance(
                    application.getBaseContext()
                ).put("invite_code", inviteCode)

                // Returning true lets the Adjust SDK go on to open the deep link.
                true
            }
            // Only logs the campaign and tracker name; nothing is stored.
            config.setOnAttributionChangedListener { attribution: AdjustAttribution ->
                LogUtils.logValues(
                    "Adjust",
                    "campaign>>>: " + attribution.campaign + "  trackerName>>> " + attribution.trackerName
                )
            }
            Adjust.initSdk(config)
            LogUtils.logValues("Adjust", "initAdJust>>>: " + "ADJUST_APP_TOKEN")
        }
    }

    override fun onCreate() {
        super.onCreate()
        // Assigned right after super.onCreate so that getInstance works in every step below.
        instance = this
        LanguageUtils.changeLanguage(this)
        // Started here, before any activity exists, because MainAdapter later asks this same
        // provider for its page fragments.
        ProviderUtil.getFlutterProvider().startInitialization(this@MApplication)

        FacebookSdk.setIsDebugEnabled(false)
        FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS)

        AutoSize.checkAndInit(this)
        // With font scale excluded and the private scale fixed at 1.0, AutoSize sizes text without
        // following the system font-size setting.
        AutoSizeConfig.getInstance().isExcludeFontScale = true
        AutoSizeConfig.getInstance().privateFontScale = 1.0f
        initAdJust()

        // Registered last, so the callbacks see only activities created after setup. Each one logs
        // under the activity's simple class name.
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                LogUtils.logMessage(
                    activity.javaClass.simpleName,
                    "activityCreated : " + activity
                )

                // Paired with removeActivity in onActivityDestroyed, so each activity goes through
                // both calls once over its life.
                addActivity(activity)
            }

            override fun onActivityStarted(activity: Activity) {

                LogUtils.logMessage(
                    activity.javaClass.simpleName,
                    "activityStarted : " + activity
                )
            }

            override fun onActivityResumed(activity: Activity) {

                LogUtils.logMessage(
                    activity.javaClass.simpleName,
                    "activityResumed : " + activity
                )
                // Floating views attach on resume and detach on pause, so they follow whichever
                // activity is in the foreground.
                FloatingManager.getInstance().attach(activity)
                // The register-gift floating view is used only on MainActivity. It is attached and
                // detached at the same points as the general floating view.
                if(activity is MainActivity){
                    RegisterGiftFloatingManager.get().attach(activity)
                }
            }

            override fun onActivityPaused(activity: Activity) {

                LogUtils.logMessage(
                    activity.javaClass.simpleName,
                    "activityPaused : " + activity
                )
                FloatingManager.getInstance().detach(activity)
                if(activity is MainActivity){
                    RegisterGiftFloatingManager.get().detach(activity)
                }
            }

            override fun onActivityStopped(activity: Activity) {

                LogUtils.logMessage(
                    activity.javaClass.simpleName,
                    "activityStopped : " + activity
                )
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

                LogUtils.logMessage(
                    activity.javaClass.simpleName,
                    "activitySaveInstanceState : " + activity
                )
            }

            override fun onActivityDestroyed(activity: Activity) {

                LogUtils.logMessage(
                    activity.javaClass.simpleName,
                    "activityDestroyed : " + activity
                )
                removeActivity(activity)
            }
        })
    }
}
