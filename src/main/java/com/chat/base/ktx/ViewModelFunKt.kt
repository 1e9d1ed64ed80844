/*
 * Runs a suspend block on the IO dispatcher and turns any Throwable it throws into an ApiException
 * with a numeric code and a user-facing message. Both launchGo variants share one path: the block
 * runs first; on failure the error is mapped by toApiException (unless it already is an
 * ApiException) and passed to errorCallback on the main dispatcher. complete then runs on the main
 * dispatcher after success or failure. The ViewModel variant ties the work to viewModelScope. The
 * CoroutineScope variant ties it to the receiver scope.
 */
package com.chat.base.ktx

import android.net.ParseException
import android.text.TextUtils
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.StringUtils
import com.chat.base.R
import com.chat.base.retrofit.exception.ApiException
import com.chat.base.retrofit.exception.ServerException
import com.google.gson.JsonParseException
import com.google.gson.JsonSerializer
import java.io.NotSerializableException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLHandshakeException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.apache.http.conn.ConnectTimeoutException
import org.json.JSONException
import retrofit2.HttpException

/**
 * 在协程中执行 block，errorCallback 与 complete 在主线程回调
 */
fun ViewModel.launchGo(
    block: suspend CoroutineScope.() -> Unit,
    errorCallback: suspend CoroutineScope.(ApiException) -> Unit = {},
    complete: suspend CoroutineScope.() -> Unit = {}
) {
    // Work starts on IO, so block may make blocking network or disk calls; the callbacks must not
    // assume they share its thread.
    viewModelScope.launch(Dispatchers.IO) {
        try {
            block()
        } catch (e: Throwable) {
            // Switching to Main lets errorCallback touch UI state. An ApiException thrown by block
            // is passed through unchanged, so it skips toApiException and is not logged there.
            withContext(Dispatchers.Main) {
                val apiException: ApiException =
                    if (e is ApiException) e else toApiException(e)

                e.printStackTrace()
                errorCallback(apiException)
            }
        } finally {
            // Because this sits in finally, complete runs after errorCallback on failure and right
            // after block on success, suited to hiding loading indicators.
            withContext(Dispatchers.Main) {
                complete()
            }
        }
    }
}

/**
 * 在协程中执行 block，errorCallback 与 complete 在主线程回调
 */
fun CoroutineScope.launchGo(
    block: suspend CoroutineScope.() -> Unit,
    errorCallback: suspend CoroutineScope.(ApiException) -> Unit = {},
    complete: suspend CoroutineScope.() -> Unit = {}
) {
    // Same flow as the ViewModel variant; only the owning scope differs, so cancelling the
    // receiver scope stops the block.
    launch(Dispatchers.IO) {
        try {
            block()
        } catch (e: Throwable) {
            withContext(Dispatchers.Main) {
                val apiException: ApiException =
                    if (e is ApiException) e else toApiException(e)

                e.printStackTrace()
                errorCallback(apiException)
            }
        } finally {
            withContext(Dispatchers.Main) {
                complete()
            }
        }
    }
}

/**
 * Checks run top to bottom and the first matching type wins. For example, a SocketTimeoutException
 * yields code 1005 and the timed-out string plus ":1005". HttpException keeps its HTTP status as
 * the code but still gets the ":1005" suffix.
 */
fun toApiException(e: Throwable): ApiException {
    val apiException: ApiException
    if (e is HttpException) {
        apiException = ApiException(e, e.code())
        apiException.message =
            StringUtils.getString(R.string.network_connection_timed_out_try_later) + ":1005"
    } else if (e is ServerException) {
        // The code comes from the server error's errCode, while the message suffix stays ":1011"
        // whatever that code is.
        apiException = ApiException(e, e.errCode)
        apiException.message =
            StringUtils.getString(R.string.network_connection_timed_out_try_later) + ":1011"
    } else if (e is JsonParseException
        || e is JSONException
        || e is JsonSerializer<*>
        || e is NotSerializableException
        || e is ParseException
    ) {
        apiException = ApiException(e, 1001)
        apiException.message =
            StringUtils.getString(R.string.network_connection_timed_out_try_later) + ":1001"
    } else if (e is ClassCastException) {
        apiException = ApiException(e, 1007)
        apiException.message =
            StringUtils.getString(R.string.network_connection_timed_out_try_later) + ":1007"
    } else if (e is ConnectException) {
        apiException = ApiException(e, 1002)
        // This is the only mapped branch whose message carries no numeric suffix.
        apiException.message = StringUtils.getString(R.string.connect_failed)
    } else if (e is SSLHandshakeException) {
        apiException = ApiException(e, 1004)
        apiException.message =
            StringUtils.getString(R.string.network_connection_timed_out_try_later) + ":1004"
    } else if (e is ConnectTimeoutException) {
        apiException = ApiException(e, 1005)
        apiException.message =
            StringUtils.getString(R.string.network_connection_timed_out_try_later) + ":1005"
    } else if (e is SocketTimeoutException) {
        apiException = ApiException(e, 1005)
        apiException.message =
            StringUtils.getString(R.string.network_connection_timed_out_try_later) + ":1005"
    } else if (e is UnknownHostException) {
        apiException = ApiException(e, 1009)
        apiException.message =
            StringUtils.getString(R.string.network_connection_timed_out_try_later) + ":1009"
    } else if (e is NullPointerException) {
        apiException = ApiException(e, 1010)
        apiException.message =
            StringUtils.getString(R.string.network_connection_timed_out_try_later) + ":1010"
    } else {
        // For unlisted types the original message is kept. If it is null or empty, the generic
        // text with ":1000" is used instead.
        apiException = ApiException(e, 1000)
        apiException.message = e.message
        if (TextUtils.isEmpty(apiException.message)) {
            apiException.message =
                StringUtils.getString(R.string.network_connection_timed_out_try_later) + ":1000"
        }
    }

    // Every exception mapped here is logged once before it is returned.
    LogUtils.e("请求报错 " + apiException.message)
    return apiException
}
