/*
 * Declares an annotation kept only in source, with an empty companion object.
 */
package com.chat.base.event

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Retention(AnnotationRetention.SOURCE)
annotation class EventBusAction {
    companion object
}
