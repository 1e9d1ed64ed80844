package com.chat.im;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.blankj.utilcode.util.SPUtils;
import com.chat.app.StandIn;
import com.chat.base.bean.UserInfoEntity;
import com.chat.base.bean.message.ChatMessage;
import com.chat.base.chatsocket.WebSocketManage;
import com.chat.base.ktx.GlobalFun;
import com.chat.base.net.repository.ChatMessageRepository;
import com.chat.base.provider.ProviderUtil;
import com.chat.base.util.LoginUtils;
import com.chat.standin.server.StandInServer;
import com.chat.standin.server.StandInSigning;
import com.chat.standin.server.StandInStore;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.idlefish.flutterboost.FlutterBoost;

import io.flutter.plugin.common.MethodChannel;

import org.json.JSONObject;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * The set-up of the messaging jobs' tests: the app's user, logged in as the login screens save a
 * login (its socket started as they start it), and the other user, a plain WebSocket client
 * speaking the app's frames. Call start() before and finish() after each test.
 */
final class TwoUsers {

  static final StandInServer server = StandIn.server;
  private static int accounts;
  private final List<Peer> peers = new CopyOnWriteArrayList<>();

  void start() {
    StandIn.pointApp();
    // The socket client is made once per process, before the test pointed the app at the server.
    WebSocketManage.getInstance().resetClient();
  }

  void finish() {
    WebSocketManage.getInstance().closeConnect();
    LoginUtils.clearLoginData();
    for (Peer peer : peers) {
      peer.socket.close(1000, "done");
    }
    idleFor(500);
  }

  static StandInStore.User account(String name) {
    StandInStore.User user = server.store().createUser("86", "1370000" + (System.nanoTime() % 10000) + (accounts++), "secret1");
    user.nickname = name + user.uid;
    user.sex = "1";
    user.newUser = false;
    return user;
  }

  /** Saves the login as the login screens do and starts the IM socket as they do; waits for its login. */
  static void logIn(StandInStore.User user) {
    String[] session = server.store().openSession(user);
    JSONObject info = new JSONObject();
    try {
      info.put("uid", user.uid).put("nickname", user.nickname).put("sex", user.sex).put("mobile", user.mobile)
          .put("token", session[0]).put("chat_token", session[1]);
    } catch (org.json.JSONException e) {
      throw new AssertionError(e);
    }
    SPUtils.getInstance().put("token", session[0]);
    SPUtils.getInstance().put("chat_token", session[1]);
    LoginUtils.saveUserInfo(GlobalFun.jsonToBean(info.toString(), UserInfoEntity.class));
    LoginUtils.disconnectSockets();
    ProviderUtil.getIMProvider().registerImSocketObserver();
    StandIn.await("the app's socket login", () -> WebSocketManage.getInstance().getConnectionState() == 1);
    idleFor(500);
  }

  /** The message of the app's local store in the session whose content contains the text, or null. */
  static ChatMessage stored(String session, String text) {
    for (ChatMessage m : ChatMessageRepository.INSTANCE.getListPage(session, 1)) {
      if (m.getContent() != null && m.getContent().contains(text)) {
        return m;
      }
    }
    return null;
  }

  /**
   * Calls the server as a Flutter page does, through HttpFlutterPlugin's channel: method "normal"
   * (the http host) or "poseidon"; returns the answer.
   */
  static JsonObject flutterRequest(String method, String url, Map<String, Object> params) {
    MethodChannel dart = new MethodChannel(FlutterBoost.instance().getEngine().getDartExecutor(), "com.df/network");
    String call = new Gson().toJson(Map.of("method", method, "url", url, "params", params));
    String[] answer = new String[1];
    dart.invokeMethod(call, params, new MethodChannel.Result() {
      @Override
      public void success(Object result) {
        answer[0] = String.valueOf(result);
      }

      @Override
      public void error(String errorCode, String errorMessage, Object errorDetails) {
        answer[0] = "{\"error\":\"" + errorCode + "\"}";
      }

      @Override
      public void notImplemented() {
        answer[0] = "{\"error\":\"not implemented\"}";
      }
    });
    StandIn.await("the answer to " + url, () -> answer[0] != null);
    return JsonParser.parseString(answer[0]).getAsJsonObject();
  }

  /** The other user, logged in on the socket with a session of its own. */
  Peer peer(StandInStore.User user) {
    Peer peer = new Peer(user, server.store().openSession(user));
    peers.add(peer);
    peer.await("login_succeed");
    return peer;
  }

  static final class Peer extends WebSocketListener {
    final StandInStore.User user;
    final String token;
    final String chatToken;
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
        JsonObject login = new JsonObject();
        login.addProperty("action", "login");
        login.add("data", new JsonObject());
        login.addProperty("token", chatToken);
        login.addProperty("device_id", "peer-" + user.uid);
        webSocket.send(login.toString());
      }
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
        if (action.equals(f.get("action").getAsString()) && f.get("data").toString().contains(text)) {
          return f.get("data").isJsonObject() ? f.getAsJsonObject("data") : new JsonObject();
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

  /** Opens the chat with the peer as a row of the chat list does. */
  static com.chat.im.ui.ChatActivity openChat(StandInStore.User peer) {
    android.app.Activity list = org.robolectric.Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity.class).setup().get();
    com.chat.base.bean.message.UserMessage row = new com.chat.base.bean.message.UserMessage();
    row.setType("one");
    row.setToUid(String.valueOf(peer.uid));
    com.chat.im.utils.ChatMsgUtils.Companion.getInstance().openChatPage(new android.content.Intent(), list, row, false);
    android.content.Intent toChat = StandIn.nextStartedActivity();
    return org.robolectric.Robolectric.buildActivity(com.chat.im.ui.ChatActivity.class, toChat).setup().get();
  }

  /** The view of the list's row, the list laid out as a screen would lay it out. */
  static android.view.View row(androidx.recyclerview.widget.RecyclerView list, int position) {
    StandIn.await("row " + position + " shown", () -> {
      list.scrollToPosition(position);
      list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
          android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
      list.layout(0, 0, 1080, 1920);
      return list.findViewHolderForAdapterPosition(position) != null;
    });
    return list.findViewHolderForAdapterPosition(position).itemView;
  }

  /** Taps the view of the list's row. */
  static void tapRow(androidx.recyclerview.widget.RecyclerView list, int position, int viewId) {
    row(list, position).findViewById(viewId).performClick();
  }

  /** The text of the latest toast, the app's own (ToastUtils: a text view) or a plain one; or null. */
  static String latestToast() {
    android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
    android.view.View view = toast == null ? null : toast.getView();
    if (view instanceof android.view.ViewGroup) {
      view = view.findViewById(android.R.id.message);
    }
    if (view instanceof android.widget.TextView) {
      return ((android.widget.TextView) view).getText().toString();
    }
    return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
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
