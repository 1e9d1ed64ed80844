/*
 * Sets up FlutterBoost for the app and decides how each route opens. startInitialization hands
 * FlutterBoost a delegate, a callback and setup options. FlutterBoost then builds its shared
 * engine through createFlutterEngine and passes that engine to registerPlugins. After that, each
 * push from Dart reaches the delegate. Flutter pages open as FlutterBoost activities on the cached
 * engine, picked and animated from the route arguments. Native page names are mapped to app
 * screens through ProviderUtil.
 */
package com.chat.flutterlib

import android.app.ActivityOptions
import android.app.Application
import android.content.Context
import com.chat.base.provider.ProviderUtil
import com.chat.base.util.LogUtils
import com.chat.flutterlib.plugin.AgoraFlutterPlugin
import com.chat.flutterlib.plugin.AppConfigFlutterPlugin
import com.chat.flutterlib.plugin.AudioConvertFlutterPlugin
import com.chat.flutterlib.plugin.AuthFlutterPlugin
import com.chat.flutterlib.plugin.AvatarUploadFlutterPlugin
import com.chat.flutterlib.plugin.CVPathFlutterPlugin
import com.chat.flutterlib.plugin.ChatRoomFlutterPlugin
import com.chat.flutterlib.plugin.DataEmbeddingFlutterPlugin
import com.chat.flutterlib.plugin.DatePickFlutterPlugin
import com.chat.flutterlib.plugin.HomePageFlutterPlugin
import com.chat.flutterlib.plugin.HttpFlutterPlugin
import com.chat.flutterlib.plugin.ImPageFlutterPlugin
import com.chat.flutterlib.plugin.LoginSetFlutterPlugin
import com.chat.flutterlib.plugin.NativeViewPlugin
import com.chat.flutterlib.plugin.PurchaseFlutterPlugin
import com.chat.flutterlib.plugin.SocketFlutterPlugin
import com.chat.flutterlib.plugin.UserInfoFlutterPlugin
import com.example.qn_game_flutter.QnGameFlutterPlugin
import com.idlefish.flutterboost.FlutterBoost
import com.idlefish.flutterboost.FlutterBoostDelegate
import com.idlefish.flutterboost.FlutterBoostRouteOptions
import com.idlefish.flutterboost.FlutterBoostSetupOptions
import com.idlefish.flutterboost.containers.FlutterBoostActivity
import io.flutter.Log
import io.flutter.embedding.android.FlutterActivityLaunchConfigs
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.embedding.engine.FlutterJNI

object FlutterPluginRegistrant {
    /**
     * Builds the shared engine with no custom loader and no Dart VM args, with
     * FlutterBoostPlatformViewsController for platform views. Automatic plugin registration is on
     * (true), and the engine does not wait for restoration data (false).
     */
    fun createFlutterEngine(it: Context): FlutterEngine {
        return FlutterEngine(it, null, FlutterJNI(), FlutterBoostPlatformViewsController(), null, true, false)
    }

    fun registerPlugins(flutterEngine: FlutterEngine) {
        // All adds run inside one try. If any add throws, every add after it is skipped and the
        // error is only logged, so the order of this list decides which plugins stay registered.
        try {
            // 注册Flutter插件
            flutterEngine.plugins.add(AppConfigFlutterPlugin())
            flutterEngine.plugins.add(AudioConvertFlutterPlugin())
            flutterEngine.plugins.add(AgoraFlutterPlugin())
            flutterEngine.plugins.add(AuthFlutterPlugin())
            flutterEngine.plugins.add(AvatarUploadFlutterPlugin())
            flutterEngine.plugins.add(ChatRoomFlutterPlugin())
            flutterEngine.plugins.add(CVPathFlutterPlugin())
            flutterEngine.plugins.add(HomePageFlutterPlugin())
            flutterEngine.plugins.add(HttpFlutterPlugin())
            flutterEngine.plugins.add(ImPageFlutterPlugin())
            flutterEngine.plugins.add(LoginSetFlutterPlugin())
            flutterEngine.plugins.add(SocketFlutterPlugin())
            flutterEngine.plugins.add(UserInfoFlutterPlugin())
            flutterEngine.plugins.add(PurchaseFlutterPlugin())
            flutterEngine.plugins.add(DatePickFlutterPlugin())
            flutterEngine.plugins.add(DataEmbeddingFlutterPlugin())
            flutterEngine.plugins.add(NativeViewPlugin())
            flutterEngine.plugins.add(QnGameFlutterPlugin())
        } catch (e: Exception) {
            e.printStackTrace()
            Log.e("PluginRegistrant", "Error registering plugin", e)
        }
    }

