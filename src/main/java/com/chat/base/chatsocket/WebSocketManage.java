/*
 * Keeps a single WebSocket connection through WsManager, sends chat, read, heartbeat and request
 * frames over it, and routes every received text frame. Incoming text goes first to
 * messageCallback, then to MessageCenter; frames MessageCenter does not handle go to the
 * registered BaseHandlers on the main thread and finally to socketBaseHandler. socketBaseHandler
 * reacts to login, read acks, send receipts, one-to-one chat, call signalling and forced logout,
 * mostly by writing to the repositories and posting EventBus events. needConnect together with
 * wsManager.needReconnect decides whether reconnection happens. msgTimeoutTimerManager tracks sent
 * messages: they are failed on close, login failure and logout, and resent on reconnect. The
 * heartbeat runnable is posted after a successful open and removed by closeConnect.
 */
package com.chat.base.chatsocket;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chat.base.R;
import com.chat.base.base.BaseApp;
import com.chat.base.base.im.BaseHandler;
import com.chat.base.bean.chatroom.RecieveOrderBean;
import com.chat.base.bean.chatroom.roommsg.RoomIdBean;
import com.chat.base.bean.home.RobBean;
import com.chat.base.bean.message.AckMessageRead;
import com.chat.base.bean.message.ChatMessage;
import com.chat.base.bean.message.ChatUser;
import com.chat.base.chatsocket.dispatch.MessageCenter;
import com.chat.base.chatsocket.event.CallEvent;
import com.chat.base.chatsocket.event.OneChatTipEvent;
import com.chat.base.chatsocket.event.StatusChangeEvent;
import com.chat.base.chatsocket.listeners.OnIMainJoinRoomListener;
import com.chat.base.chatsocket.request.BaseSocketRequest;
import com.chat.base.chatsocket.wsmanager.WsManager;
import com.chat.base.chatsocket.wsmanager.bean.ReceiptMsg;
import com.chat.base.chatsocket.wsmanager.listener.WsStatusListener;
import com.chat.base.constant.Api;
import com.chat.base.constant.Constants;
import com.chat.base.db.config.MsgType;
import com.chat.base.event.EventUnionUnreadCount;
import com.chat.base.ktx.GlobalFun;
import com.chat.base.ktx.GlobalVal;
import com.chat.base.logreport.AFLog;
import com.chat.base.net.repository.ChatMessageRepository;
import com.chat.base.net.repository.ChatUserRepository;

import com.chat.base.network.DebugViewDialog;
import com.chat.base.network.DebugViewDialogKt;
import com.chat.base.provider.AppProvider;
import com.chat.base.provider.ProviderUtil;
import com.chat.base.util.LogSafe;
import com.chat.base.util.LogUtils;
import com.chat.base.util.LoginUtils;
import com.chat.base.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Iterator;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.jvm.functions.Function1;

import okhttp3.OkHttpClient;
import okhttp3.Response;

import org.apache.commons.text.StringEscapeUtils;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description: 收发消息管理类
 */
public class WebSocketManage {
    /**
     * Volatile so the double-checked locking in getInstance never hands out a reference to a
     * half-built manager.
     */
    public static volatile WebSocketManage instance;
    /**
     * Built in the constructor with this manager as its owner; sendMessageTracked adds timers,
     * onReturnReceiptStatus removes them, and the connection callbacks fail or resend them in
     * bulk.
     */
    public MsgTimeoutTimerManager msgTimeoutTimerManager;
    public final WsManager wsManager;
    public final String tag = "WebSocketManage";
    public Context context;
    /**
     * Receives per-message send states from onReturnReceiptStatus; may be null, in which case
     * those notifications are skipped.
     */
    public SocketMsgHandlerListener msgHandlerListener;


    /**
     * Called at the end of onLoginSucceed, after any quit_room request has been sent.
     */
    public OnIMainJoinRoomListener joinRoomListener;
    //全局心跳间隔
    public int heartBeatRate = 50 * 1000;
    /**
     * Starts at 0, so the first heartbeat run always sends, since any current time minus 0 exceeds
     * the 50 000 ms interval.
     */
    public long lastHeartBeatTime = 0L;
    /**
     * Gate for reConnect: startConnect sets it, while closeConnect, onLoginFail and onLogout clear
     * it, turning reConnect into a no-op.
     */
    public Boolean needConnect = true;
    public Boolean loggedIn = true;
    /**
     * Raw map whose keys are iterated and cast to BaseHandler in onMessageText; values are not
     * read here, so every key must be a BaseHandler or the cast fails.
     */
    public final ConcurrentHashMap handlers = new ConcurrentHashMap();

