/*
 * Holds a fixed US-locale timestamp pattern and a set of Android exception classes for
 * system-process and binder-object death.
 */
package com.chat.base.util

import android.os.DeadObjectException
import android.os.DeadSystemException
import java.text.SimpleDateFormat
import java.util.Locale

object CrashHandler {

    private val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)

    private val ignoredExceptions = setOf(

        DeadSystemException::class.java,
        DeadObjectException::class.java,
    )

    fun initialize() {
    }
}
