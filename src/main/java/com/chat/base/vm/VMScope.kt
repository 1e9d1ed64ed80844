/*
 * Runtime-retained marker annotation that can be applied only to fields.
 */
package com.chat.base.vm

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class VMScope
