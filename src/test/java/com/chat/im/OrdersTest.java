/*
 * Runs a companion order between the app user and a peer over an open chat, and checks that each
 * status change reaches the other side as a send_orders_message frame. The server places orders
 * and requests refunds. The app side acts through the chat's presenter or through
 * GlobalOrderPresenter, using a card message built by card(). The peer's status is read from the
 * last matching frame it received. The statuses these tests use are 0 for new, 1 accepted, -1
 * refused, 2 refund requested, 4 refund refused and 5 appealed.
 */
package com.chat.im;

import static com.chat.im.ChatUsers.account;
import static com.chat.im.ChatUsers.server;
import static org.junit.Assert.assertEquals;

import com.chat.app.StandIn;
import com.chat.base.bean.message.ChatMessage;
import com.chat.im.contract.ChatContract;
import com.chat.im.presenter.GlobalOrderPresenter;
import com.chat.im.ui.ChatActivity;
import com.chat.standin.server.StandInStore;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/**
 * A companion order inside the chat, the boss on one side and the companion on the other;
 * each change reaches the other side as send_orders_message. The order card's buttons
 * (ChatActivity's item clicks, notice_type 9, 10 and 5) are where the user starts these, but no
 * path of the app shows an order card (no message gets user_type 4001, and WebSocketManage drops
 * one_chat messages of type "order"): the tests call what the buttons call, on the open chat.
 */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {

  @Before
  public void start() {
    ChatUsers.start();
  }

  @After
  public void finish() {
    ChatUsers.stop();
  }

  /** The order card's message as the chat would hold it. */
  private static ChatMessage card(StandInStore.User me, StandInStore.User peer, StandInStore.CompanionOrder order, int noticeType) {
    // Only the session, sender, receiver and content are filled. For notice type 9 and order 42
    // the content is {"notice_type":9,"order_id":"42"}.
    ChatMessage card = new ChatMessage();
    card.setSession_id(me.uid + "-" + peer.uid);
    card.setUserid(String.valueOf(me.uid));
    card.setTo_uid(String.valueOf(peer.uid));
    card.setContent("{\"notice_type\":" + noticeType + ",\"order_id\":\"" + order.id + "\"}");
    return card;
  }

  private static boolean appGot(StandInStore.CompanionOrder order, String status) {
    // Matches the app's raw frames by substring, so the status has to appear exactly as
    // "status":"<value>", with the value in quotes.
    return ChatUsers.appFrames.stream().anyMatch(f -> f.contains("send_orders_message")
        && f.contains("\"order_id\":\"" + order.id + "\"") && f.contains("\"status\":\"" + status + "\""));
  }

  private static String status(ChatUsers.Peer peer, StandInStore.CompanionOrder order) {
    // Waiting first makes sure at least one frame of this order has arrived. The loop then keeps
    // the last such frame, so a later status replaces earlier ones.
    JsonObject info = peer.await("send_orders_message", "\"order_id\":\"" + order.id + "\"");
    JsonObject last = info;
    for (JsonObject f : peer.frames) {
      if (f.get("action").getAsString().equals("send_orders_message")
          && f.getAsJsonObject("data").getAsJsonObject("orders_info").get("order_id").getAsString().equals(String.valueOf(order.id))) {
        // Keeps the "data" object, the same shape that await returned, so the orders_info lookup
        // below works whichever one was kept.
        last = f.getAsJsonObject("data");
      }
    }
    return last.getAsJsonObject("orders_info").get("status").getAsString();
  }

  @Test
  public void theCompanionAcceptsAnOrderThenCannotRefuseItRefusesAnotherAndARefundAndTheBossSeesEach() {
    StandInStore.User app = account("companion");
    ChatUsers.Peer boss = ChatUsers.peer(account("boss"));
    ChatActivity chat = ChatUsers.openChat(app, boss.user);
    ChatContract.ChatPresenter presenter = chat.getPresenter();

    StandInStore.CompanionOrder order = server.placeOrder(boss.user.uid, app.uid);
    StandIn.await("the new order reaches the companion", () -> appGot(order, "0"));
    // Cards with notice_type 9 stand for the accept and refuse buttons. The callbacks are empty
    // because the outcome is checked through the boss's frames.
    presenter.acceptOrder(String.valueOf(order.id), card(app, boss.user, order, 9), () -> { });
    StandIn.await("the boss sees it accepted", () -> "1".equals(status(boss, order)));
    // An order already taken can no longer be refused: the answer says so in the app's words.
    presenter.refuseOrder(String.valueOf(order.id), card(app, boss.user, order, 9), () -> { });
    StandIn.await("the refusal", () -> StandIn.latestToast() != null && StandIn.latestToast().contains("Cannot refuse"));

    StandInStore.CompanionOrder other = server.placeOrder(boss.user.uid, app.uid);
    presenter.refuseOrder(String.valueOf(other.id), card(app, boss.user, other, 9), () -> { });
    StandIn.await("the boss sees the other refused", () -> "-1".equals(status(boss, other)));

    server.requestRefund(order);
    StandIn.await("the refund request reaches the companion", () -> appGot(order, "2"));
    // Answering status 2 with a notice_type 10 card refuses the refund, which the boss then sees
    // as status 4.
    presenter.updateOrderState(String.valueOf(order.id), "2", card(app, boss.user, order, 10), () -> { });
    StandIn.await("the boss sees the refund refused", () -> "4".equals(status(boss, order)));

  }

  @Test
  public void theBossAppealsARefusedRefundOnceAndTheCompanionSeesIt() {
    StandInStore.User app = account("boss");
    ChatUsers.Peer companion = ChatUsers.peer(account("companion"));
    ChatUsers.openChat(app, companion.user);
    StandInStore.CompanionOrder order = server.placeOrder(app.uid, companion.user.uid);
    // The companion, acting as the peer, confirms the order and later refuses the refund over the
    // API. That leaves the app user, the boss here, with only the appeal to make.
    assertEquals(1, companion.request("pw/app/api/v1/pw_confirm_order.json", Map.of("order_id", String.valueOf(order.id)))
        .get("code").getAsInt());
    server.requestRefund(order);
    assertEquals(1, companion.request("pw/app/api/v3/pw_confirm_cancel.json",
        Map.of("order_id", String.valueOf(order.id), "status", "2")).get("code").getAsInt());
    StandIn.await("the refused refund reaches the boss", () -> appGot(order, "4"));

    boolean[] appealed = {false};
    new GlobalOrderPresenter().appealOrder(String.valueOf(order.id), () -> appealed[0] = true);
    StandIn.await("the appeal accepted", () -> appealed[0]);
    StandIn.await("the companion sees the appeal", () -> "5".equals(status(companion, order)));

    // This callback would clear the flag. The final assertion shows it never ran; only the toast
    // came.
    new GlobalOrderPresenter().appealOrder(String.valueOf(order.id), () -> appealed[0] = false);
    StandIn.await("a second appeal refused", () -> "已经投诉过了，请等待处理".equals(StandIn.latestToast()));
    assertEquals(true, appealed[0]);
  }
}
