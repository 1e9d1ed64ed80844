/*
 * Holds one share request: the target platform and content type, the text fields, the link, the
 * image sources and the source tag that statisticShare reports.
 */
package com.chat.base.share

import android.content.Context
import android.graphics.Bitmap
import com.chat.base.util.LogUtils

data class ShareParam(
    var platform: Int = 0,
    var shareType: Int = 0,
    var context: Context? = null,//上下文
    var title: String? = null,
    var text: String? = null,
    var url: String? = null,
    var imageUrl: String? = null,
    var imagePath: String? = null,
    var appName: String? = null,
    var imageBt: Bitmap? = null,
    var shareSource: String? = null
) {

    /**
     * Stores the given context on this object and logs the result; no share is sent from here.
     */
    fun show(context: Context?) {
        this.context = context
        LogUtils.log(this)
    }

    /**
     * Leaves out context, imageBt and shareSource, so logging never prints the Context or the
     * bitmap.
     */
    override fun toString(): String {
        return "ShareParam{" +
                "platform=" + platform +
                ", shareType=" + shareType +
                ", title='" + title + '\'' +
                ", text='" + text + '\'' +
                ", url='" + url + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", imagePath='" + imagePath + '\'' +
                ", appName='" + appName + '\'' +
                '}'
    }
}
