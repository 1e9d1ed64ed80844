package com.chat.base.jurisdiction

/**
 * What to do once a permission asked through JurisdictionUtils is granted ([onAction]); the title
 * and the exit-tip flag describe the page asking.
 */
interface ActionListener {
    fun isCancelExitTip(): Boolean
    fun getTitle(): String
    fun onAction()
}
