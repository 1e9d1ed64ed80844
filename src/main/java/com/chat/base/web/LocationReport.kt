/*
 * After the delay, requests a location on the main dispatcher and posts it as a JSON string on the
 * default EventBus.
 */
package com.chat.base.web

import com.chat.base.event.HtmlActivtyUploadBean
import com.chat.base.provider.ProviderUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

suspend fun getLocationAfterDelay(delayMillis: Long) {
    delay(delayMillis)
    withContext(Dispatchers.Main) {
        ProviderUtil.getFlutterProvider().getLocation({ result ->
            val json = JSONObject()
            // A missing coordinate is sent as an empty string, and the lng value goes out under
            // the key long.
            json.put("lat", result["lat"] ?: "")
            json.put("long", result["lng"] ?: "")
            EventBus.getDefault().post(HtmlActivtyUploadBean(json.toString(), "5", false))
        }, {})
    }
}
