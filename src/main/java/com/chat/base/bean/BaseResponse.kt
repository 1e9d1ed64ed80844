/*
 * Generic server reply wrapper; isSuccess is true only when code equals 1.
 */
package com.chat.base.bean

open class BaseResponse<T>(open var code: Int = 0, open val msg: String, open val status: Boolean, open val data: T?) {

    // code 为 1 表示成功
    val isSuccess: Boolean
        get() = code == 1
}
