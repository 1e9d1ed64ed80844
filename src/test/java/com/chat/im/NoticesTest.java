/*
 * Drives each notice screen from end to end. The server records something the other user did, and
 * the test waits until the app has stored it under the session "<app uid>-<notifier>". It then
 * opens the screen as a tap on the conversation list would, taps a row and checks where that row
 * leads. openSession builds the list row, lets ChatMsgUtils start the screen, checks which
 * activity was started and builds that activity from the same intent. Official announcements are
 * opened directly instead; the test checks their paging order and the visit report sent to the
 * server.
 */
package com.chat.im;

import static com.chat.im.ChatUsers.account;
import static com.chat.im.ChatUsers.server;
import static com.chat.im.ChatUsers.stored;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;


import com.chat.app.FlutterSide;
import com.chat.app.StandIn;
import com.chat.base.bean.message.UserMessage;
import com.chat.im.ui.ChatActivity;
import com.chat.im.ui.message.NoticeMessageActivity;
import com.chat.im.ui.message.OfficeDetailActivity;
import com.chat.im.ui.message.PraiseMessageActivity;
import com.chat.im.ui.message.VisitNotifyActivity;
import com.chat.im.utils.ChatMsgUtils;
import com.chat.standin.server.StandInServer;
import com.chat.standin.server.StandInStore;
import com.idlefish.flutterboost.containers.FlutterBoostActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/**
 * The notice screens (system notices, official announcements, praise and visit
 * notices), each opened as the conversation list opens it, with what the other user did.
 */
@RunWith(RobolectricTestRunner.class)
public class NoticesTest {

  @Before
  public void start() {
    // Paired with ChatUsers.stop() in finish(), which runs after each test whether it passes or
    // fails.
    ChatUsers.start();
  }

  @After
  public void finish() {
    ChatUsers.stop();
  }

  /** Opens the notice session as a tap on its row of the conversation list does. */
  private static <T extends Activity> T openSession(Class<T> screen, String type, StandInStore.User app, int notifier) {
    // The arrival's own event (posted once it is stored) is handled before the screen opens.
    StandIn.idleFor(300);
    UserMessage row = new UserMessage();
    row.setType(type);
    row.setToUid(String.valueOf(notifier));
    // The session id joins the app uid and the notifier id with a hyphen: uid 7 with notifier 3
    // gives "7-3", the same key the tests pass to stored().
    row.setSessionId(app.uid + "-" + notifier);
    // The conversation list is hosted by an activity.
    Activity list = Robolectric.buildActivity(Activity.class).setup().get();
    // false marks the tap as coming from the conversation list, not from inside a room. The screen
    // is only requested here, so the test reads it back from the next started intent.
    ChatMsgUtils.Companion.getInstance().navigateByMessageType(list, row, false);
    Intent intent = StandIn.nextStartedActivity();
    // Stops the test early if the row's type routed to a different screen than the one expected.
    assertEquals(screen.getName(), intent.getComponent().getClassName());
    return Robolectric.buildActivity(screen, intent).setup().get();
  }

  @Test
  public void aSystemNoticeLeadsToTheRoomAFollowedUserOpened() {
    StandInStore.User app = account("app");
    StandInStore.User peer = account("peer");
    ChatUsers.logInAndConnect(app);
    // The follow and the room are created before the notice. Tapping the notice then has a
    // followed user's room to join, and the assertion compares against this room's id.
    server.store().follow(app.uid, peer.uid);
    StandInStore.Room room = server.store().createRoom(peer.uid, "108", peer.nickname);
    server.sendAdminNotice(app.uid, 8, "热闹的房间", "你关注的人开了房间");
    StandIn.await("the notice stored", () -> stored(app.uid + "-" + StandInServer.NOTIFIER_ADMIN, "你关注的人开了房间") != null);
    // The Flutter chat-room page's side of ChatRoomFlutterPlugin's channel.
    FlutterSide chatRoom = new FlutterSide("com.df/chatRoom");

    NoticeMessageActivity screen = openSession(NoticeMessageActivity.class, "admin", app, StandInServer.NOTIFIER_ADMIN);
    StandIn.await("the notice listed", () -> screen.myNoticeMessageAdapter.getData().size() == 1);
    ChatUsers.tapRow(screen.rv_chat, 0, R.id.content_ll);

    // Tapping this notice starts no Android screen. The room id reaches the Flutter chat-room page
    // as the "roomId" entry, a string, of the joinRoom call's map.
    assertEquals(String.valueOf(room.id), ((Map<?, ?>) chatRoom.received("joinRoom")).get("roomId"));
  }

