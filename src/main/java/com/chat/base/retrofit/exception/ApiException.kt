package com.chat.base.retrofit.exception

import com.chat.base.ktx.toApiException

/**
 * A failed request as the app shows it: the code (the server's own code, an HTTP status or one of
 * the 10xx codes of toApiException) and the message for the user.
 */
class ApiException(throwable: Throwable, val code: Int) : Exception(throwable) {

    override var message: String? = throwable.message

    val errMsg: String
        get() = message ?: ""

    companion object {
        /** A server refusal keeps the server's code and message; other failures are mapped. */
        @JvmStatic
        fun handleException(e: Throwable): ApiException = when (e) {
            is ApiException -> e
            is ServerException -> ApiException(e, e.errCode)
            else -> toApiException(e)
        }
    }
}
