/*
 * Drives the launcher through Robolectric against the server StandIn.server runs, and reads where
 * the launcher goes from the intents StandIn.nextStartedActivity hands back. Each test calls
 * StandIn.pointApp before building any activity. The ad and retry tests change the server (a
 * published ad, a stopped server) and undo the change in a finally block, so it is restored even
 * when a wait or a click throws.
 */
package com.chat.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Intent;
import android.view.View;

import com.chat.app.launcher.LauncherActivity;
import com.chat.base.base.BaseApp;
import com.chat.base.web.HtmlActivity;
import com.chat.login.ui.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The application starts, the launcher fetches its config and goes on to login; a
 * published splash ad shows and its tap opens its page from the main screen; a server out of
 * reach leaves a retry, which goes on once the server answers.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

  @Test
  public void withNoSavedUserTheLauncherGoesToLogin() {
    // Checks first that BaseApp's instance is MApplication, so a wrong application class fails
    // here and not later inside the launcher.
    assertSame(MApplication.class, BaseApp.getInstance().getClass());
    StandIn.pointApp();

    Robolectric.buildActivity(LauncherActivity.class).setup();

    Intent next = StandIn.nextStartedActivity();
    assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
  }

  @Test
  public void aTappedSplashAdOpensItsPageFromTheMainScreen() {
    StandIn.pointApp();
    FlutterSide.saveLoggedInUser();
    // Both the ad page and its image are served under the server's files/ path; page is kept to
    // compare with the intent extras.
    String page = StandIn.server.httpUrl() + "files/ad.html";
    StandIn.server.store().publishSplashAd("New season", page, StandIn.server.httpUrl() + "files/ad.png");
    try {
      LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
      View ad = launcher.getMBinding().rlSplashAd;
      // Clicks only once the ad view is visible, since the ad shows after setup has returned.
      StandIn.await("the splash ad", () -> ad.getVisibility() == View.VISIBLE);
      ad.performClick();
    } finally {
      StandIn.server.store().withdrawSplashAds();
    }
    Intent toMain = StandIn.nextStartedActivity();
    assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
    assertEquals(page, toMain.getStringExtra("start_ad"));

    // MainActivity is built with the launcher's own intent, so its start_ad extra is what must
    // lead to HtmlActivity with the same address as url.
    Robolectric.buildActivity(MainActivity.class, toMain).setup();
    Intent toPage = StandIn.nextStartedActivity();
    assertEquals(HtmlActivity.class.getName(), toPage.getComponent().getClassName());
    assertEquals(page, toPage.getStringExtra("url"));
  }

  @Test
  public void whenTheServerIsOutOfReachTheLauncherRetriesOnRequest() {
    StandIn.pointApp();
    // The ports are read before stop so that start can bring the server back on the same ports the
    // app was pointed at.
    int httpPort = StandIn.server.httpPort();
    int socketPort = StandIn.server.socketPort();
    StandIn.server.stop();
    LauncherActivity launcher;
    try {
      launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
      StandIn.await("the retry button", () -> launcher.findViewById(R.id.btn_re_try) != null);
    } finally {
      // Restarted in finally, so the retry click below, and any later test, find the server up
      // even if the button never appeared.
      StandIn.server.start(httpPort, socketPort);
    }

    launcher.findViewById(R.id.btn_re_try).performClick();
    Intent next = StandIn.nextStartedActivity();
    assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
  }
}
