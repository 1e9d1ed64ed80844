package com.chat.im;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.chat.app.FlutterSide;
import com.chat.app.StandIn;
import com.chat.base.bean.message.UserMessage;
import com.chat.base.util.LoginUtils;
import com.chat.im.ui.ChatActivity;
import com.chat.im.utils.ChatMsgUtils;
import com.chat.standin.server.StandInStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * J29: a chat row opens the chat screen with that peer, whose header shows the peer's nickname
 * and, for a peer not followed, no follow label.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatScreenTest {

  @After
  public void logOut() {
    LoginUtils.clearLoginData();
  }

  @Test
  public void openingAChatShowsThePeersHeader() {
    StandIn.pointApp();
    StandInStore store = StandIn.server.store();
    FlutterSide.saveLoggedInUser();
    StandInStore.User peer = store.createUser("86", "136" + System.nanoTime() % 100_000_000L, "secret1");
    peer.sex = "2";
    peer.nickname = "Peer" + peer.uid;

    // The chat list's row for that peer, opened from the screen that shows the list.
    Activity list = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    UserMessage row = new UserMessage();
    row.setType("one");
    row.setToUid(String.valueOf(peer.uid));
    ChatMsgUtils.Companion.getInstance().openChatPage(new Intent(), list, row, false);

    Intent toChat = StandIn.nextStartedActivity();
    assertEquals(ChatActivity.class.getName(), toChat.getComponent().getClassName());
    ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, toChat).setup().get();
    StandIn.await("the peer's nickname in the header",
        () -> peer.nickname.equals(chat.getNameView().getText().toString()));
    // The relation to the peer is not known (and not followed): no follow label.
    assertEquals(View.GONE, chat.getAttentionView().getVisibility());
  }
}
