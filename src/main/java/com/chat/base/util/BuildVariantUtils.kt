/*
 * Declares an empty singleton object in the shared utility package.
 */
package com.chat.base.util

object BuildVariantUtils {

}