    /**
     * The no-argument Handler binds to the Looper of the thread that creates this manager, and the
     * heartbeat runs on that thread.
     */
    public Handler handler = new Handler();

    /**
     * Sees every received text frame before MessageCenter routing, including frames MessageCenter
     * later consumes.
     */
    public Function1<String, kotlin.Unit> messageCallback;


    /**
     * Replaces any previous callback; passing null stops the raw frame hook.
     */
    public void setMessageCallback(Function1<String, kotlin.Unit> callback){
        this.messageCallback = callback;
    }



    /**
     * Lazily creates the shared manager with the application context from BaseApp, so the socket
     * outlives any single screen.
     */
    public static WebSocketManage getInstance() {

        if (instance == null) {
            synchronized (WebSocketManage.class) {
                if (instance == null) {
                    instance = new WebSocketManage(BaseApp.Companion.getInstance());
                }
            }
        }
        return instance;
    }

    /**
     * Field initializers such as wsStatusListener and socketBaseHandler run before this body, so
     * the listener registered below is already built when it is passed to WsManager.
     */
    public WebSocketManage(Context context) {
        LogUtils.logInfo("Woho-Socket", "WebSocketManage" + Api.socketDomain + "; ");
        this.context = context;
        // The client reuses GlobalVal.connectionPool and retries failed connections at the HTTP
        // layer, on top of WsManager's own reconnect.
        OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .retryOnConnectionFailure(true)
                .connectionPool(GlobalVal.connectionPool)
                .build();
        // The URL is read once here; resetClient must be called if Api.socketDomain later changes.
        String url = Api.socketDomain;
        wsManager = new WsManager.Builder(this.context)
                .setUrl(url)
                .setNeedReconnect(true)
                .setOkHttpClient(okHttpClient)
                .build();
        wsManager.setWsStatusListener(wsStatusListener);
        msgTimeoutTimerManager = new MsgTimeoutTimerManager(this);
    }


    /**
     * 开启重连
     */
    public void startConnect() {
        AFLog.INSTANCE.checkNote("websocket startConnect " + wsManager.webSocket);
        // Without a login nothing happens, and needConnect is left as it was.
        if (!LoginUtils.isLoggedIn()) {
            return;
        }
        LogUtils.logDebug(tag, "startConnect");
        needConnect = true;
        // The current state is announced before connecting; like every StatusChangeEvent post
        // here, it is skipped when nobody subscribes.
        if (EventBus.getDefault().hasSubscriberForEvent(StatusChangeEvent.class)) {
            EventBus.getDefault().post(new StatusChangeEvent(
                    wsManager.getConnectState()));
        }
        wsManager.startConnect();
    }

    public void reConnect() {
        LogUtils.logDebug("Woho-Socket", "reConnect " + needConnect + "; " + wsManager.getConnectState());
        LogUtils.logDebug(tag, "reConnect");
        AFLog.INSTANCE.checkNote("websocket reConnect " + needConnect + "; " + wsManager.webSocket);
        // After closeConnect, a login failure or a logout, only startConnect can re-enable
        // reconnection.
        if (!needConnect) {
            LogUtils.logDebug(tag, "reConnect needConnect false 无需重连");
            return;
        }
        int connectState = wsManager.getConnectState();
        // Any state other than 1 or 0 starts a new connection, so calling reConnect while a
        // connection is in either of those two states does nothing; state 2 is announced first.
        if (connectState != 1 && connectState != 0) {
            //已经断开连接的情况下 才需要去连接
            if (EventBus.getDefault().hasSubscriberForEvent(StatusChangeEvent.class)) {
                EventBus.getDefault().post(new StatusChangeEvent(2));
            }
            wsManager.startConnect();
        }
    }

    /**
     * Clears needConnect but leaves wsManager.needReconnect unchanged; onLoginFail and onLogout
     * clear that flag themselves.
     */
    public void closeConnect() {
        needConnect = false;

        LogUtils.logDebug(tag, "closeConnect");
        wsManager.stopConnect();
        handler.removeCallbacks(heartBeatRunnable);
    }




