package com.chat.im;

import static com.chat.app.StandIn.idleFor;
import static com.chat.im.ChatUsers.account;
import static com.chat.im.ChatUsers.logInAndConnect;
import static com.chat.im.ChatUsers.peer;
import static org.junit.Assert.assertEquals;

import com.chat.app.FlutterSide;
import com.chat.app.StandIn;
import com.chat.base.bean.message.ChatTopRemark;
import com.chat.base.net.repository.ChatTopRemarkRepository;
import com.chat.im.ChatUsers.Peer;
import com.chat.standin.server.StandInStore;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The conversation list of the Flutter message tab, as Dart asks the ImPageFlutterPlugin
 * for it (channel "com.df/imPage", "getChatList"), after messages from other users arrive over the
 * socket.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatListTest {

  private FlutterSide imPage;

  @Before
  public void start() {
    ChatUsers.start();
    imPage = new FlutterSide("com.df/imPage");
  }

  @After
  public void stop() {
    ChatUsers.stop();
  }

  @Test
  public void theListShowsEachChatsUnreadCountWithItsUserPinAndRemark() {
    StandInStore.User app = account("app");
    Peer pinned = peer(account("pinned"));
    Peer remarked = peer(account("remarked"));
    pinned.user.avatar = StandIn.server.httpUrl() + "avatar.png";
    StandIn.server.store().pin(app.uid, String.valueOf(pinned.user.uid), true);
    StandIn.server.store().remark(app.uid, String.valueOf(remarked.user.uid), "Bob");

    // After the socket login the app fetches the pins and remarks (OfflineRepository).
    logInAndConnect(app);
    StandIn.await("the pin and the remark stored", () -> {
      ChatTopRemark pin = ChatTopRemarkRepository.Companion.getTopRemarkInfo(app.uid + "-" + pinned.user.uid);
      ChatTopRemark remark = ChatTopRemarkRepository.Companion.getTopRemarkInfo(app.uid + "-" + remarked.user.uid);
      return pin != null && "1".equals(pin.getTopStatus()) && remark != null && "Bob".equals(remark.getRemark());
    });

    pinned.send(app, "one");
    pinned.send(app, "two");
    remarked.send(app, "hi");

    StandIn.await("both chats listed with their senders", () -> {
      JsonObject a = chat(app, pinned);
      JsonObject b = chat(app, remarked);
      return a != null && b != null && a.get("unReadNum").getAsInt() >= 2 && b.get("unReadNum").getAsInt() >= 1
          && !a.get("nickname").getAsString().isEmpty() && !b.get("nickname").getAsString().isEmpty();
    });
    // Each message counts once, however the background writes fall.
    idleFor(500);
    JsonObject a = chat(app, pinned);
    assertEquals(2, a.get("unReadNum").getAsInt());
    assertEquals("two", a.get("content").getAsString());
    assertEquals(pinned.user.nickname, a.get("nickname").getAsString());
    assertEquals(pinned.user.avatar, a.get("avatar").getAsString());
    assertEquals("1", a.get("topState").getAsString());
    JsonObject b = chat(app, remarked);
    assertEquals(1, b.get("unReadNum").getAsInt());
    assertEquals(remarked.user.nickname, b.get("nickname").getAsString());
    assertEquals("Bob", b.get("remark").getAsString());
    assertEquals("0", b.get("topState").getAsString());
    assertEquals(2, list().size());
  }

  /** What "getChatList" answers, called as Dart calls it on the shared engine's channel. */
  private JsonArray list() {
    return JsonParser.parseString((String) imPage.call("getChatList", null).value()).getAsJsonArray();
  }

  /** The list's entry of the chat with the peer, null when there is none. */
  private JsonObject chat(StandInStore.User app, Peer peer) {
    for (JsonElement e : list()) {
      if ((app.uid + "-" + peer.user.uid).equals(e.getAsJsonObject().get("sessionId").getAsString())) {
        return e.getAsJsonObject();
      }
    }
    return null;
  }
}
