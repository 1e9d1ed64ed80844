/*
 * An empty public class that declares no fields or methods.
 */
package com.chat.app;

public class BR {
}
