/*
 * Stand-in for the app's chat socket server (Api.socketDomain), JSON text frames
 * {"action", "data", "token" (the chat_token), "device_id"} as WebSocketManage/ActionHelper send
 * them (binsw 0; the binary protobuf form is not served).
 *   on open            -> new_login_succeed
 *   login              -> login_succeed {room_id} | login_fail "<msg>" (unknown chat token)
 *   heartbeat          -> (kept alive, no answer)
 *   one_chat           -> return_receipt_status to the sender {status 1|2, message_id, sequence_id,
 *                         msg_type, user_id, to_uid}; one_chat to every open login of the receiver;
 *                         chat_blacklist to the sender when the receiver blocked them;
 *                         auth_fail {message} before login
 *   terminal_receipt_status -> marks the message delivered
 *   upload_read        -> read_ack to the peer {session_id, sequence_id {seq: "1"}}
 *   check_read         -> check_read_ack {session_id, sequence_id {seq: "1" read | "0" unread}}
 *   quit_room and anything else -> ignored
 * A second login of the same user from another device_id gets login_elsewhere on the older one.
 * Pushed when an HTTP request changes something another user sees (StandInServer): one_chat
 * (notices, invitations, game cards), send_orders_message, cp_invitation_success.
 */
package com.chat.standin.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

final class StandInSocketServer extends WebSocketServer {

    /** What a connection is logged in as, and the messages pushed to it not yet receipted. */
    private static final class Session {
        StandInStore.User user;
        String deviceId = "";
        final Deque<Long> unreceipted = new ArrayDeque<>();
    }

    private final StandInStore store;
    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final Map<Integer, List<WebSocket>> online = new HashMap<>();
    private final CountDownLatch started = new CountDownLatch(1);
    private volatile Exception startError;

    StandInSocketServer(InetSocketAddress address, StandInStore store) {
        super(address);
        this.store = store;
        setReuseAddr(true);
        setDaemon(true);
    }

