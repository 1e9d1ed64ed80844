/*
 * Carries an error code and message, taken from an ERROR entry, an explicit pair or a server
 * BaseResponse; the message is also passed up as the Exception message.
 */
package com.chat.base.base.im.mvvmbase

import com.chat.base.bean.BaseResponse

class ResponseException : Exception {
    var code: Int = 0
    var errMsg: String = ""

    constructor(error: ERROR) : super(error.value) {
        code = error.key
        errMsg = error.value
    }

    constructor(code: Int, msg: String) : super(msg) {
        this.code = code
        this.errMsg = msg
    }

    constructor(base: BaseResponse<*>) : super(base.msg) {
        code = base.code
        errMsg = base.msg

    }
}
