/*
 * Declares an empty singleton object with no members or state.
 */
package com.chat.base.constant

object UserInfoScen
