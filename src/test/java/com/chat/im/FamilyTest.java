/*
 * Tests family (union) features between the app's user and a peer. Notices are published by the
 * owner and pushed to members. The member list and paying to leave go through
 * FamilyMemberListViewModel, and an invitation is accepted from the family messages screen. Unions
 * are made directly in the server's store, and every read or change of a member set here is
 * synchronized on that store. Notices and invitations reach the app as messages stored under the
 * session app.uid-NOTIFIER_UNION, which stored() searches.
 */
package com.chat.im;

import static com.chat.im.ChatUsers.account;
import static com.chat.im.ChatUsers.server;
import static com.chat.im.ChatUsers.stored;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import androidx.lifecycle.MutableLiveData;

import com.chat.app.StandIn;
import com.chat.base.constant.Api;
import com.chat.base.web.HtmlActivity;
import com.chat.im.bean.FamilyMemberListResultBean;
import com.chat.base.bean.message.UserMessage;
import com.chat.im.adapter.ChatListAdapter;
import com.chat.im.bean.FamilyQuitCheckBean;
import com.chat.im.ui.message.FamilyMessageListActivity;
import com.chat.im.ui.message.FamilySetNoticeActivity;
import com.chat.im.utils.ChatMsgUtils;
import com.chat.im.utils.dialog.UnionFamilyJoinAlertDialog;
import com.chat.im.ui.message.FamilyNoticeListActivity;
import com.chat.im.ui.vm.FamilyMemberListViewModel;
import com.chat.standin.server.StandInServer;
import com.chat.standin.server.StandInStore;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** A family, its owner (the other user) and the app's user as a member. */
@RunWith(RobolectricTestRunner.class)
public class FamilyTest {

  @Before
  public void start() {
    ChatUsers.start();
  }

  @After
  public void finish() {
    ChatUsers.stop();
  }

  /** A family the peer owns, with the app's user a member (as an accepted invitation leaves it). */
  private static StandInStore.Union familyOf(ChatUsers.Peer owner, StandInStore.User member) {
    // Putting the owner's uid in the family's name keeps names apart across tests that run in the
    // same process.
    StandInStore.Union union = server.store().createUnion(owner.user.uid, "Moon" + owner.user.uid);
    // Adds the member straight to the store, skipping the invitation flow that the third test
    // covers.
    synchronized (server.store()) {
      union.members.add(member.uid);
    }
    return union;
  }

  @Test
  public void aNoticeTheOwnerPublishesReachesTheMemberAndItsNoticeList() {
    StandInStore.User app = account("app");
    ChatUsers.Peer owner = ChatUsers.peer(account("owner"));
    familyOf(owner, app);
    ChatUsers.logInAndConnect(app);

    // The owner publishes through its own signed request; code 1 means the server accepted it.
    assertEquals(1, owner.request("union/union_notice/setNotice", Map.of("title", "Weekly meeting", "note", "Sunday at eight"))
        .get("code").getAsInt());
    // Waiting until the pushed notice is stored in the family notifier session makes sure the app
    // has handled the push before the list screen opens.
    StandIn.await("the member's notice", () -> stored(app.uid + "-" + StandInServer.NOTIFIER_UNION, "Weekly meeting") != null);

    FamilyNoticeListActivity screen = Robolectric.buildActivity(FamilyNoticeListActivity.class).setup().get();
    // The family is new, so exactly one notice is listed.
    StandIn.await("the notice listed", () -> screen.getAdapter().getData().size() == 1);
    assertEquals("Sunday at eight", screen.getAdapter().getItem(0).getNote());
    // The app's user is only a member, so the publish button stays hidden; the last test shows it
    // appearing for an owner.
    assertEquals(View.GONE, screen.findViewById(R.id.tv_send).getVisibility());
  }

