package com.chat.im;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.blankj.utilcode.util.SPUtils;
import com.chat.app.MainActivity;
import com.chat.app.StandIn;
import com.chat.app.launcher.LauncherActivity;
import com.chat.base.bean.UserInfoEntity;
import com.chat.base.bean.message.ChatMessage;
import com.chat.base.chatsocket.WebSocketManage;
import com.chat.base.ktx.GlobalFun;
import com.chat.base.net.repository.ChatMessageRepository;
import com.chat.base.provider.ProviderUtil;
import com.chat.base.util.LoginUtils;
import com.chat.im.ui.ChatActivity;
import com.chat.standin.server.StandInStore;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.json.JSONObject;
import org.robolectric.Robolectric;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.Unit;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * The users of the chat tests on the stand-in server: the app's user, logged in as the login
 * screens save it, whose socket frames are kept; and peers, plain WebSocket clients speaking the
 * app's frames. start() before each test, stop() after it.
 */
final class ChatUsers {

  /** The frames the app's socket received, as WebSocketManage hands them to its observer. */
  static final List<String> appFrames = new CopyOnWriteArrayList<>();
  private static final List<Peer> peers = new CopyOnWriteArrayList<>();
  private static int accounts;

  private ChatUsers() {
  }

  static void start() {
    StandIn.pointApp();
    // The socket client is made once per process, before the test pointed the app at the server:
    // let it re-read the socket host, as the app's own reconnect does.
    WebSocketManage.getInstance().resetClient();
    WebSocketManage.getInstance().setMessageCallback(text -> {
      appFrames.add(text);
      return Unit.INSTANCE;
    });
  }

  static void stop() {
    WebSocketManage.getInstance().setMessageCallback(null);
    WebSocketManage.getInstance().closeConnect();
    // The saved login outlives the test (SPUtils keeps its preferences per process): log out.
    LoginUtils.clearLoginData();
    for (Peer peer : peers) {
      peer.socket.close(1000, "done");
    }
    peers.clear();
    appFrames.clear();
    // The closed sockets' last callbacks settle before the next test logs in afresh.
    idleFor(500);
  }

  static StandInStore.User account(String name) {
    StandInStore.User user = StandIn.server.store().createUser("86", "1390000" + (System.nanoTime() % 10000) + (accounts++), "secret1");
    user.nickname = name + user.uid;
    user.sex = "1";
    return user;
  }

  /** Saves the login as the login screens do, then starts the IM socket as they do. */
  static void logIn(StandInStore.User user) {
    String[] session = StandIn.server.store().openSession(user);
    saveLogin(user, session[0], session[1]);
    LoginUtils.disconnectSockets();
    ProviderUtil.getIMProvider().registerImSocketObserver();
  }

  /** logIn, then waits for the socket's login. */
  static void logInAndConnect(StandInStore.User user) {
    logIn(user);
    StandIn.await("the socket login", () -> appReceived("login_succeed"));
  }

  static void saveLogin(StandInStore.User user, String token, String chatToken) {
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

  static boolean appReceived(String action) {
    for (String frame : appFrames) {
      if (action.equals(JsonParser.parseString(frame).getAsJsonObject().get("action").getAsString())) {
        return true;
      }
    }
    return false;
  }

  /** The message of the session (first page) with this content, stored by the app; null if none. */
  static ChatMessage stored(String session, String content) {
    for (ChatMessage m : ChatMessageRepository.INSTANCE.getListPage(session, 1)) {
      if (content.equals(m.getContent())) {
        return m;
      }
    }
    return null;
  }

  /**
   * The app started as its user starts it, with the login saved: the launcher, then the main
   * screen (which connects the socket), then the chat with the other user, opened as a chat row
   * opens it.
   */
  static ChatActivity openChat(StandInStore.User app, StandInStore.User other) {
    app.newUser = false;
    String[] session = StandIn.server.store().openSession(app);
    saveLogin(app, session[0], session[1]);
    Robolectric.buildActivity(LauncherActivity.class).setup();
    Robolectric.buildActivity(MainActivity.class, nextStarted(MainActivity.class)).setup();
    StandIn.await("the socket login", () -> appReceived("login_succeed"));
    ProviderUtil.getIMProvider().jumpChatActivity(String.valueOf(other.uid));
    return Robolectric.buildActivity(ChatActivity.class, nextStarted(ChatActivity.class)).setup().get();
  }

  /** The next activity of this class the app starts (others it starts meanwhile are passed over). */
  private static Intent nextStarted(Class<?> activity) {
    Intent next = StandIn.nextStartedActivity();
    while (!activity.getName().equals(next.getComponent().getClassName())) {
      next = StandIn.nextStartedActivity();
    }
    return next;
  }

  /** The other user: a plain WebSocket client speaking the app's frames, logged in with its chat token. */
  static Peer peer(StandInStore.User user) {
    Peer peer = new Peer(user, StandIn.server.store().openSession(user)[1]);
    peers.add(peer);
    peer.await("login_succeed");
    return peer;
  }

  static final class Peer extends WebSocketListener {
    final StandInStore.User user;
    final String chatToken;
    final List<JsonObject> frames = new CopyOnWriteArrayList<>();
    final WebSocket socket;

    Peer(StandInStore.User user, String chatToken) {
      this.user = user;
      this.chatToken = chatToken;
      socket = new OkHttpClient().newWebSocket(new Request.Builder().url(StandIn.server.socketUrl()).build(), this);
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
  static void idleFor(long millis) {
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
