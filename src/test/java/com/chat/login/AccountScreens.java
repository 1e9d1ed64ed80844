package com.chat.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;

import com.chat.app.StandIn;
import com.chat.app.launcher.LauncherActivity;
import com.chat.base.bean.UserInfoEntity;
import com.chat.base.constant.ThirdSDKConfig;
import com.chat.base.util.LoginUtils;
import com.chat.login.ui.login.LoginActivity;
import com.chat.login.ui.login.LoginCodeActivity;
import com.chat.login.ui.login.LoginInputMobileActivity;
import com.chat.login.ui.login.vm.LoginVM;
import com.chat.standin.server.StandInStore;
import com.google.gson.Gson;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The steps the account tests share. */
final class AccountScreens {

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

  /** A user of the stand-in server with a profile, logged in and saved as the login screens save it. */
  static StandInStore.User saveLoggedInUser() {
    StandInStore store = StandIn.server.store();
    StandInStore.User user = store.createUser("1", "555" + System.nanoTime() % 10_000_000L, "secret1");
    user.sex = "1";
    user.newUser = false;
    String[] session = store.openSession(user);
    LoginUtils.saveUserInfo(new Gson().fromJson("{\"uid\":" + user.uid + ",\"sex\":\"1\",\"token\":\""
        + session[0] + "\",\"chat_token\":\"" + session[1] + "\"}", UserInfoEntity.class));
    return user;
  }

  static void enter(Activity screen, int field, String text) {
    ((EditText) screen.findViewById(field)).setText(text);
    idle();
  }

  static String latestToast() {
    Toast toast = ShadowToast.getLatestToast();
    return toast == null || !(toast.getView() instanceof TextView)
        ? null : ((TextView) toast.getView()).getText().toString();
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

  /** J8 up to the login: the issued code typed into the code screen; returns the next screen. */
  static Intent logInBySms(String mobile) {
    Activity codeScreen = requestSmsCode(mobile);
    enter(codeScreen, R.id.pv_code, StandIn.server.issuedCode(mobile));
    return StandIn.nextStartedActivity();
  }
}
