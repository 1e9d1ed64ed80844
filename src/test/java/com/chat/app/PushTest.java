package com.chat.app;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.chat.app.firebase.MyFirebaseMessagingService;
import com.chat.app.setting.SettingActivity;
import com.chat.standin.server.StandInStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * J64: Firebase hands the app's messaging service a new token (its NEW_TOKEN intent); the server
 * binds it to the logged-in user, and logging out from the settings screen unbinds it.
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
}
