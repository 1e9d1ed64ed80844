package com.chat.flutterlib;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.text.TextUtils;

import com.chat.app.StandIn;
import com.chat.base.R;
import com.chat.im.ChatUsers;
import com.chat.im.ui.ChatActivity;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A Flutter page the app opens goes to FlutterBoost's delegate, which starts the container
 * its arguments ask for, with the route and the arguments: here the recharge page presented over
 * the chat's gift panel (a see-through dialog container).
 */
@RunWith(RobolectricTestRunner.class)
public class FlutterPagesTest {

  @Before
  public void start() {
    ChatUsers.start();
  }

  @After
  public void stop() {
    ChatUsers.stop();
  }

  @Test
  public void theGiftPanelsBalanceOpensTheRechargePagePresentedInTheDialogContainer() {
    ChatActivity chat = ChatUsers.openChat(ChatUsers.account("app"), ChatUsers.account("peer"));
    StandIn.await("the peer's profile", () -> chat.getUserInfo() != null && !TextUtils.isEmpty(chat.getUserInfo().pw_uid));
    ChatUsers.tap(chat.findViewById(R.id.gift_layout));
    ChatUsers.tap(chat.getWindow().getDecorView().findViewById(R.id.diamondLayout));

    Intent page = StandIn.nextStartedActivity();
    assertEquals(DialogFlutterBoostActivity.class.getName(), page.getComponent().getClassName());
    assertEquals("transparent", page.getStringExtra("background_mode"));
    Map<?, ?> arguments = (Map<?, ?>) page.getSerializableExtra("url_param");
    assertEquals("gold", arguments.get("recharge"));
    assertEquals("2", arguments.get("position"));
    DialogFlutterBoostActivity shown = Robolectric.buildActivity(DialogFlutterBoostActivity.class, page).setup().get();
    assertEquals("moneyPageVC", shown.getUrl());
  }
}
