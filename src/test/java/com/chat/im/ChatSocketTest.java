package com.chat.im;

import static com.chat.app.StandIn.idleFor;
import static com.chat.im.ChatUsers.account;
import static com.chat.im.ChatUsers.appReceived;
import static com.chat.im.ChatUsers.logInAndConnect;
import static com.chat.im.ChatUsers.peer;
import static com.chat.im.ChatUsers.saveLogin;
import static com.chat.im.ChatUsers.stored;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.chat.base.chatsocket.WebSocketManage;
import com.chat.base.net.repository.ChatUserRepository;
import com.chat.base.provider.ProviderUtil;
import com.chat.base.util.LoginUtils;
import com.chat.base.bean.message.ChatMsgBuilder;
import com.chat.app.StandIn;
import com.chat.im.ChatUsers.Peer;
import com.chat.standin.server.StandInServer;
import com.chat.standin.server.StandInStore;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The chat socket session (login, offline sync, heartbeat, a refused login), pushed messages and
 * a refused text: the app (one user, logged in as the login screens save it) talks
 * through its own socket client to the stand-in server; the other user is a plain WebSocket client
 * here. Sending from the chat screen: ChatSendTest.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatSocketTest {

  private final StandInServer server = StandIn.server;

  @Before
  public void pointAppAtServer() {
    ChatUsers.start();
  }

  @After
  public void closeSockets() {
    ChatUsers.stop();
  }

  @Test
  public void socketSessionLogsInSyncsWhatArrivedOfflineAndKeepsAHeartbeat() {
    StandInStore.User app = account("app");
    Peer peer = peer(account("peer"));
    peer.send(app, "sent while you were away");
    StandIn.await("the peer's receipt", () -> peer.frame("return_receipt_status", "") != null);

    logInAndConnect(app);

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
    logInAndConnect(app);
    // The login's offline sync (which also counts as delivery) is done before the push below.
    idleFor(1000);

    peer.send(app, "hello app");
    JsonObject receipt = peer.await("return_receipt_status");
    long sequenceId = receipt.get("sequence_id").getAsLong();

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
  public void aTextToSomeoneWhoBlockedYouIsRefusedAndStaysUnsent() {
    StandInStore.User app = account("app");
    StandInStore.User blocker = account("blocker");
    server.store().block(blocker.uid, app.uid);
    logInAndConnect(app);

    WebSocketManage.getInstance().sendMessage(ChatMsgBuilder.Companion.builderTextMsg(String.valueOf(blocker.uid), "let me in"));

    StandIn.await("the refusal", () -> appReceived("return_receipt_status"));
    String session = app.uid + "-" + blocker.uid;
    StandIn.await("the message stored", () -> stored(session, "let me in") != null);
    // The receipt said no: the stored message is not marked sent (store updates run in the background).
    idleFor(500);
    assertEquals(0, stored(session, "let me in").getSend_status());
    assertTrue(server.store().messagesOf(blocker.uid, 0).isEmpty());
  }
}
