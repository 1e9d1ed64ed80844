/*
 * Bridges Firebase Cloud Messaging callbacks to the app: a new registration token is sent to the
 * server through AppService.bindPush, but only while a user is logged in. Incoming messages are
 * routed to handleMessage.
 */
package com.chat.app.firebase

import com.chat.app.api.AppService
import com.chat.base.net.RetrofitEngine
import com.chat.base.net.utils.BodyUtils
import com.chat.base.util.LoginUtils
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class MyFirebaseMessagingService : FirebaseMessagingService() {

    /**
     * Built on first access, so the Retrofit service is created only once a token is actually
     * sent.
     */
    private val appService: AppService by lazy {
        RetrofitEngine.createService(AppService::class.java)
    }

    override fun onNewToken(token: String) {
        sendRegistrationToServer(token)
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        handleMessage(remoteMessage)
    }

    fun handleMessage(remoteMessage: RemoteMessage) {}

    fun sendRegistrationToServer(registrationToken: String?) {
        val isLogin = LoginUtils.isLoggedIn()
        // This method does not send a null token, or any token that arrives while logged out.
        if (isLogin && registrationToken != null) {
            val params: MutableMap<String, String> = mutableMapOf("registration_id" to registrationToken)
            // No dispatcher is given, so the request runs on Dispatchers.Default and the callback
            // returns at once; a failure is only printed.
            CoroutineScope(Job()).launch {
                try {
                    appService.bindPush(BodyUtils.parseMapBody(params))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}
