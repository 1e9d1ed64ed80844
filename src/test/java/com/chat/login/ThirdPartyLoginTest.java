package com.chat.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;

import androidx.credentials.GetCredentialResponse;
import androidx.fragment.app.Fragment;

import com.chat.app.StandIn;
import com.chat.app.setting.SettingActivity;
import com.chat.base.util.LoginUtils;
import com.chat.login.ui.gender.GenderSelectActivity;
import com.chat.login.ui.login.GoogleCredentialManagerSign;
import com.chat.login.ui.login.LoginActivity;
import com.chat.login.ui.login.TTAuthActivity;
import com.chat.login.ui.login.TTAuthFromBrowActivity;
import com.chat.login.ui.login.fragment.LoginThirdV2Fragment;
import com.chat.standin.server.StandInStore;
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Third-party logins (Facebook, Google, TikTok by app and browser) from the login
 * screens. Facebook's and Google's sign-in services don't run here: those tests hand the app's own
 * callback what the SDK would hand it (Facebook's login result, Credential Manager's Google
 * credential), and the browser's test the redirect the browser opens; TikTok's stand-in approves
 * and answers with a code. The app's code runs on from there to thirdLogin.json and the saved
 * login.
 */
@RunWith(RobolectricTestRunner.class)
public class ThirdPartyLoginTest {

  private LoginActivity login;

  @Before
  public void startAtLogin() {
    StandIn.pointApp();
    login = Robolectric.buildActivity(LoginActivity.class, AccountScreens.startToLogin()).setup().get();
  }

  @Test
  public void facebookLogsANewUserInAndOpensGenderSelection() throws Exception {
    // The landing shows the Facebook button as app_type_config's show_fb says.
    View facebookButton = login.findViewById(R.id.ll_fb_login);
    assertTrue(facebookButton.isShown());
    facebookButton.performClick();
    Intent facebook = StandIn.nextStartedActivity();
    assertEquals("com.facebook.FacebookActivity", facebook.getComponent().getClassName());

    // What FacebookActivity hands back for a granted login.
    AccountScreens.grantFacebookLogin(login, facebook, "fb-token-12", "12001");

    Intent next = StandIn.nextStartedActivity();
    assertEquals(GenderSelectActivity.class.getName(), next.getComponent().getClassName());
    StandInStore.User user = StandIn.server.store().thirdPartyUser("facebook", "fb-token-12");
    assertEquals(String.valueOf(user.uid), LoginUtils.getUid());
  }

  @Test
  public void googleLogsTheUserOfAKnownIdentityInAndOpensMain() {
    StandInStore.User user = StandIn.server.store().thirdPartyUser("google", "google-id-token-13");
    user.sex = "2";
    login.findViewById(R.id.ll_google_login).performClick();

    // What Credential Manager hands back for the chosen Google account.
    LoginThirdV2Fragment third = thirdLoginFragment();
    GoogleCredentialManagerSign.instance.processCredentialResponse(new GetCredentialResponse(
        new GoogleIdTokenCredential.Builder().setId("mira@example.com")
            .setIdToken("google-id-token-13").build()),
        third.getGoogleLoginCallback());

    Intent next = StandIn.nextStartedActivity();
    assertEquals("com.chat.app.MainActivity", next.getComponent().getClassName());
    assertEquals(String.valueOf(user.uid), LoginUtils.getUid());
  }

  @Test
  public void tiktokAppLogsANewUserInAndTheSameAccountAgainIntoMain() {
    Intent next = signInWithTikTok(login);
    assertEquals(GenderSelectActivity.class.getName(), next.getComponent().getClassName());
    String uid = LoginUtils.getUid();

    // The user picked a gender and logged out; the device's TikTok account signs in again.
    StandIn.server.store().user(uid).sex = "1";
    Robolectric.buildActivity(SettingActivity.class).setup().get().getMBinding().tvLogOut.performClick();
    LoginActivity again = Robolectric.buildActivity(LoginActivity.class, StandIn.nextStartedActivity()).setup().get();
    // The logout ends (it clears the stored login 200 ms on, off the main thread, and so does a
    // request of the old session refused in that time) before the user signs in again.
    StandIn.await("the logout's clear", () -> LoginUtils.getUid().isEmpty());
    StandIn.idleFor(500);
    next = signInWithTikTok(again);
    assertEquals("com.chat.app.MainActivity", next.getComponent().getClassName());
    assertEquals(uid, LoginUtils.getUid());
  }

  /** The landing's TikTok button, TikTok's answer and the app's login; the screen it opens. */
  private static Intent signInWithTikTok(LoginActivity landing) {
    landing.findViewById(R.id.ll_tt_login).performClick();
    Intent toTiktok = StandIn.nextStartedActivity();
    ActivityController<TTAuthActivity> tiktok =
        Robolectric.buildActivity(TTAuthActivity.class, toTiktok).setup();

    // TikTok's answer (the stand-in approves) goes to the activity that asked, on top: Android
    // hands it over as a new intent.
    Intent answer = StandIn.nextStartedActivity();
    assertEquals(TTAuthActivity.class.getName(), answer.getComponent().getClassName());
    tiktok.newIntent(answer);
    return StandIn.nextStartedActivity();
  }

  @Test
  public void tiktokInTheBrowserRedirectsToTheAppAndLogsANewUserIn() {
    Intent redirect = new Intent(Intent.ACTION_VIEW,
        Uri.parse("https://api.chat.example/index/index/authLoginTictok?code=tt-code-14b"))
        .addCategory(Intent.CATEGORY_BROWSABLE);
    ResolveInfo handler =
        RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(redirect, 0);
    assertNotNull(handler);
    assertEquals(TTAuthFromBrowActivity.class.getName(), handler.activityInfo.name);

    Robolectric.buildActivity(TTAuthFromBrowActivity.class, redirect).setup();

    Intent next = StandIn.nextStartedActivity();
    assertEquals(GenderSelectActivity.class.getName(), next.getComponent().getClassName());
    assertEquals(String.valueOf(StandIn.server.store().thirdPartyUser("tiktok", "tt-code-14b").uid),
        LoginUtils.getUid());
  }

  private LoginThirdV2Fragment thirdLoginFragment() {
    Fragment host = login.getSupportFragmentManager().getFragments().get(0);
    return (LoginThirdV2Fragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
  }
}