    /**
     * Only repoints the manager at the current domain and re-enables its reconnect flag; it
     * neither connects nor sets needConnect.
     */
    public void resetClient() {
        LogUtils.logDebug("Woho-Socket", "resetClient----" + Api.socketDomain);

        wsManager.url = Api.socketDomain;
        wsManager.needReconnect = true;
    }


    /**
     * WebSocket状态异常处理类
     */
    public WsStatusListener wsStatusListener = new WsStatusListener() {
        @Override
        public void onOpen(Response response) {
            // Callbacks arriving while the manager does not report state 1 are ignored, so neither
            // the event nor the heartbeat is started for them.
            if (wsManager.getConnectState() != 1) {
                return;
            }
            //通知连接已打开
            if (EventBus.getDefault().hasSubscriberForEvent(StatusChangeEvent.class)) {
                EventBus.getDefault().post(new StatusChangeEvent(
                        wsManager.getConnectState()));
            }
            // The first heartbeat runs one full interval after opening; heartBeatRunnable then
            // keeps re-posting itself.
            handler.postDelayed(heartBeatRunnable, heartBeatRate);

        }

        @Override
        public void onMessageText(String text) {
            if(messageCallback != null){
                messageCallback.invoke(text);
            }
            //  新消息路由：先尝试通过 MessageCenter 分发
            boolean handled = MessageCenter.INSTANCE.dispatchMessage(text);
            // Frames consumed by MessageCenter stop here and never reach the BaseHandlers or
            // socketBaseHandler.
            if (handled) {
                return;
            }
            //  普通聊天消息：继续走原有逻辑
            if (DebugViewDialog.isDebugEnabled()){
                try {
                    JSONObject jsonObject = new JSONObject(text);
                    String action = jsonObject.getString("action");
                    if (!Objects.equals(action, "gold_bean_production") && !Objects.equals(action, "pong")) {
                        DebugViewDialogKt.logDebugMessage(text,"receive:"+action,"im透传");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Each non-minimized handler gets its own main-thread task, while only the last
            // minimized handler met in iteration is kept. For example, with A minimized, B normal
            // and C minimized, in that order, B is scheduled alone, C is delivered together with
            // socketBaseHandler, and A receives nothing.
            BaseHandler minimizeHandler = null;
            for (Iterator iterator = handlers.keySet().iterator(); iterator.hasNext(); ) {
                BaseHandler baseHandler = (BaseHandler) iterator.next();
                if (baseHandler.isMinimize()) {
                    minimizeHandler = baseHandler;
                } else {
                    AndroidSchedulers.mainThread().scheduleDirect(() -> baseHandler.onMessage(text));
                }
            }
            BaseHandler finalMinimizeHandler = minimizeHandler;
            // One task delivers to the chosen minimized handler first and then to
            // socketBaseHandler, so socketBaseHandler gets the frame even when no handlers are
            // registered.
            AndroidSchedulers.mainThread().scheduleDirect(() -> dispatchToHandler(finalMinimizeHandler, text));
        }

        // A null handler is skipped, but socketBaseHandler still dispatches the frame.
        public final void dispatchToHandler(BaseHandler handler, String text) {
            if (handler != null) {
                handler.onMessage(text);
            }
            socketBaseHandler.dispatchMessage(text);
        }

        @Override
        public void onClosed(int code, String reason) {
            // On close, every pending tracked message is failed at once, whereas onFailure keeps
            // them for onReconnect to resend.
            AFLog.INSTANCE.checkNote("websocket onClosed" + wsManager.webSocket);
            if (msgTimeoutTimerManager != null) {
                msgTimeoutTimerManager.failAll();
            }
            if (EventBus.getDefault().hasSubscriberForEvent(StatusChangeEvent.class)) {
                EventBus.getDefault().post(new StatusChangeEvent(
                        wsManager.getConnectState()));
            }
        }

        @Override
        public void onFailure(Throwable t, Response response) {
            // Only the state is announced here; tracked messages stay pending so that onReconnect
            // can resend them.
            AFLog.INSTANCE.checkNote("websocket onFailure " + wsManager.webSocket);

            if (EventBus.getDefault().hasSubscriberForEvent(StatusChangeEvent.class)) {
                EventBus.getDefault().post(new StatusChangeEvent(
                        wsManager.getConnectState()));
            }
        }


        @Override
        public void onReconnect() {
            if (EventBus.getDefault().hasSubscriberForEvent(StatusChangeEvent.class)) {
                EventBus.getDefault().post(new StatusChangeEvent(
                        wsManager.getConnectState()));
            }
            //重连时 重发 任务
            if (msgTimeoutTimerManager != null) {
                // Pending tracked messages are sent again over the new connection.
                msgTimeoutTimerManager.resendAll();
            }

        }
    };


    /**
     * 发送心跳检测包,当一定时间未发送消息时需要手动发一个心跳包
     */
    public Runnable heartBeatRunnable = new Runnable() {
        @Override
        public void run() {
            // Example: with lastHeartBeatTime at 100 000 and a run at 150 000, the gap of 50 000
            // reaches heartBeatRate, so a heartbeat is sent and 150 000 is stored.
            long nowTime = System.currentTimeMillis();
            LogUtils.logInfo("Woho-Socket", "send run HEART_BEAT_RATE1");

            if (nowTime - lastHeartBeatTime >= heartBeatRate) {
                LogUtils.logInfo("Woho-Socket", "send run HEART_BEAT_RATE2" + wsManager.isConnected());
                // Once the socket is down the chain stops without re-posting; the next onOpen
                // starts it again.
                if (!wsManager.isConnected()) {
                    handler.removeCallbacks(this);
                    return;
                }
                wsManager.sendMessage(ActionHelper.buildHeartbeatJson());
                lastHeartBeatTime = nowTime;
            }
            //每隔一定的时间，对长连接进行一次心跳检测
            handler.postDelayed(this, heartBeatRate);
        }
    };


    /**
     * The login check is a plain substring match on "action":"login" without spaces; a login frame
     * whose first send returns false is sent once more, while other frames are not retried.
     */
    public void sendRaw(String json) {
        boolean send = wsManager.sendMessage(json);
        if (json.contains("\"action\":\"login\"")) {
            // 登录消息首次发送失败时重发一次
            boolean resend = !send ? wsManager.sendMessage(json) : false;
            AFLog.INSTANCE.checkNote("websocket send login " + send + "; " + resend);

        }
    }

    /**
     * Builds an upload-read frame from action and id; the send result is ignored.
     */
    public void sendAction(String action, String id) {
        wsManager.sendMessage(ActionHelper.buildUploadReadJson(action, id));
    }

    /**
     * Same shape as sendAction, but uses the check-read frame builder.
     */
    public void sendCustomAction(String action, String id) {
        wsManager.sendMessage(ActionHelper.buildCheckReadJson(action, id));
    }

    /**
     * Every message sent this way gets a timeout timer.
     */
    public void sendMessage(ChatMessage chatMessage) {
        sendMessageTracked(chatMessage, true);
    }

    /**
     * 统一的消息发送方式
     *
     * @param chatMessage  聊天消息
     * @param trackTimeout 是否添加消息发送超时跟踪
     */
    public void sendMessageTracked(ChatMessage chatMessage, boolean trackTimeout) {
        // When offline, the message is only marked with send status -1 and a toast is shown: it is
        // not stored, timed or sent.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort(Constants.networkErrorMessage);
            chatMessage.setSend_status(-1);
            return;
        }
        if (trackTimeout && msgTimeoutTimerManager != null) {
            // The timer is added before the insert and the send, so the timeout also covers a send
            // that fails immediately.
            msgTimeoutTimerManager.addTimer(chatMessage);
        }
        // The message is stored locally even if wsManager.sendMessage returns false, because that
        // result is ignored.
        ChatMessageRepository.INSTANCE.insert(chatMessage);
        wsManager.sendMessage(ActionHelper.buildOneChatJson(chatMessage));
    }


    public void setMsgHandlerListener(SocketMsgHandlerListener msgHandlerListener) {
        this.msgHandlerListener = msgHandlerListener;
    }

    public SocketMsgHandlerListener getMsgHandlerListener() {
        return msgHandlerListener;
    }

    public void setOnIMainJoinRoomListener(OnIMainJoinRoomListener joinRoomListener) {
        this.joinRoomListener = joinRoomListener;
    }

    /**
     * Skips the network check, the timeout timer and the database insert that sendMessageTracked
     * performs.
     */
    public void sendMessageDirect(ChatMessage msg) {
        wsManager.sendMessage(ActionHelper.buildOneChatJson(msg));
    }

    /**
     * The frame text is whatever the request's toString returns.
     */
    public void sendRequest(BaseSocketRequest request) {
        wsManager.sendMessage(request.toString());
    }

    public MsgTimeoutTimerManager getMsgTimeoutTimerManager() {
        return msgTimeoutTimerManager;
    }

    /**
     * Writes state as the WsManager connect state.
     */
    public void setConnectState(int state) {
        wsManager.setConnectState(state);
    }


    /**
     * Receives every frame not consumed by MessageCenter, via dispatchToHandler on the main
     * thread, and turns each kind of server action into database writes, events or UI actions.
     */
    public SocketBaseHander socketBaseHandler = new SocketBaseHander() {
        @Override
        public void onLoginSucceed(String roomId) {
            LogUtils.logDebug("Woho-Socket", "SocketBaseHander onSocketLoginSuccessed " + roomId);
            // A non-empty roomId is used as the room id of a quit_room request, sent before the
            // join listener runs.
            if (!TextUtils.isEmpty(roomId)) {
                //退出聊天室请求
                MessageCenter.socketRequest(
                        "quit_room",
                        new RoomIdBean(roomId)
                );
            }
            ProviderUtil.getAppProvider();
            if (joinRoomListener != null) {
                joinRoomListener.onJoinRoom();
            }
        }

        @Override
        public void onReadAck(String message) {

            LogUtils.logDebug("Woho-Socket", "SocketBaseHander onReadAck");

            // The ack is applied only when both session id and action are present: read state is
            // written to the database first, then the ack itself is posted on EventBus.
            AckMessageRead ack = new AckMessageRead(message);
            if (!TextUtils.isEmpty(ack.getSessionId())&&!TextUtils.isEmpty(ack.getAction()))
            // 读取成功
            {
                ChatMessageRepository.INSTANCE.updateReadAckState(ack.getAction(),
                        ack.getSessionId(), ack.getOkSequenceIds());
                EventBus.getDefault().post(ack);
            }

        }


        @Override
        public void onOrderMessage(RecieveOrderBean action) {
        }

        @Override
        public void onChatBlacklist(String msg) {
            // Only shows a toast; the message text passed in is not used.
            ToastUtils.showShort(StringUtils.getString(R.string.blacklisted_by_other));
        }

        @Override
        public void onReconnect(String roomId) {
            LogUtils.logDebug("Woho-Socket", "SocketBaseHander onReconnectSuccess " + roomId);
            // Only logs; pending messages are resent by wsStatusListener.onReconnect, not here.
            AFLog.INSTANCE.checkNote("websocket onReconnectSuccess" + wsManager.webSocket);

        }


        @Override
        public void onLoginFail(String msg) {
            // On a failed socket login the connection is closed and
            // both reconnect flags are cleared, so nothing reconnects until startConnect and
            // resetClient set them again. Pending sends are failed and a StatusChangeEvent of -1
            // is raised only when it has a subscriber.
            LogUtils.logDebug("Woho-Socket", "SocketBaseHander onLoginFail " + msg);
            AFLog.INSTANCE.checkNote("websocket SocketBaseHander onLoginFail " + msg + ";" + wsManager.webSocket);

            closeConnect();
            wsManager.needReconnect = false;
            if (msgTimeoutTimerManager != null) {
                msgTimeoutTimerManager.failAll();
            }
            needConnect = false;
            if (EventBus.getDefault().hasSubscriberForEvent(StatusChangeEvent.class)) {
                EventBus.getDefault().post(new StatusChangeEvent(-1));
            }

        }

        @Override
        public void onReturnReceiptStatus(String message) {
            LogUtils.logDebug("Woho-Socket", "SocketBaseHander onChatSuccess " + message);
            // A null parse result means the frame is ignored entirely.
            ReceiptMsg receiptMsg = ActionHelper.parseReceiptMsg(message);
            if (receiptMsg != null) {
                // This ChatMessage only carries the ids; its message id is used to stop the
                // timeout timer whatever the receipt status is.
                ChatMessage chatMessage = new ChatMessage();
                chatMessage.setSession_id(receiptMsg.getKey());
                chatMessage.setMessage_id(receiptMsg.getMessageId());
                if (msgTimeoutTimerManager != null) {
                    msgTimeoutTimerManager.removeTimer(chatMessage.getMessage_id());
                }

                // Status 2 only forwards to the listener; any other status is forwarded, and the
                // stored message is then set to status 1.
                if (receiptMsg.getStatus() == 2) {
                    if (msgHandlerListener != null) {
                        msgHandlerListener.dispatcherMsgSendState(receiptMsg.getMessageId(),
                                receiptMsg.getStatus());
                    }
                } else {
                    com.blankj.utilcode.util.LogUtils.v("curernt thread  Listener" + Thread.currentThread());

                    if (msgHandlerListener != null) {
                        msgHandlerListener.dispatcherMsgSendState(receiptMsg.getMessageId(),
                                receiptMsg.getStatus());
                    }
                    ChatMessageRepository repository = ChatMessageRepository.INSTANCE;
                    repository.updateMessageStatus(receiptMsg.getKey(), receiptMsg.getMessageId(),
                            1);
                    //更新服务器ID
                    if (!TextUtils.isEmpty(receiptMsg.getSequenceId())) {
                        //消息已发到服务器
                        EventBus.getDefault().post(receiptMsg);
                        // The per-user high-water mark only rises: with a stored value of 120,
                        // sequence 118 leaves it unchanged, while 125 replaces it. A non-numeric
                        // sequence id throws NumberFormatException, which this method does not
                        // catch.
                        long curSequenceId = Long.parseLong(receiptMsg.getSequenceId());
                        long maxSeqId = SPUtils.getInstance().getLong(LoginUtils.getUid() + "_chat_max_id", 0);
                        if (curSequenceId > maxSeqId) {
                            SPUtils.getInstance().put(LoginUtils.getUid() + "_chat_max_id", curSequenceId);
                        }
                        // 更新数据库
                        repository.updateSequenceId(receiptMsg.getKey(),
                                Long.parseLong(receiptMsg.getSequenceId()),
                                receiptMsg.getMessageId());
                    }
                }
            }
        }


        //收到单聊消息
        @Override
        public void onOneChat(String frame) {
            // The receipt is sent before any parsing, so the server gets it even for messages that
            // are later dropped or skipped.
            LogUtils.logDebug("Woho-Socket", "SocketBaseHander onOneChat " + frame);
            //发送信息 回执
            wsManager.sendMessage(ActionHelper.buildReceiptStatusFromMessage(frame));

            //官方提醒账号不录入用户数据
            ChatUser chatUser = new ChatUser(frame);
            // A sender is stored only when it has a pw_uid and its nickname is not 官方提醒.
            if (!TextUtils.isEmpty(chatUser.getPw_uid())) {
                if (!chatUser.getPw_nickname().equals("官方提醒")) {
                    ChatUserRepository.INSTANCE.insert(chatUser);
                }
            }
            ChatMessage message = new ChatMessage(frame);

            // This block only logs; a JSON failure here is logged and does not stop the message
            // from being processed below.
            try {
                JSONObject rawJsonObject = new JSONObject(frame);

                String msgType = message.getType();
                String msgMsgType = message.getMsg_type();

                // 系统或公会消息：type 为 admin/union，或 msg_type 为 union
                boolean isUnionMessage = "admin".equals(msgType) ||
                        "union".equals(msgType) ||
                        "union".equals(msgMsgType);

                if (isUnionMessage) {
                    // 使用 lambda 延迟日志字符串构建
                    LogSafe.logIfEnabled("ReceiveMessage", () -> "========== 接收到服务端消息（系统/公会消息） ==========");
                    LogSafe.logIfEnabled("ReceiveMessage", () -> "原始 JSON: " + rawJsonObject.toString());
                    LogSafe.logIfEnabled("ReceiveMessage", () -> "解析后的 ChatMessage: type=" + msgType + ", msg_type=" + msgMsgType + ", content=" + message.getContent());

                    // 解析并记录公会消息的 content 字段（如果是 JSON 格式）
                    if (!TextUtils.isEmpty(message.getContent())
                            && ("union".equals(msgType) || "union".equals(msgMsgType))) {
                        try {
                            // 反转义 content
                            String decodedContent = StringEscapeUtils.unescapeJava(message.getContent());
                            JSONObject contentJson = new JSONObject(decodedContent);
                            LogUtils.logObjects("ReceiveMessage", "Content JSON 解析结果: " + contentJson.toString());

                            // 记录关键字段
                            LogSafe.logIfEnabled("ReceiveMessage", () -> "关键字段: " +
                                    "show_type=" + contentJson.optInt("show_type") + ", " +
                                    "union_status(status)=" + contentJson.optString("status") + ", " +
                                    "user_identities=" + contentJson.opt("user_identities") + ", " +
                                    "invite_id=" + contentJson.optString("invite_id") + ", " +
                                    "apply_invite_uid=" + contentJson.optString("apply_invite_uid") + ", " +
                                    "union_id=" + contentJson.optString("union_id") + ", " +
                                    "union_name=" + contentJson.optString("union_name"));
                        } catch (JSONException e) {
                            // content 不是 JSON 格式
                            LogSafe.logIfEnabled("ReceiveMessage", () -> "Content 不是 JSON 格式，原始内容: " + message.getContent());
                        }
                    }
                    LogSafe.logIfEnabled("ReceiveMessage", () -> "================================================");
                } else {
                    // 普通消息日志
                    LogSafe.logIfEnabled("ReceiveMessage", () -> "接收到消息: type=" + msgType + ", msg_type=" + msgMsgType + ", 原始 JSON: " + frame);
                }
            } catch (JSONException e) {
                LogSafe.logIfEnabledWithUtil("ReceiveMessage", () -> "解析服务端消息 JSON 失败: " + e.getMessage() + ", 原始消息: " + frame);
            }

            // Only msg_types listed in MsgType's full list go further. A text message at location
            // 0 or 3 whose content contains 电竞师 falls into the empty branch and is dropped.
            if (GlobalFun.arrayContains(MsgType.Companion.getAllTypes(), message.getMsg_type())){
                if(message.getMsg_type().equals("text") && (message.getLocation() == 0 || message.getLocation() == 3) &&
                        message.getContent().contains("电竞师")){
                }else{
                    // Order messages, and messages missing either userid or to_uid, are neither
                    // stored nor followed by the tip event.
                    String msgType = message.getMsg_type();
                    String type = message.getType();
                    // 判断消息类型
                    if ("order".equals(msgType) || "order".equals(type)){
                        // 订单消息不处理
                    }else{
                        if (!TextUtils.isEmpty(message.getUserid()) && !TextUtils.isEmpty(message.getTo_uid())) {
                            AppProvider appProvider = ProviderUtil.getAppProvider();

                            if (message.getLocation() != 2 && appProvider != null) {
                                if (!message.getType().equals("praised")) {
                                }
                            }


                            if (!TextUtils.isEmpty(msgType)) {
                                // These two msg_types are posted directly as events and return
                                // early, so they are never stored and no tip event is posted for
                                // them.
                                if (msgType.equals("chatbox_szdmx_overdue") || msgType.equals("cp_invitation_operation")){
                                    // 警告 情侣邀請功能不須存入資料庫
                                    EventBus.getDefault().post(message);
                                    return;
                                }
                                // Nothing is stored when msg_type is empty, but the tip event
                                // below is still posted.
                                ChatMessageRepository.INSTANCE.insertWeb(message);
                            }
                            message.getUser_type();

                            // A union message whose content JSON has show_type equal to "3" raises
                            // the union unread count by 1; unparsable content only prints a stack
                            // trace.
                            if (message.getType().equals("union")){
                                if ("union".equals(msgType)){
                                    //来了公会消息
                                    String content = message.getContent();
                                    try {
                                        JSONObject contentJson = new JSONObject(content);
                                        if (contentJson.has("show_type") && "3".equals(contentJson.getString("show_type"))){
                                            EventBus.getDefault().post(new EventUnionUnreadCount(1));
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                                // 通过 EventBus 通知有新消息
                                EventBus.getDefault().post(new OneChatTipEvent(StringUtils.getString(R.string.have_new_message)));
                        }
                    }
                }
            }
        }

        @Override
        public void onHelperNotice(String s) {

        }

        @Override
        public void onLogout(String msg) {
            // Forced logout: pending sends are failed, both reconnect flags are cleared, -1 is
            // announced, the local session is ended, every activity is finished and the login
            // screen is opened. closeConnect is not called here.
            LogUtils.logDebug("Woho-Socket", "SocketBaseHander onLoginElseWhere " + msg + "; ");
            AFLog.INSTANCE.checkNote("websocket onLoginElseWhere " + msg + wsManager.webSocket);
            ToastUtils.showShort(msg);
            if (msgTimeoutTimerManager != null) {
                msgTimeoutTimerManager.failAll();
            }
            wsManager.needReconnect = false;
            needConnect = false;

            if (EventBus.getDefault().hasSubscriberForEvent(StatusChangeEvent.class)) {
                EventBus.getDefault().post(new StatusChangeEvent(-1));
            }
            // The task center timer preference is set to -1 before logging out.
            SPUtils.getInstance().put("app_task_center_timer", -1);
            LoginUtils.logout();
            //关闭之前所有界面
            ActivityUtils.finishAllActivities();
            ProviderUtil.getLoginProvider().toLogin();
        }


        @Override
        public void onReceivePhoneChat(String message) {
            // 收到语音通话
            EventBus.getDefault().post(new CallEvent(1));
        }

        @Override
        public void onOtherReceivePhoneChat() {
        }

        @Override
        public void onClosePhoneChat(String message) {
            // 关闭语音通话响应
            if (!TextUtils.isEmpty(message)) {
                try {
                    //服务器可能通过 data.message 发送文案
                    JSONObject jsonObject = new JSONObject(message);
                    // The server text in data.message is shown as a long toast. A data.code of "2"
                    // posts CallEvent(4) and returns; a missing code defaults to "0". For example,
                    // {"data":{"code":"2","message":"x"}} shows x and posts CallEvent(4).
                    JSONObject dataObject = jsonObject.optJSONObject("data");
                    if (dataObject != null) {
                        String serverMessage = dataObject.optString("message");
                        if (!TextUtils.isEmpty(serverMessage)) {
                            ToastUtils.showLong(serverMessage);
                        }
                        if ("2".equals(dataObject.optString("code", "0"))) {
                            EventBus.getDefault().post(new CallEvent(4));
                            return;
                        }
                    }
                } catch (Exception e) {
                    //忽略解析异常
                }
            }
            ProviderUtil.getAppProvider();
            // Reached when the message is empty, unparsable, has no data object or has a code
            // other than "2"; all of these end the call with CallEvent(2).
            EventBus.getDefault().post(new CallEvent(2));
        }

        @Override
        public void onInvalidPhone(String message) {
            // Handled the same way as a normal call close: CallEvent(2).
            EventBus.getDefault().post(new CallEvent(2));
        }

        @Override
        public void onRobList(RobBean robBean) {
            // The parsed bean is forwarded unchanged to EventBus subscribers.
            EventBus.getDefault().post(robBean);
        }

        @Override
        public void onCountDown(int second) {
        }

        @Override
        public void onSweetPrize(int prizeNum) {
        }

        @Override
        public void onTalking(String message) {
            // data.code "1" posts CallEvent(5) with callId taken from data.userid; "2" posts
            // CallEvent(4); any other code, a missing data object or invalid JSON posts nothing.
            if (!TextUtils.isEmpty(message)) {
                try {
                    JSONObject jsonObject = new JSONObject(message);
                    JSONObject dataObject = jsonObject.optJSONObject("data");
                    if (dataObject != null) {
                        String code = dataObject.optString("code", "0");
                        if ("1".equals(code)) {
                            CallEvent callEvent = new CallEvent(5);
                            callEvent.callId = dataObject.optString("userid");
                            EventBus.getDefault().post(callEvent);
                        } else if ("2".equals(code)) {
                            EventBus.getDefault().post(new CallEvent(4));
                        }
                    }
                } catch (JSONException ignored) {
                }
            }
        }

        @Override
        public void onPhoneChat(String message) {
        }
    };

    /**
     * 获取连接状态
     *
     * @return 连接状态码
     */
    public int getConnectionState() {
        // Same value as WsManager's connect state, also used by reConnect and onOpen.
        return wsManager.getConnectState();
    }
}
