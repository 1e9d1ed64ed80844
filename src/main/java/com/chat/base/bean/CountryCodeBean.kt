/*
 * Holds flag, code, code_name and area_code strings for one country; any may be null.
 */
package com.chat.base.bean

data class CountryCodeBean(
    val flag: String?,
    val code: String?,
    val code_name: String?,
    val area_code: String?,
)
