package com.chat.base.chatsocket.dispatch

/**
 * message observer
 */
interface MessageObserver
