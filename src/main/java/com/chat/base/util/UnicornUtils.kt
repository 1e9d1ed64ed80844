/*
 * Provides empty init and stop hooks plus two plain holders for user fields.
 */
package com.chat.base.util

import android.content.Context

object UnicornUtils {
    fun init(context: Context) {

    }

    fun stop() {
    }


    class YSFUser(var key: String, var value: String)

    class YSFUserTag(var index: Int, var key: String, var label: String, var value: String)
}
