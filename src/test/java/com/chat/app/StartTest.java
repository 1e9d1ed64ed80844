package com.chat.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Intent;

import com.chat.app.launcher.LauncherActivity;
import com.chat.base.base.BaseApp;
import com.chat.login.ui.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J1, J2: the application starts, the launcher fetches its config and goes on to login. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

  @Test
  public void withNoSavedUserTheLauncherGoesToLogin() {
    assertSame(MApplication.class, BaseApp.getInstance().getClass());
    StandIn.pointApp();

    Robolectric.buildActivity(LauncherActivity.class).setup();

    Intent next = StandIn.nextStartedActivity();
    assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
  }
}
