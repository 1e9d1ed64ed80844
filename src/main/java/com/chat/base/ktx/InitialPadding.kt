/*
 * Immutable snapshot of a view's four padding values in pixels, filled by capturePadding.
 */
package com.chat.base.ktx

data class InitialPadding(val left: Int, val top: Int, val right: Int, val bottom: Int)
