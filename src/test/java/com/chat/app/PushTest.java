package com.chat.app;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.chat.app.firebase.MyFirebaseMessagingService;
import com.chat.app.launcher.LauncherActivity;
import com.chat.app.setting.SettingActivity;
import com.chat.im.ui.ChatActivity;
import com.chat.standin.server.StandInStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Firebase hands the app's messaging service a new token (its NEW_TOKEN intent); the server
 * binds it to the logged-in user, and logging out from the settings screen unbinds it. A
 * notification tapped while the app runs opens the launcher with the message's data, which hands
 * it to the main screen (MyPushEventUtils) to open its chat.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

  @Test
  public void aNewTokenIsBoundToTheUserUntilLogOut() {
    StandIn.pointApp();
    StandInStore.User user = FlutterSide.saveLoggedInUser();
    MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();

    service.handleIntent(new Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", "fcm-token-1"));
    StandIn.await("the token bound", () -> "fcm-token-1".equals(user.pushRegistration));

    Robolectric.buildActivity(SettingActivity.class).setup().get().getMBinding().tvLogOut.performClick();
    StandIn.await("the token unbound", () -> user.pushRegistration.isEmpty());
  }

  @Test
  public void aOneToOneNotificationTappedWhileTheAppRunsOpensThatChat() {
    StandIn.pointApp();
    FlutterSide.saveLoggedInUser();
    StandInStore.User other = StandIn.server.store().createUser("86", "", "");
    Robolectric.buildActivity(LauncherActivity.class).setup();
    Robolectric.buildActivity(MainActivity.class, StandIn.nextStartedActivity()).setup();

    Intent tap = new Intent(RuntimeEnvironment.getApplication(), LauncherActivity.class)
        .putExtra("type", "one_chat").putExtra("txt", String.valueOf(other.uid)).putExtra("extras", "{}");
    Robolectric.buildActivity(LauncherActivity.class, tap).setup();
    Intent toMain = StandIn.nextStartedActivity();
    assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());

    Robolectric.buildActivity(MainActivity.class, toMain).setup();
    Intent toChat = StandIn.nextStartedActivity();
    assertEquals(ChatActivity.class.getName(), toChat.getComponent().getClassName());
    assertEquals(String.valueOf(other.uid), toChat.getStringExtra("touid"));
  }
}
