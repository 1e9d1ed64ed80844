/*
 * An empty class with no fields or methods.
 */
package com.chat.base.base.im;

public class BaseEvent {
}
