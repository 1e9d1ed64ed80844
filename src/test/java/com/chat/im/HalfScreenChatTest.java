package com.chat.im;

import static com.chat.im.TwoUsers.account;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.chat.app.StandIn;
import com.chat.base.bean.message.UserMessage;
import com.chat.im.ui.ChattingRoomWindowDialog;
import com.chat.im.utils.ChatMsgUtils;
import com.chat.standin.server.StandInStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J40: inside a room, a chat row opens the half-screen chat over the room. */
@RunWith(RobolectricTestRunner.class)
public class HalfScreenChatTest {

  private final TwoUsers users = new TwoUsers();

  @Before
  public void start() {
    users.start();
  }

  @After
  public void finish() {
    users.finish();
  }

  /** The half-screen chat shown over the room (XPopup shows it in a dialog), or null. */
  static ChattingRoomWindowDialog open() {
    android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
    return dialog == null ? null : find(dialog.getWindow().getDecorView());
  }

  private static ChattingRoomWindowDialog find(android.view.View v) {
    if (v instanceof ChattingRoomWindowDialog) {
      return (ChattingRoomWindowDialog) v;
    }
    if (v instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
        ChattingRoomWindowDialog found = find(((ViewGroup) v).getChildAt(i));
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }

  @Test
  public void aChatRowInsideARoomOpensTheHalfScreenChatWithThePeer() {
    StandInStore.User app = account("app");
    TwoUsers.Peer peer = users.peer(account("peer"));
    TwoUsers.logIn(app);
    Activity room = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    UserMessage row = new UserMessage();
    row.setType("one");
    row.setToUid(String.valueOf(peer.user.uid));
    ChatMsgUtils.Companion.getInstance().navigateByMessageType(room, row, true);
    StandIn.await("the half-screen chat", () -> open() != null);
    ChattingRoomWindowDialog chat = open();
    StandIn.await("the peer's name", () -> chat.getNicknameTv() != null && peer.user.nickname.equals(String.valueOf(chat.getNicknameTv().getText())));
  }
}
