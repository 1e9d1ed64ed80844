/*
 * Declares an interface with no methods for implementers to use.
 */
package com.chat.im.presenter;

public interface OrderAppraiseListener {
}
