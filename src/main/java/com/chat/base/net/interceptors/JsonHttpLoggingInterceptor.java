/*
 * An OkHttp interceptor logs each request (URL, method, optional headers, and GET query parameters
 * or a POST body) and each response (time taken, status, optional headers, body) as indented JSON.
 * The output goes through a pluggable Logger. The level is read once per call: NONE forwards
 * untouched, and BODY_AND_HEADERS adds header maps. format is a hand-written indenter used for
 * both logs. Any exception raised while building a log entry is caught and logged, so logging
 * never changes what the call returns. The response body is buffered and read from a copy, so
 * callers still receive it in full.
 */
package com.chat.base.net.interceptors;

import com.chat.base.ktx.GlobalFun;
import com.chat.base.util.LogUtils;

import java.io.IOException;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.http.HttpHeaders;

import okio.Buffer;
import okio.BufferedSource;

import org.json.JSONObject;

/**
 * 日志打印信息拦截，支持Header，请求参数，返回结果打印
 */
public class JsonHttpLoggingInterceptor implements Interceptor {

    /**
     * DEFAULT sends each message to LogUtils.logInfo under the "okhttp" tag.
     */
    public interface Logger {
        void log(String message);

        Logger DEFAULT = message -> LogUtils.logInfo("okhttp", message);
    }

    public JsonHttpLoggingInterceptor() {
        this(Logger.DEFAULT);
    }

    public JsonHttpLoggingInterceptor(Logger logger) {
        this.logger = logger;
    }


    /**
     * Walks the text once, tracking nesting depth: a brace or bracket opens a new line indented
     * one step deeper, a comma starts a new line at the same depth, and string literals are copied
     * verbatim. For example, {"a":[1,2]} becomes {, then "a":[ indented 2 spaces, 1, and 2
     * indented 4, ] indented 2, and } at column 0. Any exception returns the input unchanged.
     */
    public static String format(String jsonStr) {
        try {
            int level = 0;
            //存放格式化的json字符串
            StringBuilder jsonForMatStr = new StringBuilder();
            jsonForMatStr.append("\n");
            //将字符串中的字符逐个按行输出
            for (int i = 0; i < jsonStr.length(); i++) {
                //获取s中的每个字符
                char c = jsonStr.charAt(i);
                int nextLevel = level;
                //遇到"，[，{要增加空格和换行]、}要减少空格和换行
                //获取到字符串中的元素后需要换行，同时需要控制换行前面的空格key前面有缩进
                if (c == '\"') {
                    //取前一个字符，遇到\"先不换行，当前面字符不为\\的时，
                    //表示找到了最后的一个\"就可以空格+换行+key+换行了
                    //寻找key的第二次出现，找到了就可以换行了
                    jsonForMatStr.append(c);
                    // Copies characters up to the closing quote that is not escaped, leaving i on
                    // it so the outer loop resumes after the string; an unterminated string copies
                    // the rest of the input.
                    for (int j = i + 1; j < jsonStr.length(); j++) {
                        if (jsonStr.charAt(j) == '\"' && isDoubleSerialBackslash(jsonStr.toCharArray(), j - 1)) {
                            jsonForMatStr.append(jsonStr.charAt(j));
                            i = j;
                            break;
                        }
                        i = j;
                        jsonForMatStr.append(jsonStr.charAt(j));
                    }
                } else if (c == ',') {
                    //逗号后换行并保持当前缩进
                    jsonForMatStr.append(c).append('\n');
                    jsonForMatStr.append(getEmpty(level));
                } else if (c == '{' || c == '[') {
                    nextLevel = level + 1;
                    jsonForMatStr.append(c).append('\n');
                    //[{之后换行并增加缩进
                    jsonForMatStr.append(getEmpty(nextLevel));
                } else if (c == '}' || c == ']') {
                    // Closing characters step back one level before they are written; extra
                    // closers push the level below zero, and getEmpty then returns no indent.
                    nextLevel = level - 1;
                    //]}前面都要加\n和空格
                    jsonForMatStr.append('\n');
                    jsonForMatStr.append(getEmpty(nextLevel));
                    jsonForMatStr.append(jsonStr.charAt(i));
                } else {
                    jsonForMatStr.append(c);
                }
                level = nextLevel;
            }
            return jsonForMatStr.append("\n").toString();
        } catch (Exception e) {
            LogUtils.logException(">>>" + e.getMessage());
            return jsonStr;
        }
    }

