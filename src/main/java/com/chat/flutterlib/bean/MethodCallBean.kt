/*
 * Pairs a method name with arguments, which default to an empty map that keeps insertion order.
 */
package com.chat.flutterlib.bean

data class MethodCallBean(
        val method: String,
        var arguments: Map<String, Any?> = linkedMapOf()
)
