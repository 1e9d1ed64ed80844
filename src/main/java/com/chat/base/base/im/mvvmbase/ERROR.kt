/*
 * Lists request outcome codes, each pairing a numeric key with an English message.
 */
package com.chat.base.base.im.mvvmbase

/**
 * Failure kinds use keys in the 1000s, while HTTP_COMPLETE uses 2000 to mark a finished request
 * rather than a failure.
 */
enum class ERROR(val key: Int, val value: String) {
        /**
         * 未知错误
         */
        UNKNOWN(1000, "Unknown error"),

        /**
         * 解析错误
         */
        PARSE_ERROR(1001, "Parse error"),

        /**
         * 网络错误
         */
        NETWORD_ERROR(1002, "Network error"),

        /**
         * 协议出错
         */
        HTTP_ERROR(1003, "HTTP error"),

        /**
         * 证书出错
         */
        SSL_ERROR(1004, "SSL error"),

        /**
         * 连接超时
         */
        TIMEOUT_ERROR(1006, "Connection timeout"),

        HTTP_COMPLETE(2000,"Request complete");
}
