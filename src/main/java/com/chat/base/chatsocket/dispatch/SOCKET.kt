package com.chat.base.chatsocket.dispatch

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.MustBeDocumented

/**
 *  socket消息回调注解
 * @param action 需要监听的类型，有socket服务订立
 * @param roomType 监听的房间类型（可选）
 */
@MustBeDocumented
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class SOCKET(
    val action: String,
    val priority: Int = 0,
    val roomType:Array<String> = [],
)
