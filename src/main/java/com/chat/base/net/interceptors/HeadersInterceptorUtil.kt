/*
 * Sends requests through an OkHttp interceptor chain with retries and, on the safe path, turns
 * total failure into a synthetic response instead of an exception. Both dispatch methods make one
 * attempt through doRequest and then retry only while no response has been obtained, sleeping on
 * the calling thread between attempts with a doubling delay from calculateRetryDelay.
 * dispatchRequest rethrows the last exception when every attempt fails; dispatchSafeRequest hands
 * it to buildCustomErrorResponse, which can also log the request to the debug dialog.
 */
package com.chat.base.net.interceptors

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.StringUtils
import com.chat.base.R
import com.chat.base.network.DebugViewDialog
import com.chat.base.util.ToastUtils
import java.nio.charset.StandardCharsets
import kotlin.math.pow
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okio.Buffer

object HeadersInterceptorUtil {
    private val MAX_RETRY_COUNT = 3              // 最大重试次数
    private val INITIAL_RETRY_DELAY_MS = 1000L   // 初始延迟
    private val BACKOFF_MULTIPLIER = 2           // 指数
    private val MAX_RETRY_DELAY_MS = 5000L      // 最大延迟


    /**
     * Writes the request body into an Okio buffer and decodes it as UTF-8; any failure while
     * writing is swallowed and leaves the text empty. It returns null only when the request has no
     * body.
     */
    @JvmStatic
    fun bodyToString(request: Request): String? {
        val str = StringBuilder()
        try {
            val copy = request.newBuilder().build()
            val body = copy.body ?: return null
            val buffer = Buffer()
            body.writeTo(buffer)
            str.append(buffer.readString(StandardCharsets.UTF_8))
        } catch (ignored: Exception) {
        }

        // A non-empty result loses its last character, so a body of a=1&b=2 is returned as a=1&b=.
        if (str.isNotEmpty())
            return str.substring(
                0, str.length - 1
            )
        return str.toString()
    }


    /**
     * 构建自定义响应
     * @param request   请求
     * @param e         异常
     * @param msg       错误提示内容 例如 超时
     * @return 自定义响应
     */
    @JvmStatic
    fun buildCustomErrorResponse(
        request: Request,
        e: Exception,
        diff: Long,
        msg: String,
        headersMap: java.util.HashMap<String, String>,
        beforeTime: Long
    ): Response {
        // The debug log is built only when the debug dialog is enabled; form bodies are shown as a
        // JSON map of their fields, any other body as its text from bodyToString, which prints as
        // null for a request without a body.
        if (DebugViewDialog.isDebugEnabled()) {
            val afterTime = System.currentTimeMillis()
            val map: MutableMap<String, String> = HashMap()
             var body= request.body
            if (body is okhttp3.FormBody) {
                val formBody: FormBody = body
                //利用循环遍历封装请求参数
                for (i in 0 until formBody.size) {
                    map[formBody.name(i)] = formBody.value(i)
                }
            }
            var param : String
            if(map.isEmpty()){
                param = bodyToString(request).toString()
            }else{
                param = GsonUtils.toJson(map)
            }
            val time = afterTime - beforeTime
            val log = String.format(
                "%s\n耗时：%s ms--------------\n请求头:\n%s\n--------------\n请求参数:\n%s\n--------------\n请求结果:\n%s",
                request.url, time,
                GsonUtils.toJson(headersMap),
                param,
                GsonUtils.toJson(e)
            )
            DebugViewDialog.showLog(request.url.toString(), log, -1, diff)
        }
        // 使用正确的方法获取字符串资源
        val errorMsg = StringUtils.getString(R.string.network_connection_timed_out_try_later) + ":" + msg

        // 设置正确的响应内容类型
        val mediaType = "application/json"
        val contentType = mediaType.toMediaType()
        // 构造错误响应内容
        val errorBody = """{"code":-1,"msg":"success","data":null}"""
        val responseBody = errorBody.toResponseBody(contentType)

        // The synthetic response reports HTTP 200 with the error text only in the status message,
        // so callers checking isSuccessful see success and must read the code of -1 in the JSON
        // body to detect the failure.
        return Response.Builder()
            .request(request)
            .protocol(Protocol.HTTP_1_1)
            .code(200)
            .message(errorMsg)
            .body(responseBody)
            .sentRequestAtMillis(-1)
            .receivedResponseAtMillis(System.currentTimeMillis())
            .build()
    }

