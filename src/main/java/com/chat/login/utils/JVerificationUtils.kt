/*
 * A singleton exposing checkContext, which takes an Android Context and returns nothing.
 */
package com.chat.login.utils

import android.content.Context

object JVerificationUtils {

    fun checkContext(context: Context) {

    }
}
