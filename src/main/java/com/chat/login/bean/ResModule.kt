/*
 * Pairs a nullable Int resource with a required description string.
 */
package com.chat.login.bean

data class ResModule(
    val resInt: Int?,
    val des: String,
)