    /**
     * Delay for the given retry number is 1000 × 2^(retryCount − 1), capped at 5000, so retry 1
     * waits 1000 ms, retry 2 waits 2000 ms and retry 3 waits 4000 ms.
     */
    private fun calculateRetryDelay(retryCount: Int): Long {
        return minOf(
            INITIAL_RETRY_DELAY_MS * BACKOFF_MULTIPLIER.toDouble().pow(retryCount - 1).toLong(),
            MAX_RETRY_DELAY_MS
        )
    }


    /**
     * 分发请求
     */
    @JvmStatic
    fun dispatchRequest(chain: Interceptor.Chain, request: Request): Response {
        var result: Response? = null
        var exception: Exception? = null
        try {
            result = doRequest(chain, request)
        } catch (e: Exception) {
            exception = e
        }
        var retryCount = 0
        // A Response always has a code, so result?.code == null holds only while result is null:
        // any response, even a 4xx or 5xx, ends the loop and is returned, and only attempts that
        // threw are retried, up to four attempts in total.
        while (result?.isSuccessful != true
            && retryCount < MAX_RETRY_COUNT
            && result?.code == null
        ) {
            retryCount++

            val delayMs = calculateRetryDelay(retryCount)
            ToastUtils.showDebug("接口失败，第 $retryCount 次重试，等待 ${delayMs}ms...")
            // An interrupt during the wait restores the thread's interrupt flag and stops
            // retrying, leaving whatever result the earlier attempts produced.
            try {
                Thread.sleep(delayMs)
            } catch (ie: InterruptedException) {
                // 恢复中断状态
                Thread.currentThread().interrupt()
                break
            }

            try {
                result = doRequest(chain, request)
            } catch (e: Exception) {
                exception = e
            }
        }
        // Result is null here only when every attempt threw or an interrupt cut retries short; the
        // last caught exception is rethrown.
        if (result == null) {
            throw exception ?: Exception()
        }
        return result
    }


    /**
     * 分发安全请求
     */
    @JvmStatic
    fun dispatchSafeRequest(chain: Interceptor.Chain, request: Request): Response {
        var result: Response? = null
        var exception: Exception? = null
        try {
            result = doRequest(chain, request)
        } catch (e: Exception) {
            exception = e
        }
        var retryCount = 0
        while (result?.isSuccessful != true
            && retryCount < MAX_RETRY_COUNT
            && result?.code == null
        ) {
            retryCount++

            val delayMs = calculateRetryDelay(retryCount)
            ToastUtils.showDebug("接口失败，第 $retryCount 次重试，等待 ${delayMs}ms...")
            try {
                Thread.sleep(delayMs)
            } catch (ie: InterruptedException) {
                // 恢复中断状态
                Thread.currentThread().interrupt()
                break
            }

            try {
                result = doRequest(chain, request)
            } catch (e: Exception) {
                exception = e
            }
        }
        // Instead of throwing, total failure becomes the synthetic response from
        // buildCustomErrorResponse, with message suffix 2005, -1 for both timing values and no
        // headers.
        if (result == null) {
            return buildCustomErrorResponse(request, exception ?: Exception(), -1, "2005", hashMapOf(),-1)
        }
        return result
    }

    /**
     * 发起请求
     */
    @Throws(Exception::class)
    @JvmStatic
    private fun doRequest(chain: Interceptor.Chain, request: Request): Response {
        return chain.proceed(request)
    }
}