    private static String getEmpty(int level) {
        StringBuilder levelStr = new StringBuilder();
        for (int levelI = 0; levelI < level; levelI++) {
            levelStr.append(empty);
        }
        return levelStr.toString();
    }

    /**
     * Counts consecutive backslashes leftward from backslashIndex and returns true for an even
     * count, including zero, meaning the following quote is not escaped. For example, a quote
     * after \\ closes the string, but a quote after a single \ does not.
     */
    private static boolean isDoubleSerialBackslash(char[] jsonStrCharArr, int backslashIndex) {
        int haveSerialBackslash = 0;
        for (int backslashNum = backslashIndex; backslashNum > -1; backslashNum--) {
            if (jsonStrCharArr[backslashNum] == '\\') {
                haveSerialBackslash++;
            } else {
                return haveSerialBackslash % 2 == 0;
            }
        }
        return haveSerialBackslash % 2 == 0;
    }

    /**
     * One indent step per nesting level.
     */
    private static final String empty = "  ";
    private final Logger logger;

    public enum Level {
        /** No logs. */
        NONE,
        /** Logs request parameters and response results. */
        BODY,
        /** Logs request parameters and response results together with their headers. */
        BODY_AND_HEADERS
    }

    /**
     * volatile so a setLevel call on another thread is seen by later intercept calls; defaults to
     * BODY.
     */
    private volatile Level level = Level.BODY;

    /** Change the level at which this interceptor logs. */
    public JsonHttpLoggingInterceptor setLevel(Level level) {
        if (level == null) throw new NullPointerException("level == null. Use Level.NONE instead.");
        this.level = level;
        return this;
    }

    public Level getLevel() {
        return level;
    }


