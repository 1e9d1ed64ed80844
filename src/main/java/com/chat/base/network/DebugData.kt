/*
 * Immutable record of one debug-view entry, written by the loggers below.
 */
package com.chat.base.network

data class DebugData(val time: String? = null, val url: String? = null, val code: Int = 0, val title: String? = null, val detail: String? = null, val timeout: String? = null);
