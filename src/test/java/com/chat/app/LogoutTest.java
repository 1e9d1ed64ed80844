package com.chat.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.chat.app.setting.SettingActivity;
import com.chat.base.bean.UserInfoEntity;
import com.chat.base.util.LoginUtils;
import com.chat.login.ui.login.LoginActivity;
import com.chat.standin.server.StandInStore;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J23: the user logs out from the settings screen. */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {

  @Test
  public void logOutClearsTheSavedLoginAndOpensLogin() throws Exception {
    StandIn.pointApp();
    StandInStore store = StandIn.server.store();
    StandInStore.User user = store.createUser("86", "139" + System.nanoTime() % 100_000_000L, "");
    user.sex = "2";
    String[] session = store.openSession(user);
    LoginUtils.saveUserInfo(new Gson().fromJson("{\"uid\":" + user.uid + ",\"sex\":\"2\",\"token\":\""
        + session[0] + "\",\"chat_token\":\"" + session[1] + "\"}", UserInfoEntity.class));
    assertTrue(LoginUtils.isLoggedIn());

    SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
    settings.getMBinding().tvLogOut.performClick();

    Intent next = StandIn.nextStartedActivity();
    assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    assertTrue(settings.isFinishing());
    StandIn.await("the saved login to be cleared", () -> !LoginUtils.isLoggedIn());
    assertEquals("", LoginUtils.getUid());
    assertEquals("", LoginUtils.getSex());
    assertEquals(null, LoginUtils.getUserInfo());
  }
}
