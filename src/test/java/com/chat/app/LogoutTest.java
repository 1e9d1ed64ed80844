/*
 * Saves a logged-in user, clicks tvLogOut through SettingActivity's binding, and checks that
 * LoginActivity is started, the settings screen finishes and the saved login is emptied.
 */
package com.chat.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.chat.app.setting.SettingActivity;
import com.chat.base.util.LoginUtils;
import com.chat.login.ui.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The user logs out from the settings screen. */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {

  @Test
  public void logOutClearsTheSavedLoginAndOpensLogin() throws Exception {
    StandIn.pointApp();
    FlutterSide.saveLoggedInUser();
    assertTrue(LoginUtils.isLoggedIn());

    SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
    settings.getMBinding().tvLogOut.performClick();

    Intent next = StandIn.nextStartedActivity();
    assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    assertTrue(settings.isFinishing());
    // The test waits here instead of asserting at once, so it holds whether clearing finishes
    // before or after LoginActivity is started.
    StandIn.await("the saved login to be cleared", () -> !LoginUtils.isLoggedIn());
    // After clearing, uid and sex read back as empty strings, while the whole user info reads back
    // as null.
    assertEquals("", LoginUtils.getUid());
    assertEquals("", LoginUtils.getSex());
    assertEquals(null, LoginUtils.getUserInfo());
  }
}
