/*
 * Declares an empty singleton object in the app package, with no members or state.
 */
package com.chat.app

object AppRoutePath
