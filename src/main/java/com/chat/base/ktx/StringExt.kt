/*
 * Appends "_ar" when isRlt is true, otherwise "_en"; for example, "title" with false gives
 * "title_en".
 */
package com.chat.base.ktx

fun String.withLocaleSuffix(isRlt: Boolean): String {
    if (isRlt) {
        return this + "_ar"
    }
    return this + "_en"
}
