package com.chat.im;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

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
import com.chat.standin.server.StandInServer;
import com.chat.standin.server.StandInSigning;
import com.chat.standin.server.StandInStore;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.Unit;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * The users of the messaging tests on the stand-in server: the app's user, logged in as the login
 * screens save a login (its socket started as they start it), whose socket frames are kept; and
 * peers, the other users, each a plain WebSocket client speaking the app's frames with a session
 * of its own for the requests of its own app. start() before each test, stop() after it.
 */
public final class ChatUsers {

  static final StandInServer server = StandIn.server;
  /** The frames the app's socket received, as WebSocketManage hands them to its observer. */
  static final List<String> appFrames = new CopyOnWriteArrayList<>();
  private static final List<Peer> peers = new CopyOnWriteArrayList<>();
  private static int accounts;

  private ChatUsers() {
  }

  public static void start() {
    StandIn.pointApp();
    // The socket client is made once per process, before the test pointed the app at the server:
    // let it re-read the socket host, as the app's own reconnect does.
    WebSocketManage.getInstance().resetClient();
    WebSocketManage.getInstance().setMessageCallback(text -> {
      appFrames.add(text);
      return Unit.INSTANCE;
    });
  }

  public static void stop() {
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
    StandIn.idleFor(500);
  }

  public static StandInStore.User account(String name) {
    StandInStore.User user = server.store().createUser("86", "1390000" + (System.nanoTime() % 10000) + (accounts++), "secret1");
    user.nickname = name + user.uid;
    user.sex = "1";
    user.newUser = false;
    return user;
  }

  /** Saves the login as the login screens do, then starts the IM socket as they do. */
  static void logIn(StandInStore.User user) {
    String[] session = server.store().openSession(user);
    saveLogin(user, session[0], session[1]);
    LoginUtils.disconnectSockets();
    ProviderUtil.getIMProvider().registerImSocketObserver();
  }

