/*
 * Suspends for the given delay, then on the main thread builds an argument map and opens the
 * Flutter user home page with it.
 */
package com.chat.base.web

import com.chat.base.provider.ProviderUtil
import com.chat.base.util.LoginUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * 延迟后在主线程打开 Flutter 个人主页。
 *
 * 通过扩展函数配合协程 [delay] 与协程分发器切换主线程。
 */
internal suspend fun HSBridge.openPersonOnUiThread(delayMillis: Long, uid: String?) {
    delay(delayMillis)
    withContext(Dispatchers.Main) {
        val map = mutableMapOf<String, Any?>()
        map["uid"] = uid.toString()
        // isChat is true only when the uid differs from the logged-in user's, so opening one's own
        // page gives false.
        map["isChat"] = uid != LoginUtils.getUid()
        map["isSkill"] = false
        ProviderUtil.getFlutterProvider().jumpFlutterPage("userhomepage", map)
    }
}
