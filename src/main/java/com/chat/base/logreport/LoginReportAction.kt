/*
 * Declares a singleton object with no members or behavior.
 */
package com.chat.base.logreport

object LoginReportAction {

}