  @Test
  public void aMemberSeesTheMembersAndPaysToLeaveAndTheOwnerIsTold() {
    StandInStore.User app = account("app");
    ChatUsers.Peer owner = ChatUsers.peer(account("owner"));
    StandInStore.Union union = familyOf(owner, app);
    ChatUsers.logInAndConnect(app);
    // The view model is built on its own, with no screen around it.
    FamilyMemberListViewModel members = new FamilyMemberListViewModel();

    MutableLiveData<FamilyMemberListResultBean> page = members.getMemberList(false);
    // An empty observer keeps the LiveData active, as a screen's observer would.
    page.observeForever(p -> { });
    StandIn.await("the members", () -> page.getValue() != null);
    // Two members, the owner and the app's user, with the owner listed first.
    assertEquals(2, page.getValue().getData().size());
    assertEquals(String.valueOf(owner.user.uid), page.getValue().getData().get(0).getUid());

    members.getQuitData().observeForever(q -> { });
    members.loadQuitData();
    StandIn.await("the price of leaving", () -> members.getQuitData().getValue() != null);
    FamilyQuitCheckBean quit = members.getQuitData().getValue();
    assertEquals(StandInServer.UNION_QUIT_MONEY, quit.getMoney());

    members.getDefUI().getToastEvent().observeForever(t -> { });
    // The first attempt is refused with a toast because the balance is below the price. The
    // balance is then set to exactly UNION_QUIT_MONEY, and paying it at 701 leaves 0, as checked
    // at 705.
    members.goQuitPay("1");
    StandIn.await("the refusal", () -> "钻石不足".equals(members.getDefUI().getToastEvent().getValue()));
    app.diamond = StandInServer.UNION_QUIT_MONEY;
    members.getPayData().observeForever(d -> { });
    members.goQuitPay("1");
    StandIn.await("the payment", () -> members.getPayData().getValue() != null);

    // The owner is told through a one_chat frame holding the member's nickname and the leaving
    // text.
    owner.await("one_chat", app.nickname + " 退出了家族");
    assertEquals(0, app.diamond);
    synchronized (server.store()) {
      assertFalse(union.members.contains(app.uid));
    }
  }

  @Test
  public void anInvitationAgreedFromTheFamilyMessagesMakesAMemberAndTheOwnerIsTold() {
    StandInStore.User app = account("app");
    ChatUsers.Peer owner = ChatUsers.peer(account("owner"));
    StandInStore.Union union = server.store().createUnion(owner.user.uid, "Moon" + owner.user.uid);
    ChatUsers.logInAndConnect(app);
    StandInStore.UnionInvite invite = server.inviteToUnion(owner.user.uid, app.uid);
    String session = app.uid + "-" + StandInServer.NOTIFIER_UNION;
    // The stored content holds the invitation as JSON, so matching the "invite_id" fragment finds
    // this exact invitation.
    StandIn.await("the invitation stored", () -> stored(session, "\"invite_id\":\"" + invite.id + "\"") != null);
    // Lets the store writes that follow the push finish before the screen reads them.
    StandIn.idleFor(300);

    // The family row of the chat list, tapped.
    Activity list = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    // A chat-list row of type "union" for the notifier session, built as the chat list would build
    // it; navigating from it starts the family messages screen, whose intent is taken next.
    UserMessage row = new UserMessage();
    row.setType("union");
    row.setToUid(String.valueOf(StandInServer.NOTIFIER_UNION));
    row.setSessionId(session);
    ChatMsgUtils.Companion.getInstance().navigateByMessageTypeWithAdapter(list, row, new ChatListAdapter(), false);
    Intent intent = StandIn.nextStartedActivity();
    FamilyMessageListActivity screen = Robolectric.buildActivity(FamilyMessageListActivity.class, intent).setup().get();
    RecyclerView messages = screen.findViewById(R.id.recycler_view);
    // Waits until the adapter exists and holds just the one invitation.
    StandIn.await("the invitation listed", () -> messages.getAdapter() != null && messages.getAdapter().getItemCount() == 1);
    // tapRow lays out the list and clicks the agree button in row 0, which opens the joining
    // dialog.
    ChatUsers.tapRow(messages, 0, R.id.agreeBtn);

    StandIn.await("the joining dialog", () -> joinDialog(screen) != null);
    joinDialog(screen).getView().findViewById(R.id.agree_tv).performClick();

    // The join's answer (on the main thread) closes the dialog and opens the family's home page.
    Intent home = StandIn.nextStartedActivity();
    // Joining opens HtmlActivity with the family home page's url and shows the accepted-join
    // toast.
    assertEquals(HtmlActivity.class.getName(), home.getComponent().getClassName());
    assertEquals(Api.getPageUrl("FAMILY_HOME_PAGE"), home.getStringExtra("url"));
    assertEquals(screen.getString(com.chat.base.R.string.accepted_join_family), StandIn.latestToast());
    StandIn.await("the joining dialog closed", () -> joinDialog(screen) == null);
    // The pushed message's content is itself a JSON string, parsed a second time to read union_id.
    JsonObject told = JsonParser.parseString(owner.await("one_chat", app.nickname + " 加入了家族").get("content").getAsString())
        .getAsJsonObject();
    assertEquals(String.valueOf(union.id), told.get("union_id").getAsString());
    synchronized (server.store()) {
      assertTrue(union.members.contains(app.uid));
    }
    // The server marks the accepted invitation with status "1".
    assertEquals("1", invite.status);
    // row() lays the list out again on each poll, so the relabelled button is read from a freshly
    // bound row.
    StandIn.await("the row marked joined", () -> screen.getString(R.string.already_joined)
        .equals(((TextView) ChatUsers.row(messages, 0).findViewById(R.id.agreeBtn)).getText().toString()));
  }

