/*
 * Runs one third-party sign-in, chosen by the "type" intent extra, and hands the outcome to a
 * pending Flutter result kept in a static field of LoginSetFlutterPlugin. onCreate first registers
 * on EventBus and prepares the Facebook callback. It then starts a flow: "1" is the Facebook
 * read-permission login, "2" is toGoogleAuth and "3" is toTTLogin("bind"). Any other value closes
 * the activity at once. Facebook outcomes come through the registered callback, and AuthThirdEvent
 * posts are handled on the main thread. Each answer is sent as JSON and its static slot is set to
 * null, so it is answered once.
 */
package com.chat.flutterlib

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.appcompat.app.AppCompatActivity

import com.blankj.utilcode.util.ToastUtils
import com.chat.base.chatsocket.event.AuthThirdEvent
import com.chat.base.imageload.GlideLoader
import com.chat.base.ktx.toJson2
import com.chat.base.provider.ProviderUtil
import com.chat.flutterlib.plugin.LoginSetFlutterPlugin
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PopAuthActivity : AppCompatActivity() {

    /**
     * Created in setupFacebookLogin, which onCreate calls before the type switch, so type "1"
     * always finds it set.
     */
    var callbackManager: CallbackManager? = null
    /**
     * Logs out any current Facebook session before it registers the callback, so the login that
     * follows starts without it.
     */
    private fun setupFacebookLogin() {

        //初始化facebook登录
        LoginManager.getInstance().logOut()

        callbackManager = CallbackManager.Factory.create()
        LoginManager.getInstance()
            .registerCallback(callbackManager, object :
                FacebookCallback<LoginResult> {
                override fun onCancel() {
                    // A cancel sends nothing to Flutter and leaves tempFBResult set.
                    finish()
                }

                override fun onError(exception: FacebookException) {
                    Log.e("Woho", "onError: facebook ${exception.message}", )
                    ToastUtils.showShort("onError ${exception.message}")
                    finish()

                }

                override fun onSuccess(result: LoginResult) {
                    Log.e("Woho", "onSuccess: facebook ${result.accessToken.userId}", )
                    val map = mapOf(
                        "code" to result.accessToken.token,
                    )
                    // Sends {"code": access token} as JSON, then sets the slot to null so the same
                    // Flutter result is never answered twice.
                    LoginSetFlutterPlugin.tempFBResult?.success(map.toJson2())
                    LoginSetFlutterPlugin.tempFBResult = null
                    finish()
                }
            })
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val type = intent.getStringExtra("type")
        setContentView(R.layout.activity_pop_auth)
        val loading =findViewById<ImageView>(R.id.iv_auth_loading)
        // Registered before any flow starts so AuthThirdEvent posts are received, and unregistered
        // in onDestroy.
        EventBus.getDefault().register(this)
        findViewById<RelativeLayout>(R.id.rl_auth_container)
            .setOnClickListener {
                finish()
            }
        // Runs for every type, not only the Facebook one.
        setupFacebookLogin();
        when(type) {
            "1"-> {
                loading.visibility = View.VISIBLE
                GlideLoader().loadImage(loading, com.chat.base.R.mipmap.loading, 0, 0)
                callbackManager?.let {
                    LoginManager.getInstance().logInWithReadPermissions(this, it, listOf("public_profile", "email"))
                }

            }
            "2"->{
                loading.visibility = View.VISIBLE
                GlideLoader().loadImage(loading, com.chat.base.R.mipmap.loading, 0, 0)
                ProviderUtil.getLoginProvider().toGoogleAuth(this)
            }
            "3"->{
                // Type "3" hides the loading image, while types "1" and "2" show an animated one.
                loading.visibility = View.GONE
                ProviderUtil.getLoginProvider().toTTLogin("bind")
            }
            else ->{
                finish()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: AuthThirdEvent) {
        Log.e("Woho", "onEvent: 收到第三方登录回调 ${event.appId} ")
        // AppId "3" needs a non-empty accessToken, and the reply reuses event fields: nickname
        // becomes redirect_uri and openId becomes code_verifier.
        if (event.appId == "3" && !TextUtils.isEmpty(event.accessToken)) {
            val result = mapOf(
                "code" to event.accessToken ,
                "redirect_uri" to event.nickname  ,
                "code_verifier" to event.openId
            )
            LoginSetFlutterPlugin.tempTTResult?.success(result?.toJson2())
            LoginSetFlutterPlugin.tempTTResult = null
        } else if (event.appId == "4" && !TextUtils.isEmpty(event.accessToken)) {
            // AppId "4" answers tempGPResult with only the access token as "code".
            val result = mapOf(
                "code" to event.accessToken ,
            )
            LoginSetFlutterPlugin.tempGPResult?.success(result?.toJson2())
            LoginSetFlutterPlugin.tempGPResult = null
       }
        // Finishes on every event, including one with another appId or an empty token, which
        // answers no result.
        finish()

    }


}