    /** Starts and waits until the port is bound. */
    void startAndWait() {
        start();
        try {
            if (!started.await(10, TimeUnit.SECONDS)) {
                throw new IllegalStateException("socket server did not start");
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException(e);
        }
        if (startError != null) {
            throw new IllegalStateException("socket server could not start", startError);
        }
    }

    int boundPort() {
        return getPort();
    }

    static boolean isOnline(StandInSocketServer server, int uid) {
        if (server == null) {
            return false;
        }
        synchronized (server.online) {
            List<WebSocket> conns = server.online.get(uid);
            return conns != null && !conns.isEmpty();
        }
    }

    @Override
    public void onStart() {
        started.countDown();
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        if (conn == null) {
            startError = ex;
            started.countDown();
        }
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        conn.setAttachment(new Session());
        send(conn, "new_login_succeed", new LinkedHashMap<>());
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        Session session = conn.getAttachment();
        if (session != null && session.user != null) {
            synchronized (online) {
                List<WebSocket> conns = online.get(session.user.uid);
                if (conns != null) {
                    conns.remove(conn);
                }
            }
        }
    }

    @Override
    public void onMessage(WebSocket conn, ByteBuffer message) {
        // binary (protobuf, binsw 1) frames are not served
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
        JsonObject frame = StandInServer.parseObject(message);
        if (frame == null || !frame.has("action")) {
            return;
        }
        Session session = conn.getAttachment();
        JsonObject data = frame.has("data") && frame.get("data").isJsonObject() ? frame.getAsJsonObject("data") : new JsonObject();
        switch (text(frame, "action")) {
            case "login":
                login(conn, session, text(frame, "token"), text(frame, "device_id"), text(data, "room_id"));
                break;
            case "one_chat":
                oneChat(conn, session, data);
                break;
            case "terminal_receipt_status":
                terminalReceipt(session, text(data, "sequence_id"));
                break;
            case "upload_read":
                uploadRead(session, text(data, "session_id"), text(data, "sequence_id"));
                break;
            case "check_read":
                checkRead(conn, session, text(data, "session_id"), text(data, "sequence_id"));
                break;
            default:
                // heartbeat, quit_room and the rest: nothing to answer
                break;
        }
    }

    private void login(WebSocket conn, Session session, String chatToken, String deviceId, String roomId) {
        StandInStore.User user = store.userByChatToken(chatToken);
        if (user == null) {
            send(conn, "login_fail", "登录失败，请重新登录");
            return;
        }
        session.user = user;
        session.deviceId = deviceId;
        List<WebSocket> elsewhere = new ArrayList<>();
        synchronized (online) {
            List<WebSocket> conns = online.computeIfAbsent(user.uid, k -> new ArrayList<>());
            for (WebSocket other : new ArrayList<>(conns)) {
                Session otherSession = other.getAttachment();
                if (other != conn && !otherSession.deviceId.equals(deviceId)) {
                    elsewhere.add(other);
                    conns.remove(other);
                }
            }
            if (!conns.contains(conn)) {
                conns.add(conn);
            }
        }
        for (WebSocket other : elsewhere) {
            send(other, "login_elsewhere", "你的账号已在其他设备登录");
            other.close();
        }
        send(conn, "login_succeed", map("room_id", roomId));
    }

    private void oneChat(WebSocket conn, Session session, JsonObject data) {
        if (session.user == null) {
            send(conn, "auth_fail", map("message", "请先登录"));
            return;
        }
        StandInStore.User sender = session.user;
        String messageId = text(data, "message_id");
        String msgType = text(data, "msg_type");
        String toUid = text(data, "to_uid");
        StandInStore.User receiver = store.user(toUid);
        if (receiver == null || receiver.uid == sender.uid) {
            send(conn, "return_receipt_status", receipt(2, messageId, "", msgType, sender.uid, toUid));
            return;
        }
        if (store.blocks(receiver.uid, sender.uid)) {
            send(conn, "chat_blacklist", "对方已将你拉黑");
            send(conn, "return_receipt_status", receipt(2, messageId, "", msgType, sender.uid, toUid));
            return;
        }
        StandInStore.Message m = store.addMessage(sender.uid, receiver.uid, msgType, text(data, "content"), messageId);
        send(conn, "return_receipt_status", receipt(1, messageId, String.valueOf(m.sequenceId), msgType, sender.uid, toUid));
        pushMessage(m, sender.nickname, sender.avatar);
    }

    private Map<String, Object> receipt(int status, String messageId, String sequenceId, String msgType, int userId, String toUid) {
        return map("status", status, "message_id", messageId, "sequence_id", sequenceId, "msg_type", msgType,
                "user_id", String.valueOf(userId), "to_uid", toUid);
    }

    /** The app sends the receipt with an empty data; then the oldest message pushed to this connection is the one receipted. */
    private void terminalReceipt(Session session, String sequenceId) {
        if (session.user == null) {
            return;
        }
        Long seq = null;
        synchronized (session.unreceipted) {
            if (!sequenceId.isEmpty()) {
                try {
                    seq = Long.parseLong(sequenceId);
                    session.unreceipted.remove(seq);
                } catch (NumberFormatException e) {
                    return;
                }
            } else {
                seq = session.unreceipted.poll();
            }
        }
        if (seq == null) {
            return;
        }
        StandInStore.Message m = store.message(seq);
        if (m != null && m.toUid == session.user.uid) {
            synchronized (store) {
                m.delivered = true;
            }
        }
    }

    /** session_id is the peer's uid or "a-b" holding it. */
    private String peerOf(Session session, String sessionId) {
        String me = String.valueOf(session.user.uid);
        if (sessionId.contains("-")) {
            String[] parts = sessionId.split("-");
            return parts[0].equals(me) && parts.length > 1 ? parts[1] : parts[0];
        }
        return sessionId;
    }

    private void uploadRead(Session session, String sessionId, String sequenceId) {
        if (session.user == null) {
            return;
        }
        StandInStore.User peer = store.user(peerOf(session, sessionId));
        long upTo;
        try {
            upTo = Long.parseLong(sequenceId);
        } catch (NumberFormatException e) {
            return;
        }
        if (peer == null) {
            return;
        }
        List<String> read = store.markRead(session.user.uid, peer.uid, upTo);
        if (read.isEmpty()) {
            return;
        }
        Map<String, Object> seqs = new LinkedHashMap<>();
        for (String id : read) {
            seqs.put(id, "1");
        }
        List<WebSocket> conns;
        synchronized (online) {
            conns = new ArrayList<>(online.getOrDefault(peer.uid, new ArrayList<>()));
        }
        for (WebSocket c : conns) {
            send(c, "read_ack", map("session_id", peer.uid + "-" + session.user.uid, "sequence_id", seqs));
        }
    }

    private void checkRead(WebSocket conn, Session session, String sessionId, String sequenceId) {
        if (session.user == null) {
            return;
        }
        StandInStore.User peer = store.user(peerOf(session, sessionId));
        if (peer == null) {
            return;
        }
        long upTo;
        try {
            upTo = sequenceId.isEmpty() ? Long.MAX_VALUE : Long.parseLong(sequenceId);
        } catch (NumberFormatException e) {
            return;
        }
        Map<String, Object> seqs = new LinkedHashMap<>();
        synchronized (store) {
            for (StandInStore.Message m : store.messagesOf(session.user.uid, 0)) {
                if (m.fromUid == session.user.uid && m.toUid == peer.uid && m.sequenceId <= upTo) {
                    seqs.put(String.valueOf(m.sequenceId), m.read ? "1" : "0");
                }
            }
        }
        send(conn, "check_read_ack", map("session_id", session.user.uid + "-" + peer.uid, "sequence_id", seqs));
    }

    private void send(WebSocket conn, String action, Object data) {
        if (conn.isOpen()) {
            conn.send(gson.toJson(map("action", action, "data", data)));
        }
    }

    private static String text(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static Map<String, Object> map(Object... keyValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            m.put((String) keyValues[i], keyValues[i + 1]);
        }
        return m;
    }

    // ---- pushes from the HTTP side

    /** Sends a frame to every open login of the user; false when none is open. */
    boolean push(int uid, String action, Object data) {
        List<WebSocket> conns;
        synchronized (online) {
            conns = new ArrayList<>(online.getOrDefault(uid, new ArrayList<>()));
        }
        for (WebSocket c : conns) {
            send(c, action, data);
        }
        return !conns.isEmpty();
    }

    /** Pushes a stored message (a chat message or a notice) as one_chat to its receiver, to be receipted. */
    void pushMessage(StandInStore.Message m, String nickname, String avatar) {
        Map<String, Object> data = map(
                "userid", String.valueOf(m.fromUid),
                "send_uid", String.valueOf(m.fromUid),
                "to_uid", String.valueOf(m.toUid),
                "nickname", nickname,
                "avatar", avatar,
                "type", m.type,
                "msg_type", m.msgType,
                "content", m.content,
                "message_id", m.messageId,
                "sequence_id", m.sequenceId,
                "timestamp", m.timeMillis / 1000,
                "location", 1,
                "auto_id", "",
                "is_say_hello", 1);
        List<WebSocket> conns;
        synchronized (online) {
            conns = new ArrayList<>(online.getOrDefault(m.toUid, new ArrayList<>()));
        }
        for (WebSocket c : conns) {
            Session s = c.getAttachment();
            synchronized (s.unreceipted) {
                s.unreceipted.add(m.sequenceId);
            }
            send(c, "one_chat", data);
        }
    }
}
