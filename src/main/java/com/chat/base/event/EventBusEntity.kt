/*
 * Pairs an event bus action string with a typed payload as an immutable value.
 */
package com.chat.base.event

data class EventBusEntity<T>(
    val action :String,
    val data :T
)
