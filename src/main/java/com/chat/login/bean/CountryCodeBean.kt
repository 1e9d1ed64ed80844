/*
 * Holder for one country-code entry; every field is nullable.
 */
package com.chat.login.bean

data class CountryCodeBean(
    val flag: String?,//资源标识
    val code: String?,
    val code_name: String?,
    val area_code: String?,
)
