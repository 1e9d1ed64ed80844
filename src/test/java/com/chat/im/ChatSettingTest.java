/*
 * Drives the chat settings screen under Robolectric. A logged-in user opens a chat with another
 * account and taps the top-right icon. The test checks that the started intent targets
 * ChatSettingActivity and carries the other user's uid in "touid", then builds the screen from
 * that intent. It taps the pin checkbox twice and checks each result both in the server's store
 * and on the checkbox itself.
 */
package com.chat.im;

import static com.chat.im.ChatUsers.account;
import static com.chat.im.ChatUsers.openChat;
import static com.chat.im.ChatUsers.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.CheckBox;

import com.chat.app.StandIn;
import com.chat.im.ui.ChatActivity;
import com.chat.im.ui.message.ChatSettingActivity;
import com.chat.standin.server.StandInStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The chat's settings, opened from the chat screen's top-right icon. */
@RunWith(RobolectricTestRunner.class)
public class ChatSettingTest {

  @Before
  public void start() {
    // Points the app at the server and resets the socket client; must run before any account,
    // login or chat is made.
    ChatUsers.start();
  }

  @After
  public void stop() {
    // Closes the sockets and clears the saved login, which would otherwise carry over to the next
    // test in the same process.
    ChatUsers.stop();
  }

  @Test
  public void theChatIsPinnedThenUnpinnedOnTheSameScreen() {
    StandInStore.User app = account("app");
    StandInStore.User other = account("other");
    ChatActivity chat = openChat(app, other);

    tap(chat.getRightChatIcon());
    Intent toSettings = StandIn.nextStartedActivity();
    assertEquals(ChatSettingActivity.class.getName(), toSettings.getComponent().getClassName());
    // The extra is stored as a string, so the uid is compared through String.valueOf.
    assertEquals(String.valueOf(other.uid), toSettings.getStringExtra("touid"));
    ChatSettingActivity settings = Robolectric.buildActivity(ChatSettingActivity.class, toSettings).setup().get();
    // The other user's nickname showing up in the binding marks the screen as loaded; reading the
    // checkbox any earlier could see its unloaded default.
    StandIn.await("the chat's settings", () -> settings.getmBinding().nicknameTv.getText().toString().equals(other.nickname));
    CheckBox pin = settings.getmBinding().checkTopState;
    assertFalse(pin.isChecked());

    // tap idles about a second first, so the app's double-click guard does not swallow the second
    // tap below.
    tap(pin);
    // Waiting on the server's store rather than the checkbox proves the request reached the
    // server; the store keys a pin by the app's uid and the other uid as a string.
    StandIn.await("the chat pinned", () -> StandIn.server.store().pinned(app.uid, String.valueOf(other.uid)));
    assertTrue(pin.isChecked());

    tap(pin);
    StandIn.await("the chat unpinned", () -> !StandIn.server.store().pinned(app.uid, String.valueOf(other.uid)));
    assertFalse(pin.isChecked());
  }
}
