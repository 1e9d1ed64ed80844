/*
 * An empty public class with no members or behavior of its own.
 */
package com.chat.app;

public class DataBindingTriggerClass {
}
