/*
 * Suspends for the given delay, then on the main thread builds the same argument map and opens the
 * Flutter user home page.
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
 * 与 [openPersonOnUiThread] 相同。
 */
internal suspend fun HSBridge.openPersonSkillOnUiThread(delayMillis: Long, uid: String?) {
    delay(delayMillis)
    withContext(Dispatchers.Main) {
        val map = mutableMapOf<String, Any?>()
        map["uid"] = uid.toString()
        map["isChat"] = uid != LoginUtils.getUid()
        // isSkill is false here as well, so this function sends the same map as the person
        // variant.
        map["isSkill"] = false
        ProviderUtil.getFlutterProvider().jumpFlutterPage("userhomepage", map)
    }
}
