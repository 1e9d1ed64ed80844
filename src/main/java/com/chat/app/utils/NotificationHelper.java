/*
 * Declares an empty helper class with no fields or methods.
 */
package com.chat.app.utils;

public class NotificationHelper {
}
