package com.chat.base.chatsocket.wsmanager.listener

import com.blankj.utilcode.util.NetworkUtils
import com.chat.base.constant.Constants
import com.chat.base.logreport.AFLog
import com.chat.base.logreport.FirebaseTrack
import com.chat.base.util.ToastUtils

/**
 * Logs, shows a toast and re-checks analytics on connect. It starts no reconnect on either event.
 */
internal object NetworkStatusChangeListener : NetworkUtils.OnNetworkStatusChangedListener {

    /** For callers that reach the object as NetworkStatusChangeListener.instance. */
    @JvmField
    val instance: NetworkStatusChangeListener = this

    override fun onDisconnected() {
        AFLog.checkNote("NetworkStatusChangeListener onDisconnected ")
        ToastUtils.showShort(Constants.networkUnavailableMessage)
    }

    override fun onConnected(networkType: NetworkUtils.NetworkType) {
        AFLog.checkNote("NetworkStatusChangeListener onConnected ")
        FirebaseTrack.getAnalytics()
    }
}
