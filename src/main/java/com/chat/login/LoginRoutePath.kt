/*
 * Empty singleton in the login package; it declares no route paths.
 */
package com.chat.login

object LoginRoutePath {
}
