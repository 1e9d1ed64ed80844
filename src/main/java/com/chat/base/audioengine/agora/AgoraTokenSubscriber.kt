/*
 * Turns the outcome of a token request into AudioGetTokenCallback calls, logging each one: server
 * error codes, HTTP failures, or the token paired with this subscriber's roomId.
 */
package com.chat.base.audioengine.agora

import com.chat.base.audioengine.AudioGetTokenCallback
import com.chat.base.bean.chatroom.AgoraTokenBean
import com.chat.base.net.subscreber.ModelSubscriber
import com.chat.base.retrofit.exception.ApiException
import com.chat.base.util.LogUtils

class AgoraTokenSubscriber : ModelSubscriber<AgoraTokenBean?>() {
    var callback: AudioGetTokenCallback? = null
    /**
     * Not part of the response; whatever is set here before the request finishes is handed back
     * with the token.
     */
    var roomId : String? = null
    override fun onCodeError(code: Int, msg: String) {
        LogUtils.log("getAgoraToken: 获取token错误" + code + msg)
        callback?.onTokenFailed(code, msg)
    }

    override fun onHttpError(e: ApiException) {
        LogUtils.log("getAgoraToken: 获取token超时" + e.message)
        callback?.onTokenHttpError(e)
    }

    override fun onSuccess(model: AgoraTokenBean?) {
        LogUtils.log("getAgoraToken: 获取token成功！")
        callback?.onTokenReceived(model?.token,roomId)
    }
}
