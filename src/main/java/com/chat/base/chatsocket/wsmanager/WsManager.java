/*
 * Manages one OkHttp WebSocket connection for the chat client: startConnect opens it, stopConnect
 * closes it, and failures trigger a timed reconnect loop. The connection moves through integer
 * states: -1 for closed, 0 for connecting, 1 for open, and 2 for failed or reconnecting. Every
 * method reads and writes these states through setConnectState. Incoming frames are checked
 * against the current socket, decoded from protobuf when LoginUtils.getBinsw() is 1, and handed to
 * the registered WsStatusListener. Outgoing JSON is wrapped the same way in binary mode. A send
 * that fails or finds no open socket starts a reconnect and may show a toast.
 */
package com.chat.base.chatsocket.wsmanager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chat.base.R;
import com.chat.base.chatsocket.WebSocketManage;
import com.chat.base.chatsocket.im.IMDataProto;
import com.chat.base.chatsocket.wsmanager.listener.WsStatusListener;
import com.chat.base.constant.Constants;
import com.chat.base.ktx.GlobalFun;
import com.chat.base.ktx.GlobalVal;
import com.chat.base.logreport.AFLog;
import com.chat.base.net.caches.LogInterceptor;
import com.chat.base.net.interceptors.HeadersInterceptor;
import com.chat.base.net.utils.HttpsUtils;
import com.chat.base.net.utils.SignatureUtil;
import com.chat.base.network.DebugViewDialog;
import com.chat.base.network.DebugViewDialogKt;
import com.chat.base.util.LogUtils;
import com.chat.base.util.LoginUtils;
import com.chat.base.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class WsManager implements IWsManager {

    /**
     * Starts at -1 so the first disconnect is a no-op and the first buildConnect opens a socket.
     * Written from OkHttp callback threads and caller threads alike, hence volatile.
     */
    private volatile int connectState = -1;
    /**
     * When false, every reconnect path returns without opening a socket; startConnect sets it back
     * to true.
     */
    public volatile boolean needReconnect;
    /**
     * Set by stopConnect so that a pending reconnect run, tryReconnect and onOpen all stand down.
     * Cleared again only by startConnect.
     */
    private volatile boolean manualClose = false;
    public String url;

    /**
     * Used to move listener callbacks for open, closing and closed onto the main thread when
     * OkHttp calls from a worker thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Multiplier for the reconnect delay. cancelReconnect resets it to 1, and each scheduling step
     * increments it.
     */
    private volatile int reconnectCount = 1;
    /**
     * True while the timed reconnect loop is running, so repeated failures do not schedule a
     * second loop.
     */
    private volatile boolean reconnecting = false;

    /**
     * Read into a local before each use so a concurrent setWsStatusListener(null) cannot null it
     * between the check and the call.
     */
    private volatile WsStatusListener wsStatusListener;

    private OkHttpClient okHttpClient;
    private Request request;
    /**
     * The live socket. Each listener callback compares its own socket with this field and drops
     * events from any socket that initWebSocket has since replaced.
     */
    public volatile WebSocket webSocket;

    /**
     * Copies the builder's settings; okHttpClient may be null, in which case initWebSocket builds
     * a client on first connect.
     */
    private WsManager(Builder builder) {
        url = builder.url;
        needReconnect = builder.needReconnect;
        okHttpClient = builder.okHttpClient;
    }

    /**
     * Reconnect loop body: it opens a new socket and then reschedules itself with a growing delay.
     * The loop ends only through cancelReconnect, which onConnected calls once a socket opens.
     * Delays run min(count*2000, 20000) ms: with count 2 the wait is 4000 ms, with count 3 it is
     * 6000 ms, and from count 10 on it stays at 20000 ms.
     */
    Runnable reconnectRunnable = new Runnable() {
        @Override
        public void run() {
            LogUtils.log("Woho-Socket", "->" + needReconnect + "; " + manualClose + "; " + wsStatusListener);
            // Re-checked on every run because the flags can change between scheduling and
            // execution.
            if (!needReconnect) {
                LogUtils.log("Woho-Socket", "被挤下线无需重连！");
                return;
            }
            if (manualClose) {
                LogUtils.log("Woho-Socket", "手动退出登录无需重连！");
                return;
            }
            WsStatusListener listener = wsStatusListener;
            if (listener != null) {
                listener.onReconnect();
            }
            SocketLoginSource.addReconnectSource();
            // buildConnect does nothing while the state is 0 or 1, so a run during an attempt
            // still in progress opens no second socket.
            buildConnect();
            LogUtils.log("Woho-Socket", "重新建立连接，当前时间间隔" + TimeUnit.MILLISECONDS.toSeconds(Math.min(reconnectCount * 2000, 20000L)) + "S");
            TimerManager.scheduleTask(this, Math.min(reconnectCount * 2000, 20000L));
            reconnectCount++;
        }
    };

    private long connectStartTime;

    /**
     * Entered from onFailure, so the state is normally 2 here. It starts the timed loop only once
     * per failure streak.
     */
    private void tryReconnect() {
        connectStartTime = System.currentTimeMillis();
        LogUtils.log("Woho-Socket", "tryReconnect " + needReconnect + "; " + manualClose + "; " + webSocket);
        AFLog.INSTANCE.checkNote("WsManager tryReconnect " + needReconnect + "; " + manualClose + "; " + webSocket);
        // A manual close or a no-reconnect setting also clears any loop already scheduled.
        if (!needReconnect || manualClose) {
            cancelReconnect();
            return;
        }
        // A socket that is connecting or open needs no reconnect.
        if (connectState == 0 || connectState == 1) {
            return;
        }
        setConnectState(2);
        LogUtils.log("Woho-Socket", "tryReconnect " + reconnecting);
        // The first run waits a fixed 2000 ms. Bumping the count to 2 makes the runnable's own
        // first reschedule 4000 ms.
        if (!reconnecting) {
            SocketLoginSource.doNothing();
            TimerManager.scheduleTask(reconnectRunnable, 2000L);
            reconnectCount++;
        }
        reconnecting = true;
    }

    /**
     * Builds or reuses the HTTP client and request, closes any previous socket, and opens a new
     * one whose events go to webSocketListener. buildConnect calls it after setting the state to
     * 0.
     */
    private void initWebSocket() {
        LogUtils.print("Woho-Socket", "initWebSocket----" + webSocket);
        AFLog.INSTANCE.checkNote("initWebSocket " + webSocket + "; " + okHttpClient + "; " + request + "; " + webSocket);
        // Default client used only when the builder supplied none. It adds the shared header
        // interceptor, connection pool, SSL settings from HttpsUtils and logging.
        if (null == okHttpClient) {
            HttpsUtils.SSLParams sslParams = HttpsUtils.getSslSocketFactory(null, null, null);
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .addInterceptor(HeadersInterceptor.getInstance())
                    .connectionPool(GlobalVal.connectionPool)
                    .sslSocketFactory(sslParams.sSLSocketFactory, sslParams.trustManager)
                    .retryOnConnectionFailure(true);
            builder.addInterceptor(LogInterceptor.INSTANCE);
            okHttpClient = builder.build();
        }
        // Recomputed on every connect because the binary switch decides whether the URL passes
        // through SignatureUtil, so the result can differ between attempts.
        String buildSignatureSocketUrl = buildSocketUrl(url);
        // The request is built once with fixed version headers. On later connects only its URL is
        // swapped, through newBuilder, which keeps those headers.
        if (null == request) {
            request = new Request.Builder().addHeader("versionName", "6.1.5")
                    .addHeader("versionCode", AppUtils.getAppVersionCode() + "")
                    .url(buildSignatureSocketUrl)
                    .build();
        } else {
            if (!buildSignatureSocketUrl.equals(request.url().toString())) {
                request = request.newBuilder()
                        .url(buildSignatureSocketUrl).build();
            }
        }
        // Captures the URL and headers so onConnected can report the attempt in the debug dialog.
        if (DebugViewDialog.isDebugEnabled()) {
            debugUrl = request.url().toString();
            debugHeaders.put("versionName", "6.1.5");
            debugHeaders.put("versionCode", String.valueOf(AppUtils.getAppVersionCode()));
        }

        LogUtils.log("Woho-Socket", "web socket domain -> " + webSocket);
        // The previous socket is closed with normal code 1000. Its later callbacks fail the
        // identity check against the new field and are ignored.
        if (null != webSocket) {
            boolean isClose = webSocket.close(1000, "重连时关闭前一个连接");
            LogUtils.print("Woho-Socket", "initWebSocket----isClose " + isClose);
        }
        webSocket = null;
        webSocket = okHttpClient.newWebSocket(request, webSocketListener);
        LogUtils.print("Woho-Socket", "initWebSocket----" + webSocket);
        SocketLoginSource.logNewConnection();
    }

    /**
     * Filled only when the debug view is enabled and read back in onConnected.
     */
    private String debugUrl;
    private Map debugHeaders = new HashMap();

    /**
     * Returns the URL unchanged when the binary switch is off. When it is 1, the URL comes back
     * from SignatureUtil.buildSignatureSocketUrl.
     */
    public static String buildSocketUrl(String url) {
        if (LoginUtils.getBinsw() == 1) {
            url = SignatureUtil.buildSignatureSocketUrl(url);
        }
        LogUtils.print("WebSocketManage Url== ", url + "  " + "\n" + " 二进制开关状态： " + LoginUtils.getBinsw());
        return url;
    }

    /**
     * Reached only from stopConnect. It stops the reconnect loop, closes the socket and marks the
     * state -1.
     */
    private void disconnect() {
        LogUtils.log("Woho-Socket", "disconnect " + connectState + "; " + webSocket);
        AFLog.INSTANCE.checkNote("WsManager disconnect " + webSocket);
        // Already closed: skip so the listener gets no extra onClosed.
        if (connectState == -1) {
            return;
        }
        cancelReconnect();
        if (webSocket != null) {
            boolean isClosed = webSocket.close(1000, "normal close");
            LogUtils.log("Woho-Socket", "disconnect isClosed " + isClosed);
            AFLog.INSTANCE.checkNote("WsManager disconnect  isClosed" + isClosed + "; " + webSocket);
            // OkHttp's close returns false when a close was already started or the socket was
            // cancelled. In that case the listener is told directly with code 1001, since no fresh
            // close handshake will report it.
            if (!isClosed) {
                if (wsStatusListener != null) {
                    wsStatusListener.onClosed(1001, "abnormal close");
                }
            }
        }
        setConnectState(-1);
    }

    /**
     * Single listener shared by every socket this manager opens. Each callback first checks that
     * its socket is still the current one.
     */
    private WebSocketListener webSocketListener = new WebSocketListener() {
        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            LogUtils.log("Woho-Socket", "-> onOpen " + wsStatusListener);
            AFLog.INSTANCE.checkNote("-> onOpen " + wsStatusListener);
            SocketLoginSource.logConnectSuccess();
            // A stale socket that opens after being replaced must not mark the manager as
            // connected.
            if (WsManager.this.webSocket != webSocket) {
                LogUtils.log("WsManager", "onOpen webSocket 对象不一致");
                return;
            }
            // A stopConnect call can land between newWebSocket and onOpen, so the open is ignored
            // and the state is left alone.
            if (manualClose) {
                return;
            }
            setConnectState(1);
            // Stops the reconnect loop and resets its delay counter before the listener hears
            // about the open.
            onConnected();
            manualClose = false;

            WsStatusListener listener = wsStatusListener;
            if (listener != null) {
                LogUtils.log("Woho-Socket", "->onOpen  wsStatusListener非空");
                // OkHttp normally calls back on its own thread, so the listener's onOpen is posted
                // to the main looper.
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            LogUtils.log("Woho-Socket", "-> wsMainHandler run");
                            listener.onOpen(response);
                        }
                    });
                } else {
                    listener.onOpen(response);
                }
            }
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            if (WsManager.this.webSocket != webSocket) {
                return;
            }
            // Decoding and listener delivery are queued on GlobalVal.singleScheduler instead of
            // running on the socket's reader thread.
            GlobalVal.singleScheduler.scheduleDirect(() -> dispatchText(text));
        }

        // With the binary switch on, a text frame is treated as base64 protobuf and turned into
        // JSON text. Otherwise the text is passed through as is.
        private void dispatchText(String text) {
            LogUtils.log("Woho-Socket", "thread onMessage ");
            WsStatusListener listener = wsStatusListener;
            if (listener != null) {
                //判断开关状态
                if (LoginUtils.getBinsw() == 1) {
                    //String转String
                    listener.onMessageText(decodeTextMessage(text));
                } else {
                    listener.onMessageText(text);
                }
            }
        }

        @Override
        public void onMessage(WebSocket webSocket, ByteString bytes) {
            if (WsManager.this.webSocket != webSocket) {
                return;
            }
            // Same hand-off as text frames, keeping decode work off the socket's thread.
            GlobalVal.singleScheduler.scheduleDirect(() -> dispatchBytes(bytes));
        }

        // With the binary switch on, a binary frame is parsed as IMBaseData and delivered as JSON
        // text through onMessageText. Otherwise the raw bytes go to onMessageBytes.
        private void dispatchBytes(ByteString bytes) {
            LogUtils.log("Woho-Socket", "thread onMessage" + Thread.currentThread().getName());

            WsStatusListener listener = wsStatusListener;
            if (listener != null) {
                LogUtils.log("Woho-Socket", "getBinsw-> " + LoginUtils.getBinsw());
                if (LoginUtils.getBinsw() == 1) {
                    //ByteString转String
                    listener.onMessageText(decodeBinaryMessage(bytes));
                } else {
                    listener.onMessageBytes(bytes);
                }
            }
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            LogUtils.log("Woho-Socket", "thread onClosing " + wsStatusListener);
            // Closing events from a replaced socket are ignored, so the listener sees only the
            // current connection's lifecycle.
            if (WsManager.this.webSocket != webSocket) {
                return;
            }
            WsStatusListener listener = wsStatusListener;
            if (listener != null) {
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onClosing(code, reason);
                        }
                    });
                } else {
                    listener.onClosing(code, reason);
                }
            }
        }

        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {
            LogUtils.log("Woho-Socket", "thread onClosed");
            AFLog.INSTANCE.checkNote("thread onClosed " + wsStatusListener);
            if (WsManager.this.webSocket != webSocket) {
                return;
            }
            // State goes to -1 before the listener runs, so a reconnect the listener starts is not
            // blocked by buildConnect's 0/1 guard.
            setConnectState(-1);
            WsStatusListener listener = wsStatusListener;
            if (listener != null) {
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onClosed(code, reason);
                        }
                    });
                } else {
                    listener.onClosed(code, reason);
                }
            }
        }

        // Failure path: it logs the cause, marks the state 2, tells the listener, and then starts
        // the timed reconnect loop.
        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            LogUtils.log("Woho-Socket", "thread onFailure");
            AFLog.INSTANCE.checkNote("thread onFailure " + wsStatusListener);
            SocketLoginSource.logMessage(StringUtils.getString(R.string.connect_failed) + " " + GlobalFun.getStackTraceString(t));
            // A failure on a socket that was already replaced, for example one closed by
            // initWebSocket, must not trigger another reconnect.
            if (WsManager.this.webSocket != webSocket) {
                return;
            }
            setConnectState(2);
            SocketLoginSource.removeLoginSource();
            if (null != wsStatusListener) {
                wsStatusListener.onFailure(t, response);
            }
            // Runs after the listener's onFailure, with the state already 2, so tryReconnect gets
            // past its 0/1 guard.
            tryReconnect();
        }
    };

    /**
     * 取消重连
     */
    private void cancelReconnect() {
        LogUtils.log("Woho-Socket", "cancelReconnect 调用");
        AFLog.INSTANCE.checkNote("WsManager cancelReconnect " + webSocket);
        // TimerManager.cancelTimer is called, and the count and flag are reset so the next failure
        // streak starts again at a 2000 ms first delay.
        TimerManager.cancelTimer();
        reconnectCount = 1;
        reconnecting = false;
    }

    /**
     * Called only from onOpen for the current socket. The debug timing measures from
     * connectStartTime, set by startConnect or tryReconnect.
     */
    private void onConnected() {
        LogUtils.log("Woho-Socket", "connected");
        AFLog.INSTANCE.checkNote("WsManager connected " + webSocket);
        cancelReconnect();
        if (DebugViewDialog.isDebugEnabled()) {
            long time = System.currentTimeMillis() - connectStartTime;
            String responseLog = String.format("%s\n耗时：%s ms--------------\n" + "请求头:" + "\n%s\n" + "--------------\n" + "请求参数:" + "\n%s\n" + "--------------\n" + "请求结果:" + "\n%s", debugUrl, time, GsonUtils.toJson(debugHeaders), "", "Connected Success");
            DebugViewDialog.logRequest(debugUrl, responseLog, 200, time);
        }
    }

    /**
     * 发送消息
     *
     * @param msg
     */
    private boolean sendInternal(Object msg) {
        // Decides up front whether the message's action is heartbeat or quit_room. Those two
        // actions never show the connecting toast, and a message that is not JSON counts as
        // neither.
        final boolean heartOrQuit = new Object() {
            boolean run() {
                boolean heartOrQuit = false;
                try {
                    JSONObject jsonObject = new JSONObject(msg.toString());
                    String action = jsonObject.optString("action");
                    if ("heartbeat".equals(action) || "quit_room".equals(action)) {
                        heartOrQuit = true;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return heartOrQuit;
            }
        }.run();
        // isSend holds the socket's result. sendAttempted tells a rejected send, which triggers an
        // immediate reconnect, apart from a message that was never sent.
        boolean isSend = false;
        boolean sendAttempted = false;
        LogUtils.log("Woho-Socket", "send " + webSocket + ", " + connectState + "; " + LoginUtils.getBinsw());
        // Frames are written only in state 1. Any other state asks WebSocketManage to reconnect
        // and returns false.
        if (webSocket != null && connectState == 1) {
            //  webSocket连接成功，可以发消息
            if (LoginUtils.getBinsw() == 1) {
                try {
                    String action;
                    JSONObject data;
                    // do/while(false) lets the action and data checks break out to the common
                    // result handling below.
                    do {
                        JSONObject jsonObject = new JSONObject(msg.toString());
                        action = jsonObject.optString("action");
                        LogUtils.log("Woho-Socket", "send action " + action);
                        // A message without an action, or without an object under data, is
                        // dropped: nothing is sent and no reconnect follows.
                        if (TextUtils.isEmpty(action)) {
                            break;
                        }
                        data = jsonObject.optJSONObject("data");
                        LogUtils.log("Woho-Socket", "send data " + data);
                        if (data == null) {
                            break;
                        }
                        // Binary mode sends IMBaseData with the action and the data object
                        // serialized to JSON text. This mirrors decodeBinaryMessage on the receive
                        // side.
                        IMDataProto.IMBaseData imBaseData = IMDataProto.IMBaseData.newBuilder()
                                .setData(data.toString())
                                .setAction(action).build();
                        //String转换成ByteString,发送
                        sendAttempted = true;
                        // OkHttp's send returns false when the socket is closing, closed or its
                        // outgoing queue is full.
                        isSend = webSocket.send(ByteString.of(imBaseData.toByteArray()));
                        LogUtils.log("Woho-Socket", "send isSend " + isSend + "; " + webSocket);
                    } while (false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                // Marked as attempted before the type check, so a message that is neither String
                // nor ByteString counts as a failed send.
                sendAttempted = true;
                LogUtils.log("Woho-Socket", "send isSend " + msg + ";" + webSocket);
                //直接发送
                if (msg instanceof String) {
                    isSend = webSocket.send((String) msg);
                } else if (msg instanceof ByteString) {
                    isSend = webSocket.send((ByteString) msg);
                }
            }
            LogUtils.log("Woho-Socket", "send isSend -> " + isSend);
            // A rejected write on a socket believed open causes an immediate reconnect instead of
            // the timed loop.
            if (sendAttempted && !isSend) {
                tryReconnectImmediately();
            }
        } else {
            WebSocketManage.getInstance().reConnect();
            LogUtils.log("Woho-Socket", "send isSend -> " + isSend);
        }
        // Any unsent user message, whether rejected or sent while not connected, shows a toast.
        // Heartbeat and quit_room are excluded.
        if (!heartOrQuit && !isSend) {
            showConnectingTip();
        }
        return isSend;
    }

    /**
     * 立即重连，用socket消息失败发出的
     */
    private void tryReconnectImmediately() {
        // Unlike tryReconnect, it skips the 0/1 state guard and the delay. It sets the state to 2
        // so buildConnect will open a new socket.
        LogUtils.log("Woho-Socket", "tryReconnectImmediately " + needReconnect + "; " + manualClose);
        AFLog.INSTANCE.checkNote("WsManager tryReconnectImmediately " + needReconnect + "; " + manualClose + webSocket);
        if (!needReconnect || manualClose) {
            cancelReconnect();
            return;
        }
        SocketLoginSource.addSendFailSource();
        setConnectState(2);
        if (null != wsStatusListener) {
            wsStatusListener.onReconnect();
        }
        // initWebSocket closes the socket that refused the write before opening its replacement.
        buildConnect();
    }

    /**
     * 连接
     */
    private void buildConnect() {
        LogUtils.log("Woho-Socket", "buildConnect " + getConnectState());
        AFLog.INSTANCE.checkNote("WsManager buildConnect " + getConnectState());
        // States 0 and 1 mean a socket is already pending or open. Any other value (-1 or 2) moves
        // to 0 and connects.
        switch (getConnectState()) {
            case 1:
            case 0:
                // do nothing
                break;
            default:
                setConnectState(0);
                if (!reconnecting) {
                    SocketLoginSource.doNothing();
                }
                initWebSocket();
        }
    }

    /**
     * The message depends on whether the device reports a network connection.
     */
    public void showConnectingTip() {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort(Constants.networkUnavailableMessage);
        } else {
            ToastUtils.showShort(StringUtils.getString(R.string.connecting_server));
        }
    }

    @Override
    public void startConnect() {
        LogUtils.print("Woho-Socket", "WsManager startConnect");
        AFLog.INSTANCE.checkNote("WsManager startConnect" + webSocket);
        // Timing for the debug report starts here. tryReconnect resets it on each failure.
        connectStartTime = System.currentTimeMillis();
        SocketLoginSource.addLoginSource();
        // Both flags are reset so a session ended by stopConnect or a no-reconnect setting can
        // connect and reconnect again.
        manualClose = false;
        needReconnect = true;
        buildConnect();
    }

    @Override
    public void stopConnect() {
        LogUtils.print("Woho-Socket", "WsManager stopConnect");
        AFLog.INSTANCE.checkNote("WsManager stopConnect" + webSocket);
        // The flag is set before disconnect so reconnect runs and onOpen that race with the close
        // stand down.
        manualClose = true;
        disconnect();
    }

    @Override
    public int getConnectState() {
        return connectState;
    }

    @Override
    public void setConnectState(int connectState) {
        LogUtils.print("Woho-Socket", "WsManager startConnect 状态 " + connectState);
        this.connectState = connectState;
    }

    @Override
    public boolean isConnected() {
        // Only state 1 counts. State 0 or 2 is reported as not connected.
        return connectState == 1;
    }

    @Override
    public boolean sendMessage(String msg) {
        LogUtils.log("Woho-Socket", "sendMessage " + msg + " " + "\n" + "  二进制开关状态： " + LoginUtils.getBinsw());
        // The debug log skips heartbeat and quit_room. Parse errors are swallowed so logging never
        // blocks the send.
        if (DebugViewDialog.isDebugEnabled()) {
            try {
                JSONObject jsonObject = new JSONObject(msg.toString());
                String action = jsonObject.optString("action");
                if (!"heartbeat".equals(action) && !"quit_room".equals(action)) {
                    DebugViewDialogKt.addDebugLog(msg, "send:" + action, "im透传");
                }
            } catch (Exception ignored) {
            }
        }
        return sendInternal(msg);
    }

    @Override
    public void setWsStatusListener(WsStatusListener wsStatusListener) {
        // It can be replaced or cleared at any time, and callbacks use whichever listener is
        // current when they read the field.
        this.wsStatusListener = wsStatusListener;
    }

    /**
     * 构建器
     */
    public final static class Builder {

        private Context context;
        private String url;
        /**
         * Reconnect is on unless setNeedReconnect(false) is called.
         */
        private boolean needReconnect = true;
        private OkHttpClient okHttpClient;

        public Builder(Context val) {
            context = val;
        }

        public Builder setUrl(String val) {
            url = val;
            return this;
        }

        public Builder setNeedReconnect(boolean val) {
            needReconnect = val;
            return this;
        }

        public Builder setOkHttpClient(OkHttpClient val) {
            okHttpClient = val;
            return this;
        }

        /**
         * Builder's context is not passed on; only url, needReconnect and okHttpClient reach
         * WsManager.
         */
        public WsManager build() {

            LogUtils.print("Woho-Socket", "wsStatusListener----build ");
            return new WsManager(this);
        }

    }

    @Override
    public String decodeTextMessage(String textString) {
        // Returns an empty string on any failure: bad base64, bad protobuf, or empty decoded
        // bytes.
        String decodedJson = "";
        try {
            //解码base64字符串
            byte[] base64Byte = Base64.decode(textString.getBytes("utf-8"), Base64.NO_WRAP);
            // An empty base64 result is skipped, leaving the result empty.
            if (base64Byte != null && base64Byte.length > 0) {
                //byte[]转成字节流
                ByteString byteString = ByteString.of(base64Byte);
                //解析二进制
                IMDataProto.IMBaseData imBaseData = IMDataProto.IMBaseData.parseFrom(byteString.toByteArray());
                if (imBaseData != null) {
                    //进行参数组织
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("action", imBaseData.getAction());
                    String imData = imBaseData.getData();
                    //String转Json
                    try {
                        Object imDataObj = parseJsonValue(imData);
                        jsonObject.put("data", imDataObj);
                    } catch (Exception e) {
                        try {
                            Object imDataObj = parseJsonValue(unescapeUnicode(imData));
                            jsonObject.put("data", imDataObj);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            jsonObject.put("data", imData);
                        }
                    }
                    decodedJson = jsonObject.toString();
                }
            }
        } catch (Exception e) {
        }
        return decodedJson;
    }


    @Override
    public String decodeBinaryMessage(ByteString byteString) {
        // Output shape is the same as decodeTextMessage, {"action":..., "data":...}, but the input
        // is raw protobuf bytes with no base64 step.
        String decodedJson = "";
        try {
            //解析二进制
            IMDataProto.IMBaseData imBaseData = IMDataProto.IMBaseData.parseFrom(byteString.toByteArray());
            if (imBaseData != null) {
                //进行参数组织
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("action", imBaseData.getAction());
                // The fallback order differs from decodeTextMessage. When parsing fails, the
                // unescaped text is stored as a plain string and is not parsed again.
                try {
                    Object imDataObj = parseJsonValue(imBaseData.getData());
                    jsonObject.put("data", imDataObj);
                } catch (Exception exception) {
                    try {
                        Object imDataObj = unescapeUnicode(imBaseData.getData());
                        jsonObject.put("data", imDataObj);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        // Reached only if unescapeUnicode throws. The repeated parse can throw
                        // again, which the outer catch turns into an empty result.
                        Object imDataObj = parseJsonValue(imBaseData.getData());
                        jsonObject.put("data", imDataObj);
                    }
                }
                decodedJson = jsonObject.toString();
            }
        } catch (Exception e) {
        }
        return decodedJson;
    }


    //解析string转Json
    private Object parseJsonValue(String textString) throws JSONException {
        // JSONTokener.nextValue returns the first JSON value in the text, so a bare word such as
        // hello comes back as a String rather than throwing.
        return new JSONTokener(textString).nextValue();
    }

    //处理json转换出现的中文unicode
    public static String unescapeUnicode(String str) {
        // Group 1 matches a literal backslash, a u and four hex digits; group 2 holds just the
        // four digits.
        Pattern pattern = Pattern.compile("(\\\\u(\\p{XDigit}{4}))");
        Matcher matcher = pattern.matcher(str);
        char ch;
        while (matcher.find()) {
            ch = (char) Integer.parseInt(matcher.group(2), 16);
            // replace swaps every copy of this sequence at once. The matcher still scans the
            // original text, so a later match for the same sequence changes nothing.
            str = str.replace(matcher.group(1), ch + "");
        }
        return str;
    }

}