  /**
   * Scans the screen's fragments for the dialog with a view; it returns null both before the
   * dialog shows and after it closes, which the wait at 743 relies on.
   */
  private static UnionFamilyJoinAlertDialog joinDialog(FamilyMessageListActivity screen) {
    for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
      if (f instanceof UnionFamilyJoinAlertDialog && f.getView() != null) {
        return (UnionFamilyJoinAlertDialog) f;
      }
    }
    return null;
  }

  @Test
  public void theOwnerPublishesANoticeFromTheNoticeScreenAndTheMemberGetsIt() {
    StandInStore.User app = account("app");
    ChatUsers.Peer member = ChatUsers.peer(account("member"));
    // Here the app's user owns the family, so the notice screen offers the publish button.
    StandInStore.Union union = server.store().createUnion(app.uid, "Sun" + app.uid);
    synchronized (server.store()) {
      union.members.add(member.user.uid);
    }
    ChatUsers.logInAndConnect(app);

    FamilyNoticeListActivity notices = Robolectric.buildActivity(FamilyNoticeListActivity.class).setup().get();
    View send = notices.findViewById(R.id.tv_send);
    // The button becomes visible only after the screen loads, so the test polls for it.
    StandIn.await("the publish button", () -> send.getVisibility() == View.VISIBLE);
    send.performClick();
    Intent toPublish = StandIn.nextStartedActivity();
    assertEquals(FamilySetNoticeActivity.class.getName(), toPublish.getComponent().getClassName());
    FamilySetNoticeActivity publish = Robolectric.buildActivity(FamilySetNoticeActivity.class, toPublish).setup().get();

    // Submitting with an empty title shows the please_enter_title toast and leaves the screen
    // open.
    publish.findViewById(R.id.submit_tv).performClick();
    assertEquals(publish.getString(R.string.please_enter_title), StandIn.latestToast());
    ((EditText) publish.findViewById(R.id.title_notice_tv)).setText("Party tonight");
    ((EditText) publish.findViewById(R.id.title_content_tv)).setText("Room 7 at nine");
    publish.findViewById(R.id.submit_tv).performClick();

    // The screen finishes only after a successful publish.
    StandIn.await("the screen closed", publish::isFinishing);
    member.await("one_chat", "Party tonight");
    // The member reads the notice list with its own token; the new notice is the first item.
    JsonObject listed = member.request("union/union_notice/noticeList", java.util.Map.of("page", "1"))
        .getAsJsonObject("data").getAsJsonArray("data").get(0).getAsJsonObject();
    assertEquals("Room 7 at nine", listed.get("note").getAsString());
    // A member may read the notices but not publish one.
    assertEquals(-1, member.request("union/union_notice/setNotice", java.util.Map.of("title", "x", "note", "y"))
        .get("code").getAsInt());
  }
}
