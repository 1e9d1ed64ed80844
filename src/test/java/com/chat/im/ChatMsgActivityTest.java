package com.chat.im;

import static com.chat.im.ChatUsers.account;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.chat.app.FlutterSide;
import com.chat.app.StandIn;
import com.chat.im.ui.ChatMsgActivity;
import com.chat.standin.server.StandInStore;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/**
 * The "activity" message box, opened as the Flutter message tab opens it ("jumpToActivityPage"
 * on "com.df/imPage"); closing it hands the tab the server's system entries afresh.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatMsgActivityTest {

  @Before
  public void start() {
    ChatUsers.start();
  }

  @After
  public void stop() {
    ChatUsers.stop();
  }

  @Test
  public void closingTheBoxReloadsTheSystemEntriesOfTheMessageTab() {
    StandInStore.User app = account("app");
    ChatUsers.Peer peer = ChatUsers.peer(account("peer"));
    ChatUsers.logInAndConnect(app);
    peer.send(app, "a chat, no system entry");
    // Waits for the chat to be stored, so the reload runs with a chat in place that must not turn
    // up among the system entries.
    StandIn.await("the chat stored", () -> ChatUsers.stored(app.uid + "-" + peer.user.uid, "a chat") != null);
    FlutterSide imPage = new FlutterSide("com.df/imPage");
    // Reading the call's value lets the channel call finish before the started intent is taken.
    imPage.call("jumpToActivityPage", null).value();
    Intent intent = StandIn.nextStartedActivity();
    assertEquals(ChatMsgActivity.class.getName(), intent.getComponent().getClassName());
    ActivityController<ChatMsgActivity> box = Robolectric.buildActivity(ChatMsgActivity.class, intent).setup();

    box.pause().stop().destroy();
    JsonArray entries = JsonParser.parseString((String) imPage.received("reloadNetMessages")).getAsJsonArray();
    // The official announcements are the back office's, shared by all tests: one entry, the newest.
    List<StandInStore.Official> officials = StandIn.server.store().officials();
    // Zero entries when the back office has no announcement, else exactly one; the loop below
    // therefore runs only when officials is non-empty, so get(size - 1) always has an element.
    assertEquals(officials.isEmpty() ? 0 : 1, entries.size());
    for (JsonElement e : entries) {
      assertEquals("notice", e.getAsJsonObject().get("type").getAsString());
      assertEquals(officials.get(officials.size() - 1).note, e.getAsJsonObject().get("content").getAsString());
    }
  }
}
