package com.chat.login.utils

/**
 * Input checks of the login pages.
 */
object MatcherUtils {

    /**
     * A password is accepted when it holds both letters and digits, e.g. "abc123"; "123456" or
     * "abcdef" are too simple. (Length is checked by the pages: the button enables from 6
     * characters.)
     */
    @JvmStatic
    fun isPasswordValid(password: String?): Boolean {
        if (password.isNullOrEmpty()) return false
        return password.any { it in 'a'..'z' || it in 'A'..'Z' } && password.any { it in '0'..'9' }
    }
}
