package com.chat.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.blankj.utilcode.util.SPUtils;
import com.chat.base.bean.UserInfoEntity;
import com.chat.base.bean.message.ChatMessage;
import com.chat.base.chatsocket.WebSocketManage;
import com.chat.base.ktx.GlobalFun;
import com.chat.base.net.repository.ChatMessageRepository;
import com.chat.base.net.repository.ChatUserRepository;
import com.chat.base.provider.ProviderUtil;
import com.chat.base.util.LoginUtils;
import com.chat.base.bean.message.ChatMsgBuilder;
import com.chat.app.StandIn;
import com.chat.standin.server.StandInServer;
import com.chat.standin.server.StandInStore;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.Unit;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * J25, J30, J34: the app (one user, logged in as the login screens save it) talks through its
 * own socket client to the stand-in server; the other user is a plain WebSocket client here.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatSocketTest {

  private final StandInServer server = StandIn.server;
  /** The frames the app's socket received, as WebSocketManage hands them to its observer. */
  private final List<String> appFrames = new CopyOnWriteArrayList<>();
  private final List<Peer> peers = new CopyOnWriteArrayList<>();

  @Before
  public void pointAppAtServer() {
    StandIn.pointApp();
    // The socket client is made once per process, before the test pointed the app at the server:
    // let it re-read the socket host, as the app's own reconnect does.
    WebSocketManage.getInstance().resetClient();
    WebSocketManage.getInstance().setMessageCallback(text -> {
      appFrames.add(text);
      return Unit.INSTANCE;
    });
  }

  @After
  public void closeSockets() {
    WebSocketManage.getInstance().setMessageCallback(null);
    WebSocketManage.getInstance().closeConnect();
    // The saved login outlives the test (SPUtils keeps its preferences per process): log out.
    LoginUtils.clearLoginData();
    for (Peer peer : peers) {
      peer.socket.close(1000, "done");
    }
    // The closed sockets' last callbacks settle before the next test logs in afresh.
    idleFor(500);
  }

  @Test
  public void socketSessionLogsInSyncsWhatArrivedOfflineAndKeepsAHeartbeat() {
    StandInStore.User app = account("app");
    Peer peer = peer(account("peer"));
    peer.send(app, "sent while you were away");
    StandIn.await("the peer's receipt", () -> peer.frame("return_receipt_status") != null);

    logIn(app);
    StandIn.await("the socket login", () -> appReceived("login_succeed"));

    // After login_succeed the app fetches the messages it missed and stores them.
    String session = app.uid + "-" + peer.user.uid;
    StandIn.await("the offline message stored", () -> stored(session, "sent while you were away") != null);
    assertEquals(1, stored(session, "sent while you were away").getLocation());

    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(50));
    assertTrue(WebSocketManage.getInstance().lastHeartBeatTime > 0);
    assertEquals(1, WebSocketManage.getInstance().getConnectionState());
  }

  @Test
  public void aRefusedSocketLoginClosesTheSocketAndStopsReconnecting() {
    StandInStore.User app = account("app");
    saveLogin(app, server.store().openSession(app)[0], "stale-chat-token");
    LoginUtils.disconnectSockets();
    ProviderUtil.getIMProvider().registerImSocketObserver();

    StandIn.await("the login refusal", () -> appReceived("login_fail"));
    shadowOf(Looper.getMainLooper()).idle();
    assertFalse(WebSocketManage.getInstance().needConnect);
    assertEquals(-1, WebSocketManage.getInstance().getConnectionState());
  }

  @Test
  public void aMessagePushedToTheAppIsStoredWithItsSenderAndReceipted() {
    StandInStore.User app = account("app");
    Peer peer = peer(account("peer"));
    logIn(app);
    StandIn.await("the socket login", () -> appReceived("login_succeed"));
    // The login's offline sync (which also counts as delivery) is done before the push below.
    idleFor(1000);

    peer.send(app, "hello app");
    JsonObject receipt = peer.await("return_receipt_status");
    long sequenceId = receipt.getAsJsonObject("data").get("sequence_id").getAsLong();

    String session = app.uid + "-" + peer.user.uid;
    StandIn.await("the message stored", () -> stored(session, "hello app") != null);
    assertEquals(sequenceId, stored(session, "hello app").getSequence_id());
    StandIn.await("the sender stored", () -> {
      com.chat.base.bean.message.ChatUser sender = ChatUserRepository.INSTANCE.query(String.valueOf(peer.user.uid));
      return sender != null && peer.user.nickname.equals(sender.getPw_nickname());
    });
    StandIn.await("the delivery receipt", () -> server.store().message(sequenceId).delivered);
  }

  @Test
  public void aTextSentFromTheChatReachesThePeerAndTheAnswerComesBack() {
    StandInStore.User app = account("app");
    Peer peer = peer(account("peer"));
    logIn(app);
    StandIn.await("the socket login", () -> appReceived("login_succeed"));

    // What ChatActivity's send button builds and hands to the socket (ChatActivity.sendMessage).
    WebSocketManage.getInstance().sendMessage(ChatMsgBuilder.Companion.builderTextMsg(String.valueOf(peer.user.uid), "hi peer"));

    JsonObject got = peer.await("one_chat").getAsJsonObject("data");
    assertEquals("hi peer", got.get("content").getAsString());
    assertEquals(String.valueOf(app.uid), got.get("send_uid").getAsString());
    long sequenceId = got.get("sequence_id").getAsLong();
    String session = app.uid + "-" + peer.user.uid;
    StandIn.await("the sent message confirmed in the store", () -> {
      ChatMessage m = stored(session, "hi peer");
      return m != null && m.getSend_status() == 1 && m.getSequence_id() == sequenceId;
    });

    peer.send(app, "hi app");
    StandIn.await("the answer stored beside it", () -> stored(session, "hi app") != null);
    assertEquals(1, stored(session, "hi app").getLocation());
    assertEquals(2, stored(session, "hi peer").getLocation());
  }

  @Test
  public void aTextToSomeoneWhoBlockedYouIsRefusedAndStaysUnsent() {
    StandInStore.User app = account("app");
    StandInStore.User blocker = account("blocker");
    server.store().block(blocker.uid, app.uid);
    logIn(app);
    StandIn.await("the socket login", () -> appReceived("login_succeed"));

    WebSocketManage.getInstance().sendMessage(ChatMsgBuilder.Companion.builderTextMsg(String.valueOf(blocker.uid), "let me in"));

    StandIn.await("the refusal", () -> appReceived("return_receipt_status"));
    String session = app.uid + "-" + blocker.uid;
    StandIn.await("the message stored", () -> stored(session, "let me in") != null);
    // The receipt said no: the stored message is not marked sent (store updates run in the background).
    idleFor(500);
    assertEquals(0, stored(session, "let me in").getSend_status());
    assertTrue(server.store().messagesOf(blocker.uid, 0).isEmpty());
  }

  // ------------------------------------------------------------------ helpers

  private static int accounts;

  private StandInStore.User account(String name) {
    StandInStore.User user = server.store().createUser("86", "1390000" + (System.nanoTime() % 10000) + (accounts++), "secret1");
    user.nickname = name + user.uid;
    user.sex = "1";
    return user;
  }

  /** Saves the login as the login screens do, then starts the IM socket as they do. */
  private void logIn(StandInStore.User user) {
    String[] session = server.store().openSession(user);
    saveLogin(user, session[0], session[1]);
    LoginUtils.disconnectSockets();
    ProviderUtil.getIMProvider().registerImSocketObserver();
  }

  private void saveLogin(StandInStore.User user, String token, String chatToken) {
    JSONObject info = new JSONObject();
    try {
      info.put("uid", user.uid).put("nickname", user.nickname).put("sex", user.sex).put("mobile", user.mobile)
          .put("token", token).put("chat_token", chatToken);
    } catch (org.json.JSONException e) {
      throw new AssertionError(e);
    }
    UserInfoEntity entity = GlobalFun.jsonToBean(info.toString(), UserInfoEntity.class);
    SPUtils.getInstance().put("token", token);
    SPUtils.getInstance().put("chat_token", chatToken);
    LoginUtils.saveUserInfo(entity);
  }

  private boolean appReceived(String action) {
    for (String frame : appFrames) {
      if (action.equals(JsonParser.parseString(frame).getAsJsonObject().get("action").getAsString())) {
        return true;
      }
    }
    return false;
  }

  private static ChatMessage stored(String session, String content) {
    for (ChatMessage m : ChatMessageRepository.INSTANCE.getListPage(session, 1)) {
      if (content.equals(m.getContent())) {
        return m;
      }
    }
    return null;
  }

  /** The other user: a plain WebSocket client speaking the app's frames, logged in with its chat token. */
  private Peer peer(StandInStore.User user) {
    Peer peer = new Peer(user, server.store().openSession(user)[1]);
    peers.add(peer);
    peer.await("login_succeed");
    return peer;
  }

  private final class Peer extends WebSocketListener {
    final StandInStore.User user;
    final String chatToken;
    final List<JsonObject> frames = new CopyOnWriteArrayList<>();
    final WebSocket socket;

    Peer(StandInStore.User user, String chatToken) {
      this.user = user;
      this.chatToken = chatToken;
      socket = new OkHttpClient().newWebSocket(new Request.Builder().url(server.socketUrl()).build(), this);
    }

    @Override
    public void onMessage(WebSocket webSocket, String text) {
      JsonObject frame = JsonParser.parseString(text).getAsJsonObject();
      frames.add(frame);
      if ("new_login_succeed".equals(frame.get("action").getAsString())) {
        webSocket.send(frame("login", new JsonObject()));
      }
    }

    String frame(String action, JsonObject data) {
      JsonObject frame = new JsonObject();
      frame.addProperty("action", action);
      frame.add("data", data);
      frame.addProperty("token", chatToken);
      frame.addProperty("device_id", "peer-" + user.uid);
      return frame.toString();
    }

    void send(StandInStore.User to, String text) {
      JsonObject data = new JsonObject();
      data.addProperty("content", text);
      data.addProperty("msg_type", "text");
      data.addProperty("to_uid", String.valueOf(to.uid));
      data.addProperty("message_id", String.valueOf(System.nanoTime()));
      socket.send(frame("one_chat", data));
    }

    JsonObject frame(String action) {
      for (JsonObject f : frames) {
        if (action.equals(f.get("action").getAsString())) {
          return f;
        }
      }
      return null;
    }

    JsonObject await(String action) {
      StandIn.await("the peer to get " + action, () -> frame(action) != null);
      return frame(action);
    }
  }

  /** Runs the main looper for a while (background work settles). */
  private static void idleFor(long millis) {
    long end = System.currentTimeMillis() + millis;
    while (System.currentTimeMillis() < end) {
      shadowOf(Looper.getMainLooper()).idle();
      try {
        Thread.sleep(20);
      } catch (InterruptedException e) {
        throw new AssertionError(e);
      }
    }
  }
}