  /** logIn, then waits for the socket's login and lets what follows it (the offline sync) settle. */
  static void logInAndConnect(StandInStore.User user) {
    logIn(user);
    StandIn.await("the socket login", () -> appReceived("login_succeed"));
    StandIn.idleFor(500);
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

  /** The message of the session (first page) whose content holds the text, stored by the app; null if none. */
  static ChatMessage stored(String session, String text) {
    for (ChatMessage m : ChatMessageRepository.INSTANCE.getListPage(session, 1)) {
      if (m.getContent() != null && m.getContent().contains(text)) {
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
  public static ChatActivity openChat(StandInStore.User app, StandInStore.User other) {
    app.newUser = false;
    String[] session = server.store().openSession(app);
    saveLogin(app, session[0], session[1]);
    Robolectric.buildActivity(LauncherActivity.class).setup();
    Robolectric.buildActivity(MainActivity.class, nextStarted(MainActivity.class)).setup();
    StandIn.await("the socket login", () -> appReceived("login_succeed"));
    ProviderUtil.getIMProvider().jumpChatActivity(String.valueOf(other.uid));
    return Robolectric.buildActivity(ChatActivity.class, nextStarted(ChatActivity.class)).setup().get();
  }

  /** The chat with the other user opened as a chat row opens it, the screen created but not yet started. */
  static ActivityController<ChatActivity> chatCreated(StandInStore.User other) {
    ProviderUtil.getIMProvider().jumpChatActivity(String.valueOf(other.uid));
    return Robolectric.buildActivity(ChatActivity.class, nextStarted(ChatActivity.class)).create();
  }

  /** The next activity of this class the app starts (others it starts meanwhile are passed over). */
  private static Intent nextStarted(Class<?> activity) {
    Intent next = StandIn.nextStartedActivity();
    while (!activity.getName().equals(next.getComponent().getClassName())) {
      next = StandIn.nextStartedActivity();
    }
    return next;
  }

  /** The view of the list's row, the list laid out as a screen would lay it out. */
  public static View row(RecyclerView list, int position) {
    StandIn.await("row " + position + " shown", () -> {
      list.scrollToPosition(position);
      list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
          View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
      list.layout(0, 0, 1080, 1920);
      return list.findViewHolderForAdapterPosition(position) != null;
    });
    return list.findViewHolderForAdapterPosition(position).itemView;
  }

  /** Taps the view of the list's row. */
  static void tapRow(RecyclerView list, int position, int viewId) {
    row(list, position).findViewById(viewId).performClick();
  }

  /**
   * A tap at a person's pace: the app takes taps in quick succession for one, timed by the
   * app's clock (NoDoubleClickListener) or the wall clock (NoDoubleClickUtil).
   */
  public static void tap(View view) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    StandIn.idleFor(800);
    view.performClick();
  }

  /** The other user, logged in on the socket with a session of its own. */
  static Peer peer(StandInStore.User user) {
    Peer peer = new Peer(user, server.store().openSession(user));
    peers.add(peer);
    peer.await("login_succeed");
    return peer;
  }

  static final class Peer extends WebSocketListener {
    final StandInStore.User user;
    final String token;
    final String chatToken;
    /** The frames the peer received, whole. */
    final List<JsonObject> frames = new CopyOnWriteArrayList<>();
    final WebSocket socket;

    Peer(StandInStore.User user, String[] session) {
      this.user = user;
      this.token = session[0];
      this.chatToken = session[1];
      socket = new OkHttpClient().newWebSocket(new Request.Builder().url(server.socketUrl()).build(), this);
    }

    @Override
    public void onMessage(WebSocket webSocket, String text) {
      JsonObject frame = JsonParser.parseString(text).getAsJsonObject();
      frames.add(frame);
      if ("new_login_succeed".equals(frame.get("action").getAsString())) {
        webSocket.send(outgoing("login", new JsonObject()));
      }
    }

    private String outgoing(String action, JsonObject data) {
      JsonObject frame = new JsonObject();
      frame.addProperty("action", action);
      frame.add("data", data);
      frame.addProperty("token", chatToken);
      frame.addProperty("device_id", "peer-" + user.uid);
      return frame.toString();
    }

    void send(StandInStore.User to, String text) {
      send(to, "text", text);
    }

    void send(StandInStore.User to, String msgType, String content) {
      JsonObject data = new JsonObject();
      data.addProperty("content", content);
      data.addProperty("msg_type", msgType);
      data.addProperty("to_uid", String.valueOf(to.uid));
      data.addProperty("message_id", String.valueOf(System.nanoTime()));
      socket.send(outgoing("one_chat", data));
    }

    /**
     * A request of the other user's own app, signed as HeaderUtils signs one and carrying the
     * user's token; the answer.
     */
    JsonObject request(String path, Map<String, String> params) {
      StandInSigning keys = StandInSigning.fromSettings();
      String device = "peer-" + user.uid;
      String time = String.valueOf(System.currentTimeMillis());
      String nonce = "n" + System.nanoTime();
      String signed = "appid=peer&deviceid=" + device + "&nonce=" + nonce + "&timestamp=" + time + "&versions=6.1.5";
      FormBody.Builder form = new FormBody.Builder();
      params.forEach(form::add);
      Request request = new Request.Builder().url(server.httpUrl() + path).post(form.build())
          .header("appid", "peer").header("deviceid", device).header("nonce", nonce).header("timestamp", time)
          .header("versions", "6.1.5").header("from", "Google").header("time", time).header("token", token)
          .header("signature", StandInSigning.hmacSha1(StandInSigning.uriEncode(signed), keys.signatureKey()))
          .header("auth", StandInSigning.md5Hex(device + "Google" + time + keys.authKey()))
          .build();
      try (Response response = new OkHttpClient().newCall(request).execute()) {
        return JsonParser.parseString(response.body().string()).getAsJsonObject();
      } catch (java.io.IOException e) {
        throw new AssertionError(e);
      }
    }

    /** The data of the first frame of the action whose data holds the text, or null. */
    JsonObject frame(String action, String text) {
      for (JsonObject f : frames) {
        if (action.equals(f.get("action").getAsString()) && String.valueOf(f.get("data")).contains(text)) {
          return f.has("data") && f.get("data").isJsonObject() ? f.getAsJsonObject("data") : new JsonObject();
        }
      }
      return null;
    }

    JsonObject await(String action) {
      return await(action, "");
    }

    JsonObject await(String action, String text) {
      StandIn.await("the peer to get " + action + " " + text, () -> frame(action, text) != null);
      return frame(action, text);
    }
  }
}
