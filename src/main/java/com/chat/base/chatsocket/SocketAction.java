/*
 * Declares an empty interface that requires no methods of implementers.
 */
package com.chat.base.chatsocket;

public interface SocketAction {
}