    fun startInitialization(application: Application) {
        // The delegate turns FlutterBoost navigation requests into Android actions. The lambda
        // after it runs registerPlugins on the created engine, and the options send engine
        // creation through createFlutterEngine.
        FlutterBoost.instance().setup(application, object : FlutterBoostDelegate {
            override fun pushNativeRoute(newOptions: FlutterBoostRouteOptions) {

                LogUtils.debug("NativeRoute", "pageName: ${newOptions.pageName()}")
                // Only the ConversionDetail page name is mapped, and it opens the chat screen with
                // the route arguments; any other native name is logged and nothing opens.
                if (newOptions.pageName() == "ConversionDetail") {
                    ProviderUtil.getIMProvider().jumpChatActivity( newOptions.arguments())
                }
            }

            override fun pushFlutterRoute(options: FlutterBoostRouteOptions) {
                val arguments = options.arguments()
                // A missing key falls back to a non-presented push with an empty animation type; a
                // value of another type under either key throws at the cast.
                val isPresent = arguments?.get("isPresent") as Boolean? ?: false
                val pushAnimType = arguments?.get("pushAnimType") as String? ?: ""
                // A presented push with type "1" or "2" gets MTranFlutterBoostActivity, and a
                // presented push with any other type gets DialogFlutterBoostActivity. A
                // non-presented push always gets MFlutterBoostActivity.
                val intent = (if (isPresent) {
                    val activityClass = if (pushAnimType == "1" || pushAnimType == "2") {
                        MTranFlutterBoostActivity::class.java
                    } else {
                        DialogFlutterBoostActivity::class.java
                    }
                    FlutterBoostActivity.CachedEngineIntentBuilder(activityClass)
                } else {
                    // The container keeps the cached engine alive after the activity is destroyed.
                    // uniqueId ties it to the Dart route, and the full argument map, control keys
                    // included, goes along as URL params.
                    FlutterBoostActivity.CachedEngineIntentBuilder(MFlutterBoostActivity::class.java)
                }).backgroundMode(
                    if (options.opaque()) {
                        FlutterActivityLaunchConfigs.BackgroundMode.opaque
                    } else {
                        FlutterActivityLaunchConfigs.BackgroundMode.transparent
                    }
                )
                    .destroyEngineWithActivity(false).uniqueId(options.uniqueId())
                    .url(options.pageName())
                    .urlParams(arguments)
                    .build(FlutterBoost.instance().currentActivity())

                // The type also applies when isPresent is false. For example, isPresent=false with
                // type "1" opens MFlutterBoostActivity with the bottom enter and out animations.
                // Inside the branch, the local options is the animation bundle and shadows the
                // route options.
                if (pushAnimType == "1") {
                    val options = ActivityOptions.makeCustomAnimation(
                        FlutterBoost.instance().currentActivity(),
                        R.anim.anim_trans_pop_bottom_enter,
                        R.anim.anim_trans_pop_bottom_out
                    ).toBundle()
                    FlutterBoost.instance().currentActivity().startActivity(intent, options);

                } else if (pushAnimType == "2") {
                    val options = ActivityOptions.makeCustomAnimation(
                        FlutterBoost.instance().currentActivity(),
                        R.anim.anim_trans_pop_center_enter,
                        R.anim.anim_trans_pop_center_out
                    ).toBundle()
                    FlutterBoost.instance().currentActivity().startActivity(intent, options);
                } else {
                    // Any other type starts the activity with the default transition.
                    FlutterBoost.instance().currentActivity().startActivity(intent);
                }
            }

            override fun popRoute(options: FlutterBoostRouteOptions?): Boolean {
                val arguments = options?.arguments()
                // Only an explicit isAnimated=true finishes the current activity here, with no
                // enter animation and the bottom-out exit; overridePendingTransition must come
                // right after finish. The default popRoute still runs afterwards, and its result
                // is returned in every case.
                if ((arguments?.get("isAnimated") as Boolean?) == true) {
                    FlutterBoost.instance().currentActivity().finish()
                    FlutterBoost.instance().currentActivity().overridePendingTransition(
                        0,
                        R.anim.anim_trans_pop_bottom_out
                    )
                }
                return super.popRoute(options)
            }
        }, { engine -> registerPlugins(engine) },
            FlutterBoostSetupOptions.Builder()
                .flutterEngineProvider {
                    createFlutterEngine(it)
                }
                .build()
        )
    }
}
