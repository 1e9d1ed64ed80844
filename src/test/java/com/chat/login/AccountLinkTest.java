package com.chat.login;

import static com.chat.app.StandIn.latestToast;
import static com.chat.login.AccountScreens.logInBySms;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.net.Uri;

import com.chat.app.FlutterSide;
import com.chat.app.StandIn;
import com.chat.app.launcher.LauncherActivity;
import com.chat.app.launcher.LauncherFromLinkActivity;
import com.chat.app.launcher.LauncherLinkActivity;
import com.chat.app.setting.SettingActivity;
import com.chat.base.constant.ThirdSDKConfig;
import com.chat.base.util.LoginUtils;
import com.chat.login.ui.login.LoginActivity;
import com.chat.standin.server.StandInStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * A link login (chatapp://auth?code=) confirmed by the logged-in user, and a link without a
 * code refused with the server's message; an invite link (chatapp://link?code=) opened by a
 * logged-in user binds that user to its code, and opened before a login binds the account the
 * login makes, and by a user who logged in after another logged out binds the new user.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountLinkTest {

  private static LauncherLinkActivity openAuthLink(String uri) {
    return Robolectric.buildActivity(LauncherLinkActivity.class,
        new Intent(Intent.ACTION_VIEW, Uri.parse(uri))).setup().get();
  }

  /** chatapp://link?code= opened: LauncherFromLinkActivity hands the code to the launcher, started. */
  private static void openInviteLink(String code) {
    Robolectric.buildActivity(LauncherFromLinkActivity.class,
        new Intent(Intent.ACTION_VIEW, Uri.parse("chatapp://link?code=" + code))).setup();
    Robolectric.buildActivity(LauncherActivity.class, StandIn.nextStartedActivity()).setup();
  }

  @Test
  public void theLoggedInUserConfirmsALinkLoginAndItsCodeIsBoundToThem() {
    StandIn.pointApp();
    StandInStore.User user = FlutterSide.saveLoggedInUser();
    LauncherLinkActivity link = openAuthLink("chatapp://auth?code=link-code-4");

    link.getMBinding().confirmLoginText.performClick();

    StandIn.await("the confirmed link to close", link::isFinishing);
    assertEquals(Integer.valueOf(user.uid), StandIn.server.store().linkCodeUser("link-code-4"));
  }

  @Test
  public void aLinkWithoutACodeIsRefusedWithTheServersMessage() {
    StandIn.pointApp();
    FlutterSide.saveLoggedInUser();
    LauncherLinkActivity link = openAuthLink("chatapp://auth");

    ShadowToast.reset();
    link.getMBinding().confirmLoginText.performClick();
    StandIn.await("the refusal", () -> latestToast() != null);

    assertEquals("授权码无效", latestToast());
    assertFalse(link.isFinishing());
    assertNull(StandIn.server.store().linkCodeUser(""));
  }

  @Test
  public void anInviteLinkOpenedByALoggedInUserBindsThem() {
    StandIn.pointApp();
    StandInStore.User user = FlutterSide.saveLoggedInUser();

    openInviteLink("pid-24b");

    StandIn.await("the invite binding", () -> user.pidCode.equals("pid-24b"));
  }

  @Test
  public void anInviteLinkOpenedBeforeLoginBindsTheAccountTheLoginMakes() {
    StandIn.pointApp();
    openInviteLink("pid-24a");
    assertEquals(LoginActivity.class.getName(), StandIn.nextStartedActivity().getComponent().getClassName());
    StandIn.await("the captcha site key", () -> !ThirdSDKConfig.INSTANCE.getHcaptchaId().isEmpty());

    logInBySms("5550124001");

    assertEquals("pid-24a", StandIn.server.store().userByMobile("5550124001").pidCode);
  }

  @Test
  public void anInviteLinkOpenedAfterAnotherUserLoggedOutBindsTheUserNowLoggedIn() {
    StandIn.pointApp();
    StandInStore.User first = FlutterSide.saveLoggedInUser();
    Robolectric.buildActivity(LauncherActivity.class).setup();
    StandIn.nextStartedActivity();
    StandIn.await("the captcha site key", () -> !ThirdSDKConfig.INSTANCE.getHcaptchaId().isEmpty());
    Robolectric.buildActivity(SettingActivity.class).setup().get().getMBinding().tvLogOut.performClick();
    assertEquals(LoginActivity.class.getName(), StandIn.nextStartedActivity().getComponent().getClassName());
    // The logout ends (it clears the stored login 200 ms on, off the main thread, and so does a
    // request of the old session refused in that time) before the user signs in again.
    StandIn.await("the logout's clear", () -> LoginUtils.getUid().isEmpty());
    StandIn.idleFor(500);
    logInBySms("5550124002");
    StandInStore.User second = StandIn.server.store().userByMobile("5550124002");

    openInviteLink("BD-5150");

    // This launch routes on its own app_start, never on the first user's from the earlier launch.
    StandIn.nextStartedActivity();
    assertEquals(String.valueOf(second.uid), LoginUtils.getUid());
    StandIn.await("the invite binding", () -> second.pidCode.equals("BD-5150"));
    assertEquals("", first.pidCode);
  }
}
