/*
 * A singleton OkHttp interceptor adds a "lang" header and signature headers to each request and
 * sends it on through HeadersInterceptorUtil. It then reads a copy of the response body as JSON.
 * Session-expiry codes in that body tear down the login, and a debug record is saved when the
 * debug view is on. Exceptions on that path are turned into synthetic error responses tagged
 * "2000" to "2005". urlLocal keeps the current request URL per thread, and provideHeaders
 * serializes the same signature headers for use outside a request chain.
 */
package com.chat.base.net.interceptors;

import android.text.TextUtils;

import com.blankj.utilcode.util.GsonUtils;
import com.chat.base.base.BaseApp;
import com.chat.base.ktx.AppExtKt;
import com.chat.base.ktx.GlobalFun;
import com.chat.base.logreport.LogReport;
import com.chat.base.net.converters.GsonManager;
import com.chat.base.net.utils.HeaderUtils;
import com.chat.base.net.utils.SharedPreferencesUtils;
import com.chat.base.network.DebugViewDialog;
import com.chat.base.provider.ProviderUtil;
import com.chat.base.util.LogUtils;
import com.chat.base.util.LoginUtils;
import com.chat.base.util.ToastUtils;

import java.io.IOException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.HttpException;

public class HeadersInterceptor implements Interceptor {

    /**
     * volatile so the double-checked locking in getInstance cannot publish a partly constructed
     * instance to another thread.
     */
    private static volatile HeadersInterceptor INSTANCE;

    public static String imei;
    /**
     * Set on the calling thread for each signed request and not cleared here, so the thread keeps
     * the last URL it sent.
     */
    public static ThreadLocal<String> urlLocal = new ThreadLocal<>();

    private HeadersInterceptor() {
    }

    private void cacheData(String key,String value){
    }

    public static HeadersInterceptor getInstance() {
        if (INSTANCE == null) {
            synchronized (HeadersInterceptor.class) {
                if (INSTANCE == null) {
                    INSTANCE = new HeadersInterceptor();
                }
            }
        }
        return INSTANCE;
    }


    /**
     * Calls for the burying_point_to_sls.json endpoint return early; other failures are reported
     * as "yep_api_error" with uid, url and msg.
     */
    private void upRequestErrorLog(String url, String msg) {
        if (url.contains("burying_point_to_sls.json")) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("uid", LoginUtils.getUid());
        map.put("url", url);
        map.put("msg", msg);

        LogReport.INSTANCE.reportActionParams("yep_api_error", map);
    }


    private void upRequestLog(long timeDiff, String url) {
    }


    @Override
    public Response intercept(Chain chain) throws IOException {
        long start = System.currentTimeMillis();
        // An empty signature map takes the short path below, which skips body inspection, debug
        // records, logout handling and error conversion.
        HashMap<String, String> headers = HeaderUtils.fitSignatureHeader(chain);
        Request.Builder builder = chain.request().newBuilder();
        // header() replaces any existing "lang" value, while the signature headers below use
        // addHeader, which appends alongside existing headers of the same name.
        builder.header("lang", SharedPreferencesUtils.getInstance(BaseApp.Companion.getInstance()).getLanguage());
        if (headers.isEmpty()) {

            return HeadersInterceptorUtil.dispatchSafeRequest(chain, builder.build());
        }

        // If adding a header throws, the exception is logged and the request still goes out with
        // whatever headers were added before it.
        try {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                builder.addHeader(entry.getKey(), entry.getValue());
            }
        } catch (Exception e) {
            LogUtils.logException(e);
        }

        Request request = builder.build();
        final String url = request.url().toString();
        urlLocal.set(url);
        Response response = null;
        try {

            // Builds a second Request from the same builder, so it carries the same URL, headers
            // and body as request.
            response = HeadersInterceptorUtil.dispatchRequest(chain, builder.build());
            final int code = response.code();
            // peekBody copies the whole body without consuming it, so the caller can still read
            // it; a body that isn't JSON fails the parse below.
            final String result = response.peekBody(Long.MAX_VALUE).string();

            // Debug records use the body's own "code" when it parses, otherwise the HTTP status;
            // for example, HTTP 200 with {"code":-93} is recorded as -93.
            if (DebugViewDialog.Companion.isDebugEnabled()) {
                int responseCode = code;
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    responseCode = jsonObject.getInt("code");
                } catch (Exception ignore) {


                }
                Map<String, String> requestParamsMap = new HashMap<>();
                String bodyToString = "";
                RequestBody body = request.body();
                // Form fields are logged as a JSON map; any other body, or a form with no fields,
                // is rendered by HeadersInterceptorUtil.bodyToString.
                if (body instanceof FormBody) {
                    for (int i = 0; i < ((FormBody) body).size(); i++) {
                        requestParamsMap.put(((FormBody) body).name(i), ((FormBody) body).value(i));
                    }
                }
                if (requestParamsMap.isEmpty()) {
                    bodyToString = HeadersInterceptorUtil.bodyToString(request);

                } else {
                    bodyToString = GsonUtils.toJson(requestParamsMap);
                }
                String finalBodyToString = bodyToString;
                long duration = System.currentTimeMillis() - start;
                String message = String.format("%s\n耗时：%s ms" + "--------------\n" +
                                "请求头:\n" + "%s" + "\n" +
                                "--------------\n" +
                                "请求参数:\n" + "%s" + "\n" +
                                "--------------\n" +
                                "请求结果:\n" + "%s",
                        url, duration, GsonUtils.toJson(headers), finalBodyToString, result);
                DebugViewDialog.Companion.saveRecord(url, message, responseCode, duration);
            }

//           登录过期
            JSONObject jsonObject = new JSONObject(result);
            // optInt gives 0 when "code" is missing or not numeric, so such bodies match neither
            // branch and the response is returned unchanged.
            int responseCode = jsonObject.optInt("code");
            String msg = jsonObject.optString("msg");

