/*
 * Immutable holder for version update data; all four fields are non-null and required at
 * construction.
 */
package com.chat.base.bean

data class VersionUpdateBean(
    val forceUpdate: Boolean,
    val note: String,
    val url: String,
    val versionName: String
)