    @Override
    public Response intercept(Chain chain) throws IOException {
        // Copied to a local so a concurrent setLevel cannot change the level partway through one
        // call.
        Level level = this.level;

        Request request = chain.request();
        if (level == Level.NONE) {
            return chain.proceed(request);
        }

        boolean logHeaders = (level == Level.BODY_AND_HEADERS);
        //        请求日志拦截
        try {
            String bodyToString = "";
            boolean isGet = "GET".equalsIgnoreCase(request.method());
            if (isGet) {
                // TreeMap sorts parameters by name, and queryParameter keeps only the first value
                // of a repeated name. Methods other than GET and POST log an empty body.
                Map<String, Object> requestParamsMap = new TreeMap<>();
                HttpUrl httpUrl = request.url();
                Set<String> names = httpUrl.queryParameterNames();
                for (String key : names) {
                    requestParamsMap.put(key, httpUrl.queryParameter(key));
                }
                bodyToString = GlobalFun.toJson2(requestParamsMap);


            } else if ("POST".equalsIgnoreCase(request.method())) {


                RequestBody requestBody = request.body();

                // Multipart and missing bodies are logged as empty; other bodies are written in
                // full into a separate Buffer to read them as UTF-8.
                if (requestBody == null || requestBody instanceof MultipartBody) {

                    bodyToString = "";
                } else {
                    Buffer buffer = new Buffer();
                    requestBody.writeTo(buffer);
                    bodyToString = buffer.readUtf8();
                }
            }

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("请求URL", request.url());
            jsonObject.put("请求方式", request.method());

            if (logHeaders) {
                Map<String, Object> requestHeadersMap = new TreeMap<>();
                Headers headers = request.headers();
                int count = headers.size();
                String jsonInput = "";
                // Each pass re-serializes the growing map, so only the last result is used. With
                // no headers jsonInput stays empty, the parse below throws, and the catch logs the
                // exception instead of the request.
                for (int i = 0; i < count; i++) {
                    String name = headers.name(i);
                    String value = headers.value(i);
                    requestHeadersMap.put(name, value);
                    jsonInput = (GlobalFun.toJson2(requestHeadersMap));

                }
                JSONObject headersJson = new JSONObject(jsonInput);
                jsonObject.put("请求Header", headersJson);
            }

            if (bodyToString != null) {
                try {
                    // A body that starts with "{" is nested as a JSON object; any other text, or
                    // one that fails to parse, is stored as a plain string.
                    if (bodyToString.trim().startsWith("{")) {
                        JSONObject paramsJson = new JSONObject(bodyToString);
                        jsonObject.put("请求参数", paramsJson);
                    } else {
                        jsonObject.put("请求参数", bodyToString);
                    }
                } catch (Exception e) {
                    // 参数不是合法的 JSON 时按原文记录
                    jsonObject.put("请求参数", bodyToString);
                }
            }
            // Removing every backslash drops JSON escaping from the printed text, so escaped
            // quotes inside values appear as bare quotes.
            logger.log(format(jsonObject.toString()).replace("\\", ""));
        } catch (Exception e) {
            LogUtils.logException(">>>>" + e.getMessage());
        }
        // Timing starts after the request log is written, so logging time is not counted in the
        // response time.
        long startNs = System.nanoTime();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (Exception e) {
            // The failure is logged and rethrown, so callers still see the original exception.
            logger.log("<-- HTTP FAILED: " + e);
            throw e;
        }
        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs);
        ResponseBody responseBody = null;

        int responseCode = response.code();
        //打印头
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("请求URL", request.url());
            jsonObject.put("请求方式", request.method());
            jsonObject.put("响应耗时", tookMs + "ms");
            jsonObject.put("响应码", responseCode);
            if (logHeaders) {
                Map<String, Object> responseHeadersMap = new TreeMap<>();

                Headers headers = response.headers();
                int count = headers.size();
                String jsonInput = "";
                for (int i = 0; i < count; i++) {
                    String name = headers.name(i);
                    String value = headers.value(i);

                    responseHeadersMap.put(name, value);
                    jsonInput = (GlobalFun.toJson2(responseHeadersMap));
                }
                JSONObject headersJson = new JSONObject(jsonInput);
                jsonObject.put("响应Header", headersJson);
            }
            // When no body is expected, the response is returned without logging any of the
            // response details gathered above.
            if (!HttpHeaders.promisesBody(response)) {

                return response;
            }

            responseBody = response.body();
            if (responseBody == null) {
                return response;
            }

            BufferedSource source = responseBody.source();
            // Buffering the whole source and reading from a clone leaves the body's bytes in place
            // for the caller to consume.
            source.request(Long.MAX_VALUE); // Buffer the entire body.
            Buffer buffer = source.buffer();
            String responseStr = buffer.clone().readUtf8();

            if (responseStr != null && responseStr.trim().startsWith("{")) {

                // A body that starts with "{" but is not a valid JSON object throws here, so the
                // catch logs the exception instead of the response.
                JSONObject resultJson = new JSONObject(responseStr);
                jsonObject.put("返回结果", resultJson);
            } else {

                jsonObject.put("返回结果", responseStr);
            }
            // Status 200 goes through the configured Logger; any other status goes straight to
            // LogUtils.logArgs with a prefix, bypassing that Logger.
            if (200 == responseCode) {
                logger.log(format(jsonObject.toString()).replace("\\", ""));
            } else {
                LogUtils.logArgs("接口返回异常>>> " + (format(jsonObject.toString()).replace("\\", "")));
            }
        } catch (Exception e) {
            LogUtils.logException(">>>" + e.getMessage());
        }
        return response;
    }

}
