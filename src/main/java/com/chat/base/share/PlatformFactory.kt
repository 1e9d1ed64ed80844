/*
 * Declares an empty singleton in the share package that holds no state.
 */
package com.chat.base.share

object PlatformFactory
