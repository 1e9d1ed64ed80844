/*
 * Declares an empty singleton object that holds no members.
 */
package com.chat.flutterlib

object FlutterRoutePath {
}
