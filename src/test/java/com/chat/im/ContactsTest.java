/*
 * Exercises the follow, fans-list and invite-to-follow-back endpoints by sending calls through the
 * "com.df/network" channel in the shape the Flutter pages use. A connected peer receives the
 * pushed invite and makes its own signed requests to follow back. In each test the peer connects
 * before the app logs in, so the invite's push reaches a peer that is already logged in. Answers
 * are read as JSON, where the shown calls return "code" 1 on success and -1 on refusal.
 */
package com.chat.im;

import static com.chat.im.ChatUsers.account;
import static org.junit.Assert.assertEquals;

import com.chat.app.FlutterSide;
import com.chat.standin.server.StandInStore;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/**
 * The Flutter contacts pages (follow list, fans list, invite to follow back) through
 * HttpFlutterPlugin, as the pages call it, with the other user on the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactsTest {

  /**
   * Made anew in each test, after start() has pointed the app at the server.
   */
  private FlutterSide network;

  @Before
  public void start() {
    ChatUsers.start();
    network = new FlutterSide("com.df/network");
  }

  /**
   * Calls the server as a Flutter page does, through HttpFlutterPlugin's channel: method "normal"
   * (the http host) or "poseidon"; returns the answer.
   */
  private JsonObject flutterRequest(String method, String url, Map<String, Object> params) {
    // The call goes over the channel as one JSON object holding method, url and params; the params
    // map is also passed on its own.
    String call = new Gson().toJson(Map.of("method", method, "url", url, "params", params));
    // The channel's reply value is turned into a string before parsing; a reply that is not a JSON
    // object makes this throw.
    return JsonParser.parseString(String.valueOf(network.call(call, params).value())).getAsJsonObject();
  }

  @After
  public void finish() {
    ChatUsers.stop();
  }

  @Test
  public void aFollowedUserIsListedAndAnInviteToFollowBackReachesThem() {
    StandInStore.User app = account("app");
    ChatUsers.Peer peer = ChatUsers.peer(account("peer"));
    ChatUsers.logInAndConnect(app);

    JsonObject followed = flutterRequest("normal", "pw/app/api/v1/follow.json", Map.of("followuid", String.valueOf(peer.user.uid)));
    assertEquals(1, followed.get("code").getAsInt());
    // Both accounts are new, so page 1 of the follow list holds exactly the one followed user.
    JsonObject page = flutterRequest("normal", "pw/app/api/v1/follow_list.json", Map.of("page", 1)).getAsJsonObject("data");
    assertEquals(1, page.get("total").getAsInt());
    JsonObject listed = page.getAsJsonArray("data").get(0).getAsJsonObject();
    assertEquals(String.valueOf(peer.user.uid), listed.get("followuid").getAsString());
    // Status 0 marks a one-way follow; after the peer follows back, the fans row below reads 1.
    assertEquals(0, listed.get("status").getAsInt());

    JsonObject invited = flutterRequest("normal", "pw/app/api/v5/sendInviteFollowMsg.json", Map.of("to_uid", String.valueOf(peer.user.uid)));
    assertEquals(1, invited.get("code").getAsInt());
    // Blocks until the peer gets a one_chat frame whose data holds that text, so the invite
    // arrives as an ordinary chat message sent from the app's uid.
    JsonObject message = peer.await("one_chat", "互相关注");
    assertEquals(String.valueOf(app.uid), message.get("send_uid").getAsString());

    // The peer follows back from its own app: the app's fans page shows a mutual follow.
    assertEquals(1, peer.request("pw/app/api/v1/follow.json", Map.of("followuid", String.valueOf(app.uid))).get("code").getAsInt());
    // The peer is the only account that follows the app, so it is row 0 of the fans list.
    JsonObject fan = flutterRequest("normal", "pw/app/api/v1/fans_list.json", Map.of("page", 1))
        .getAsJsonObject("data").getAsJsonArray("data").get(0).getAsJsonObject();
    assertEquals(String.valueOf(peer.user.uid), fan.get("followuid").getAsString());
    assertEquals(1, fan.get("status").getAsInt());
  }

  @Test
  public void anInviteIsRefusedTwiceOverToAStrangerAndBetweenMutualFollowers() {
    StandInStore.User app = account("app");
    ChatUsers.Peer peer = ChatUsers.peer(account("peer"));
    ChatUsers.logInAndConnect(app);
    Map<String, Object> toPeer = Map.of("to_uid", String.valueOf(peer.user.uid));

    // The steps run in order, each reading the state the one before it left. The invite is refused
    // before any follow. After the app follows, it is accepted once, and a repeat is refused. Once
    // the peer follows back, the refusal carries a msg of its own.
    assertEquals(-1, flutterRequest("normal", "pw/app/api/v5/sendInviteFollowMsg.json", toPeer).get("code").getAsInt());
    // The answer is not checked here; the accepted invite on the next line depends on this follow
    // having been recorded.
    flutterRequest("normal", "pw/app/api/v1/follow.json", Map.of("followuid", String.valueOf(peer.user.uid)));
    assertEquals(1, flutterRequest("normal", "pw/app/api/v5/sendInviteFollowMsg.json", toPeer).get("code").getAsInt());
    JsonObject again = flutterRequest("normal", "pw/app/api/v5/sendInviteFollowMsg.json", toPeer);
    assertEquals(-1, again.get("code").getAsInt());
    // The request carries the peer's own token, so the server records this follow as going from
    // the peer to the app.
    peer.request("pw/app/api/v1/follow.json", Map.of("followuid", String.valueOf(app.uid)));
    JsonObject mutual = flutterRequest("normal", "pw/app/api/v5/sendInviteFollowMsg.json", toPeer);
    assertEquals("你们已经互相关注了", mutual.get("msg").getAsString());
  }
}
