/*
 * Wraps one integer grade; as a data class, equality compares grade only.
 */
package com.chat.base.bean.app

data class WealthGradeInfo(val grade: Int)
