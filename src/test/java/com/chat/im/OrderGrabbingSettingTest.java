/*
 * Checks the order-grabbing settings screen against the flags saved in the server's store. Grab is
 * set on before the screen opens; the screen must show it and leave voice off. A click on the
 * voice switch must then be saved without clearing grab, and both switches must end up checked.
 * The int array is shared with the server, so every read or write of it holds the store's lock.
 */
package com.chat.im;

import static com.chat.im.ChatUsers.account;
import static com.chat.im.ChatUsers.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.CompoundButton;

import com.chat.app.StandIn;
import com.chat.im.ui.message.OrderGrabbingSettingActivity;
import com.chat.standin.server.StandInStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The order-grabbing settings screen shows the user's settings and saves a switch turned. */
@RunWith(RobolectricTestRunner.class)
public class OrderGrabbingSettingTest {

  @Before
  public void start() {
    ChatUsers.start();
  }

  @After
  public void finish() {
    ChatUsers.stop();
  }

  @Test
  public void theSwitchesShowTheSavedSettingsAndATurnedSwitchIsSaved() {
    StandInStore.User app = account("app");
    ChatUsers.logInAndConnect(app);
    int[] saved = server.store().grabSettings(app.uid);
    synchronized (server.store()) {
      // Index 0 is the grab flag and index 1 is the voice flag, matching the switches checked
      // below.
      saved[0] = 1;
    }

    OrderGrabbingSettingActivity screen = Robolectric.buildActivity(OrderGrabbingSettingActivity.class).setup().get();
    CompoundButton grab = screen.getMBinding().grabOrderSwitch;
    CompoundButton voice = screen.getMBinding().voiceChatSwitch;
    StandIn.await("the saved settings shown", grab::isChecked);
    assertFalse(voice.isChecked());
    // Showing a loaded setting turns its switch, which saves it again and reloads: let that settle.
    StandIn.idleFor(1000);

    voice.performClick();
    StandIn.await("the setting saved", () -> {
      synchronized (server.store()) {
        return saved[1] == 1;
      }
    });
    // Waits a little after the save so any further save or reload ends before grab is checked to
    // still be 1.
    StandIn.idleFor(500);
    synchronized (server.store()) {
      assertEquals(1, saved[0]);
    }
    StandIn.await("the reloaded settings shown", () -> voice.isChecked() && grab.isChecked());
  }
}