            // Both branches do the same work: show msg as a toast if it is not empty, then, only
            // while logged in, clear login data, log out, finish all activities and open the login
            // screen inside runSafely.
            if (-93 == responseCode || -97 == responseCode) {
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtils.showShort(msg);
                }
                if (LoginUtils.isLoggedIn()) {
                    GlobalFun.runSafely(() -> {
                        LoginUtils.clearLoginData();
                        LoginUtils.logout();
                        AppExtKt.finishAllActivities();
                        ProviderUtil.getLoginProvider().toLogin();
                        return null;
                    });
                }
                //其他
            } else if (-90 == responseCode || -96 == responseCode || -95 == responseCode || -98 == responseCode || -99 == responseCode) {
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtils.showShort(msg);
                }
                if (LoginUtils.isLoggedIn()) {
                    GlobalFun.runSafely(() -> {
                        LoginUtils.clearLoginData();
                        LoginUtils.logout();
                        AppExtKt.finishAllActivities();
                        ProviderUtil.getLoginProvider().toLogin();
                        return null;
                    });
                }
            }
            upRequestLog(System.currentTimeMillis() - start, url);
            // The body was only peeked, so the caller can still read the full response.
            return response;
        } catch (SocketTimeoutException ste) {
            // Each error path closes the real response, if one arrived, before returning a
            // synthetic one, so its connection and body are released.
            if (response != null) response.close();
            LogUtils.logMessage(getClass().getSimpleName(), ste.getMessage());
            long duration = System.currentTimeMillis() - start;
            upRequestLog(duration, url);
            // The error tag depends on the first matching catch: 2000 socket timeout, 2001 connect
            // timeout, 2002 unparsable JSON, 2003 HttpException, 2004 other socket error, 2005
            // anything else.
            return HeadersInterceptorUtil.buildCustomErrorResponse(request, ste, duration, "2000", headers, start);
        } catch (ConnectTimeoutException ce) {
            if (response != null) response.close();
            long duration = System.currentTimeMillis() - start;
            upRequestLog(duration, url);
            return HeadersInterceptorUtil.buildCustomErrorResponse(request, ce, duration, "2001", headers, start);
        } catch (JSONException je) {
            if (response != null) response.close();
            long duration = System.currentTimeMillis() - start;
            upRequestLog(duration, url);
            return HeadersInterceptorUtil.buildCustomErrorResponse(request, je, duration, "2002", headers, start);
        } catch (final HttpException he) {
            if (response != null) response.close();

            long duration = System.currentTimeMillis() - start;
            upRequestLog(duration, url);
            return HeadersInterceptorUtil.buildCustomErrorResponse(request, he, duration, "2003", headers, start);
        } catch (SocketException se) {
            if (response != null) response.close();

            long duration = System.currentTimeMillis() - start;
            upRequestLog(duration, url);
            return HeadersInterceptorUtil.buildCustomErrorResponse(request, se, duration, "2004", headers, start);
        } catch (final Exception ex) {
            if (response != null) response.close();

            long duration = System.currentTimeMillis() - start;
            upRequestLog(duration, url);
            return HeadersInterceptorUtil.buildCustomErrorResponse(request, ex, duration, "2005", headers, start);
        }
    }

    /**
     * Passes a null chain to fitSignatureHeader and serializes the resulting map with the shared
     * Gson instance.
     */
    public String provideHeaders() {
        HashMap<String, String> headers = HeaderUtils.fitSignatureHeader(null);
        String jsonElement = GsonManager.getDefault().toJson(headers);
        return jsonElement;
    }
}
