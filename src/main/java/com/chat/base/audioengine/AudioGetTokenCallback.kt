/*
 * Receives the outcome of a token request: a token with its room, a server error code, or an HTTP
 * failure.
 */
package com.chat.base.audioengine

import com.chat.base.retrofit.exception.ApiException

interface AudioGetTokenCallback {
    fun onTokenReceived(token: String?, roomId: String?)
    fun onTokenFailed(code: Int?, msg: String?)
    fun onTokenHttpError(e: ApiException)
}
