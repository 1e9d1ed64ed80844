/*
 * Reports share events to the backend. share() only calls statisticShare, which turns a ShareParam
 * into a type and channel map. It then posts the map through a Retrofit service with
 * SchedulerTransformer applied and only logs the reply.
 */
package com.chat.base.share

import com.chat.base.api.ApiInterface
import com.chat.base.net.RetrofitEngine
import com.chat.base.net.SchedulerTransformer
import com.chat.base.net.subscreber.MSubscriber
import com.chat.base.util.LogUtils

class PlatformDecorator : Platform {

    companion object {
        //日志上报
        fun statisticShare(param: ShareParam?) {
            val map: MutableMap<String, String> = HashMap()
            // A null param still reports: type becomes empty, and channelName(0) gives an empty
            // channel.
            map["type"] = param?.shareSource ?: ""
            map["channel"] = channelName(param?.platform ?: 0)
            RetrofitEngine.createService(ApiInterface::class.java).statisticShare(map)
                .compose(SchedulerTransformer()).subscribe(object : MSubscriber<Any>() {
                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                    }

                    override fun onSuccess(o: Any) {
                        LogUtils.log(o)
                    }
                })
        }

        /** Shares to the platform of [param] (4: friends in the app); the share is recorded (statisticShare). */
        fun share(param: ShareParam?) {
            statisticShare(param)
        }

        // 平台名称
        fun channelName(platform: Int): String {
            val platformName: String
            // For example, 4 maps to dj_friend, while 0 and every other code map to an empty name.
            platformName = when (platform) {
                4 -> "dj_friend"
                else -> ""
            }
            return platformName
        }
    }
}
