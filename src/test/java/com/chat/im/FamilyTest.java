package com.chat.im;

import static com.chat.im.TwoUsers.account;
import static com.chat.im.TwoUsers.server;
import static com.chat.im.TwoUsers.stored;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;

import androidx.lifecycle.MutableLiveData;

import com.chat.app.StandIn;
import com.chat.im.bean.FamilyMemberListResultBean;
import com.chat.im.bean.FamilyQuitCheckBean;
import com.chat.im.ui.message.FamilyNoticeListActivity;
import com.chat.im.ui.vm.FamilyMemberListViewModel;
import com.chat.standin.server.StandInServer;
import com.chat.standin.server.StandInStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** J46-J47: a family, its owner (the other user) and the app's user as a member. */
@RunWith(RobolectricTestRunner.class)
public class FamilyTest {

  private final TwoUsers users = new TwoUsers();

  @Before
  public void start() {
    users.start();
  }

  @After
  public void finish() {
    users.finish();
  }

  /** A family the peer owns, with the app's user a member (as an accepted invitation leaves it). */
  private static StandInStore.Union familyOf(TwoUsers.Peer owner, StandInStore.User member) {
    StandInStore.Union union = server.store().createUnion(owner.user.uid, "Moon" + owner.user.uid);
    synchronized (server.store()) {
      union.members.add(member.uid);
    }
    return union;
  }

  @Test
  public void aNoticeTheOwnerPublishesReachesTheMemberAndItsNoticeList() {
    StandInStore.User app = account("app");
    TwoUsers.Peer owner = users.peer(account("owner"));
    familyOf(owner, app);
    TwoUsers.logIn(app);

    assertEquals(1, owner.request("union/union_notice/setNotice", Map.of("title", "Weekly meeting", "note", "Sunday at eight"))
        .get("code").getAsInt());
    StandIn.await("the member's notice", () -> stored(app.uid + "-" + StandInServer.NOTIFIER_UNION, "Weekly meeting") != null);

    FamilyNoticeListActivity screen = Robolectric.buildActivity(FamilyNoticeListActivity.class).setup().get();
    StandIn.await("the notice listed", () -> screen.getAdapter().getData().size() == 1);
    assertEquals("Sunday at eight", screen.getAdapter().getItem(0).getNote());
    assertEquals(View.GONE, screen.findViewById(R.id.tv_send).getVisibility());
  }

  @Test
  public void aMemberSeesTheMembersAndPaysToLeaveAndTheOwnerIsTold() {
    StandInStore.User app = account("app");
    TwoUsers.Peer owner = users.peer(account("owner"));
    StandInStore.Union union = familyOf(owner, app);
    TwoUsers.logIn(app);
    FamilyMemberListViewModel members = new FamilyMemberListViewModel();

    MutableLiveData<FamilyMemberListResultBean> page = members.getMemberList(false);
    page.observeForever(p -> { });
    StandIn.await("the members", () -> page.getValue() != null);
    assertEquals(2, page.getValue().getData().size());
    assertEquals(String.valueOf(owner.user.uid), page.getValue().getData().get(0).getUid());

    members.getQuitData().observeForever(q -> { });
    members.getQuitData_2();
    StandIn.await("the price of leaving", () -> members.getQuitData().getValue() != null);
    FamilyQuitCheckBean quit = members.getQuitData().getValue();
    assertEquals(StandInServer.UNION_QUIT_MONEY, quit.getMoney());

    members.getDefUI().getToastEvent().observeForever(t -> { });
    members.goQuitPay("1");
    StandIn.await("the refusal", () -> "钻石不足".equals(members.getDefUI().getToastEvent().getValue()));
    app.diamond = StandInServer.UNION_QUIT_MONEY;
    members.getPayData().observeForever(d -> { });
    members.goQuitPay("1");
    StandIn.await("the payment", () -> members.getPayData().getValue() != null);

    owner.await("one_chat", app.nickname + " 退出了家族");
    assertEquals(0, app.diamond);
    synchronized (server.store()) {
      assertFalse(union.members.contains(app.uid));
    }
  }
}
