/*
 * Keeps a thread-safe first-in, first-out queue of tags that record why a socket login started,
 * and writes socket lifecycle notes to a log file. The add methods append a tag. pollLoginSource
 * takes the oldest tag when a connection succeeds, and removeLoginSource drops it when one fails.
 * Every log line carries the calling thread's id and name.
 */
package com.chat.base.chatsocket.wsmanager

import com.blankj.utilcode.util.LogUtils

import java.util.concurrent.LinkedBlockingDeque

object SocketLoginSource {
    private val loginSources = LinkedBlockingDeque<String>()

    @JvmStatic
    fun addLoginSource() {
        loginSources.offer("from_login")
        writeLog("添加登录来源from_login")
    }

    @JvmStatic
    fun removeLoginSource() {
        writeLog("连接失败移除登陆来源")
        // Polling an empty queue returns null, so a call with nothing queued has no effect.
        loginSources.poll()
    }

    @JvmStatic
    fun pollLoginSource(): String {
        // After addLoginSource and then addReconnectSource, polls return "from_login", then
        // "from_reconnect", then the default.
        val poll = loginSources.poll()
        return if (poll != null) {
            writeLog("连接成功移除登陆来源")
            poll
        } else {
            getDefaultSource()
        }
    }

    @JvmStatic
    fun addReconnectSource() {
        loginSources.offer("from_reconnect")
        writeLog("添加登录来源from_reconnect")
    }

    @JvmStatic
    fun addSendFailSource() {
        loginSources.offer("from_send_fail")
        writeLog("添加登录来源from_send_fail")
    }

    @JvmStatic
    fun logNewConnection() {
        writeLog("开始新建连接")
    }

    @JvmStatic
    fun logConnectSuccess() {
        writeLog("连接成功")
    }

    @JvmStatic
    fun doNothing() {
        // This function is intentionally left blank to do nothing.
    }

    @JvmStatic
    fun logMessage(msg: String) {
        writeLog(msg)
    }

    fun getDefaultSource(): String {
        writeLog("没有设置登陆来源")
        return "from_reconnect"
    }

    fun writeLog(content: String) {
        val sb = StringBuilder(content)
        val currentThread = Thread.currentThread()
        sb.append("@线程id=${currentThread.id}, name=${currentThread.name}")

        val logUtilsConfig = LogUtils.getConfig()
        // The switch starts on, so the first write sets the prefix and turns it off, and later
        // writes skip this block. LogUtils config is shared across the app.
        if (logUtilsConfig.isLogHeadSwitch) {
            logUtilsConfig.setFilePrefix("xi-xi-voice")
            logUtilsConfig.setLogHeadSwitch(false)
        }
        LogUtils.file("Woho-Socket", sb.toString())
    }
}
