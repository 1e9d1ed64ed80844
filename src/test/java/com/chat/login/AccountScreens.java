package com.chat.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.lifecycle.ViewModelProvider;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookSdk;
import com.facebook.internal.ProfileInformationCache;
import com.facebook.login.LoginClient;

import com.chat.app.StandIn;
import com.chat.app.launcher.LauncherActivity;
import com.chat.base.constant.ThirdSDKConfig;
import com.chat.login.ui.login.LoginActivity;
import com.chat.login.ui.login.LoginCodeActivity;
import com.chat.login.ui.login.LoginInputMobileActivity;
import com.chat.login.ui.login.vm.LoginVM;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;

import java.util.Arrays;

/** The steps the account tests share. */
public final class AccountScreens {

  private AccountScreens() {
  }

  /**
   * The app started as a new user starts it: the launcher fetches app_type_config (with the
   * captcha's site key) and, with no saved user, opens LoginActivity. Returns that intent.
   */
  static Intent startToLogin() {
    Robolectric.buildActivity(LauncherActivity.class).setup();
    Intent login = StandIn.nextStartedActivity();
    assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
    StandIn.await("the captcha site key", () -> !ThirdSDKConfig.INSTANCE.getHcaptchaId().isEmpty());
    return login;
  }

  static void enter(Activity screen, int field, String text) {
    ((EditText) screen.findViewById(field)).setText(text);
    idle();
  }

  static void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  /**
   * LoginInputMobileActivity: the number typed and sent (beforePwd finds no account), the captcha
   * passed, the SMS code requested with its token; the code screen it opens is started. Returns
   * that screen.
   */
  static Activity requestSmsCode(String mobile) {
    Activity input = Robolectric.buildActivity(LoginInputMobileActivity.class).setup().get();
    LoginVM vm = new ViewModelProvider((LoginInputMobileActivity) input).get(LoginVM.class);
    enter(input, R.id.etPhone, mobile);
    input.findViewById(R.id.tv_send_phone).performClick();
    StandIn.await("beforePwd", () -> vm.getLoginPwdResult().getValue() != null);
    assertNotEquals(Integer.valueOf(1), vm.getLoginPwdResult().getValue().is_exist());

    Intent code = StandIn.nextStartedActivity();
    assertEquals(LoginCodeActivity.class.getName(), code.getComponent().getClassName());
    assertNotNull(StandIn.server.issuedCode(mobile));
    return Robolectric.buildActivity(LoginCodeActivity.class, code).setup().get();
  }

  /** Logs in by phone + SMS code: the issued code typed into the code screen; returns the next screen. */
  static Intent logInBySms(String mobile) {
    Activity codeScreen = requestSmsCode(mobile);
    enter(codeScreen, R.id.pv_code, StandIn.server.issuedCode(mobile));
    return StandIn.nextStartedActivity();
  }

  /**
   * What FacebookActivity (started by the screen's Facebook button) hands back to that screen for
   * a granted login: an access token for the account with this user id.
   */
  public static void grantFacebookLogin(Activity screen, Intent facebook, String accessToken, String userId)
      throws JSONException {
    LoginClient.Request request =
        facebook.getBundleExtra("com.facebook.LoginFragment:Request").getParcelable("request");
    AccessToken token = new AccessToken(accessToken, FacebookSdk.getApplicationId(), userId,
        Arrays.asList("public_profile", "email"), null, null,
        AccessTokenSource.FACEBOOK_APPLICATION_WEB, null, null, null);
    ProfileInformationCache.putProfileInformation(token.getToken(), new JSONObject().put("id", userId));
    shadowOf(screen).receiveResult(facebook, Activity.RESULT_OK, new Intent().putExtra(
        "com.facebook.LoginFragment:Result", LoginClient.Result.createTokenResult(request, token)));
  }
}
