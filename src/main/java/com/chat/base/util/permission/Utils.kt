package com.chat.base.util.permission

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager

/** Intent checks for the phone makers' settings screens. */
object Utils {

    /** True when some activity on the device can handle the intent. */
    @JvmStatic
    fun isIntentResolvable(context: Context, intent: Intent): Boolean =
        context.packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isNotEmpty()
}