  @Test
  public void theVipExperienceOfANoticeIsGivenOnce() {
    StandInStore.User app = account("app");
    ChatUsers.logInAndConnect(app);
    server.sendAdminNotice(app.uid, 61, "会员体验", "领取三天会员体验");
    StandIn.await("the notice stored", () -> stored(app.uid + "-" + StandInServer.NOTIFIER_ADMIN, "会员体验") != null);
    NoticeMessageActivity screen = openSession(NoticeMessageActivity.class, "admin", app, StandInServer.NOTIFIER_ADMIN);
    StandIn.await("the notice listed", () -> screen.myNoticeMessageAdapter.getData().size() == 1);

    ChatUsers.tapRow(screen.rv_chat, 0, R.id.content_ll);
    // The first claim must pass without any message, so after a second of idling no toast may be
    // showing.
    StandIn.idleFor(1000);
    assertEquals(null, StandIn.latestToast());
    // The same row tapped a second time must be refused, and the refusal shows as a toast.
    ChatUsers.tapRow(screen.rv_chat, 0, R.id.content_ll);
    StandIn.await("the second claim refused", () -> "你已经领取过体验会员了".equals(StandIn.latestToast()));
  }

  @Test
  public void officialAnnouncementsShowNewestFirstPageByPageAndTheVisitIsReported() {
    StandInStore.User app = account("app");
    ChatUsers.logInAndConnect(app);
    // Twelve announcements are added in order 1 to 12. With the newest listed first, item 0 is
    // announcement 12 and item 11, the last, is announcement 1.
    for (int i = 1; i <= 12; i++) {
      server.store().addOfficial("announcement " + i, "note " + i, "");
    }

    OfficeDetailActivity screen = Robolectric.buildActivity(OfficeDetailActivity.class).setup().get();
    StandIn.await("the first page", () -> screen.adapter.getData().size() >= 10);
    assertEquals("announcement 12", screen.adapter.getItem(0).getTitle());
    screen.recyclerView.scrollToPosition(9);
    // Each poll measures the list and lays it out at a fixed 1080x1920, so the scroll to position
    // 9 takes effect while the test waits for the second page.
    StandIn.await("the second page", () -> {
      screen.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
          View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
      screen.recyclerView.layout(0, 0, 1080, 1920);
      return screen.adapter.getData().size() == 12;
    });
    assertEquals("announcement 1", screen.adapter.getItem(11).getTitle());

    // The screen's visit is picked out of all the server's reports by the app uid and by a note
    // whose JSON holds module "01".
    StandIn.await("the screen's visit reported", () -> server.store().reports().stream()
        .anyMatch(r -> String.valueOf(app.uid).equals(r.get("uid")) && r.get("note").contains("\"module\":\"01\"")));
  }

  @Test
  public void aPraiseOfAPostReachesItsAuthorAndOpensThePost() {
    StandInStore.User app = account("app");
    StandInStore.User peer = account("peer");
    ChatUsers.logInAndConnect(app);
    StandInStore.Post post = server.store().addPost(app.uid, "my first post");
    // praisePost tells whether the server accepted the praise. The stored praise is then found
    // under the praised notifier by the peer's nickname.
    assertTrue(server.praisePost(peer.uid, post.id));
    StandIn.await("the praise stored", () -> stored(app.uid + "-" + StandInServer.NOTIFIER_PRAISED, peer.nickname) != null);

    PraiseMessageActivity screen = openSession(PraiseMessageActivity.class, "praised", app, StandInServer.NOTIFIER_PRAISED);
    StandIn.await("the praise listed", () -> screen.adapter.getData().size() == 1);
    ChatUsers.tapRow(screen.recyclerView, 0, R.id.rootLayout);

    Intent page = StandIn.nextStartedActivity();
    // The post opens as a routed page: the route name comes in the "url" extra and the post id, as
    // a string, in the "url_param" map.
    assertEquals("dynamicdetailsinfo", page.getStringExtra("url"));
    assertEquals(String.valueOf(post.id), ((Map<?, ?>) page.getSerializableExtra("url_param")).get("id"));
  }

  @Test
  public void aVisitOfTheOtherUserShowsInTheVisitNoticesAndOpensAChatWithThem() {
    StandInStore.User app = account("app");
    ChatUsers.Peer peer = ChatUsers.peer(account("peer"));
    ChatUsers.logInAndConnect(app);
    // The peer fetches the app user's profile, which is the visit under test. The test requires
    // code 1 in the answer.
    assertEquals(1, peer.request("user/user_info/getUserInfoByScen", Map.of("uid", String.valueOf(app.uid)))
        .get("code").getAsInt());
    StandIn.await("the visit stored", () -> stored(app.uid + "-" + StandInServer.NOTIFIER_VISIT, peer.user.nickname) != null);

    VisitNotifyActivity screen = openSession(VisitNotifyActivity.class, "visit", app, StandInServer.NOTIFIER_VISIT);
    // Both the listed row and the adapter's showTip flag must be in place before the row is
    // tapped.
    StandIn.await("the visit listed and the tip shown", () -> screen.adapter.getData().size() == 1 && screen.adapter.showTip);
    ChatUsers.tapRow(screen.recyclerView, 0, R.id.chat_item_layout);

    Intent chat = StandIn.nextStartedActivity();
    assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
    // The chat opens with the visitor, whose uid comes as the "touid" extra.
    assertEquals(String.valueOf(peer.user.uid), chat.getStringExtra("touid"));
  }
}
