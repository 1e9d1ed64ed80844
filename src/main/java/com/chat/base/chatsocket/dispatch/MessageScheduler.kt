/*
 * Holds only a public LinkedList of strings named queue.
 */
package com.chat.base.chatsocket.dispatch

import java.util.LinkedList

class MessageScheduler {
    val queue: LinkedList<String> = LinkedList()
}
