package com.chat.base.util

object LogSafe {
    @JvmStatic
    fun logIfEnabledWithUtil(tag: String, message: () -> Any?) {
        // The message lambda is evaluated only when logging is enabled.
        if (isLogEnabled()) {
            LogUtils.print(tag, message())
        }
    }
    @JvmStatic
    fun logIfEnabled(tag: String, message: () -> Any?) {
        if (isLogEnabled()) {
            LogUtils.log(tag, message())
        }
    }
    
    fun isLogEnabled(): Boolean {
        return try {
            // The flag is read from the logSwitch of LogUtils' config. Any reflection failure
            // leaves logging on.
            val field = LogUtils.Config::class.java.getDeclaredField("logSwitch")
            field.isAccessible = true
            field.getBoolean(LogUtils.getConfig())
        } catch (e: Exception) {
            // 反射失败时默认开启log
            true
        }
    }
}
