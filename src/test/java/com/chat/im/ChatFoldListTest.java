package com.chat.im;

import static com.chat.im.ChatUsers.account;
import static com.chat.im.ChatUsers.peer;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.chat.app.FlutterSide;
import com.chat.app.StandIn;
import com.chat.im.ChatUsers.Peer;
import com.chat.im.ui.ChatActivity;
import com.chat.im.ui.ChatFoldListActivity;
import com.chat.im.ui.ChatFoldListFragment;
import com.chat.standin.server.StandInStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The folded conversations ("say hi" list), opened as the Flutter message tab opens it
 * (channel "com.df/imPage", "jumpToSayHiPage"), after another user's message arrives.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatFoldListTest {

  @Before
  public void start() {
    ChatUsers.start();
  }

  @After
  public void stop() {
    ChatUsers.stop();
  }

  @Test
  public void aStrangersChatIsListedAndATapOpensItsChat() {
    StandInStore.User app = account("app");
    Peer stranger = peer(account("stranger"));
    ChatUsers.logInAndConnect(app);
    stranger.send(app, "hi there");
    // Messages are stored under "<app uid>-<stranger uid>": for uids 5 and 9 the key is "5-9".
    // Waiting here makes sure the list has a conversation before the page opens.
    StandIn.await("the message stored", () -> ChatUsers.stored(app.uid + "-" + stranger.user.uid, "hi there") != null);

    new FlutterSide("com.df/imPage").call("jumpToSayHiPage", null).value();
    Intent intent = StandIn.nextStartedActivity();
    assertEquals(ChatFoldListActivity.class.getName(), intent.getComponent().getClassName());
    // The started intent only records the start, so the test builds the activity from it; the
    // fragment is then found by the activity's own tag.
    ChatFoldListActivity screen = Robolectric.buildActivity(ChatFoldListActivity.class, intent).setup().get();
    ChatFoldListFragment list = (ChatFoldListFragment) screen.getSupportFragmentManager().findFragmentByTag(screen.getFragmentTag());
    StandIn.await("the chat listed", () -> list.getAdapter().getData().size() == 1);
    assertEquals("hi there", list.getAdapter().getItem(0).getContent());

    RecyclerView rows = screen.findViewById(R.id.recycle_view);
    ChatUsers.row(rows, 0).performClick();
    Intent chat = StandIn.nextStartedActivity();
    assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
    // The chat opens for the stranger, whose uid goes in the "touid" extra as a string.
    assertEquals(String.valueOf(stranger.user.uid), chat.getStringExtra("touid"));
  }
}
