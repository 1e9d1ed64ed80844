/*
 * Declares another singleton object here with no members at all.
 */
package com.chat.base.logreport

object LoginReportEvent {

}
