/*
 * Declares an empty singleton object with no members or state.
 */
package com.chat.flutterlib.constant

object LiveConstDef
