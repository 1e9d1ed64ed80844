/*
 * Walks the login screens from a fresh app start in each test. It covers SMS login of a new
 * number, password login, setting a password, gender and nickname, and three refusals. Shared
 * steps such as entering text and requesting or submitting an SMS code come from AccountScreens,
 * while passwordScreen leads from the mobile input screen to the password screen. A success is
 * checked in the token, uid and nickname that LoginUtils saved and in the server's store. A
 * failure is checked by the toast text, an empty saved login and no started activity.
 */
package com.chat.login;

import static com.chat.app.StandIn.latestToast;
import static com.chat.login.AccountScreens.enter;
import static com.chat.login.AccountScreens.idle;
import static com.chat.login.AccountScreens.logInBySms;
import static com.chat.login.AccountScreens.requestSmsCode;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.chat.app.StandIn;
import com.chat.base.util.LoginUtils;
import com.chat.login.ui.gender.GenderSelectActivity;
import com.chat.login.ui.gender.GuideFocusActivity;
import com.chat.login.ui.login.LoginInputMobileActivity;
import com.chat.login.ui.login.LoginPwdActivity;
import com.chat.login.ui.login.LoginSetPwdActivity;
import com.chat.login.ui.login.vm.LoginVM;
import com.chat.standin.server.StandInServer;
import com.chat.standin.server.StandInStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;


/**
 * Phone + SMS code, phone + password, setting a password after SMS login, gender
 * and nickname, and the refusals of a wrong code, a wrong password and an SMS code asked for without a captcha token,
 * through the login screens and LoginVM against the stand-in server, from the app's start.
 *
 * The captcha: a screen asks for the SMS code only from the hCaptcha success callback, with its
 * token; the site key comes from app_type_config, which the launcher fetches.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountLoginTest {

  /**
   * The same server the app is pointed at, so users created in its store are the ones the app logs
   * in as.
   */
  private static final StandInServer server = StandIn.server;

  @Before
  public void startApp() {
    // The app is pointed at the server before the launcher starts, and every test then begins at
    // the login step.
    StandIn.pointApp();
    AccountScreens.startToLogin();
  }

  @Test
  public void smsCodeLogsANewUserInAndOpensSetPassword() {
    // The number is unknown to the store, so this login creates the account, and the next screen
    // is set-password.
    Intent next = logInBySms("5550108001");

    assertFalse(LoginUtils.getToken().isEmpty());
    assertFalse(LoginUtils.getChatToken().isEmpty());
    StandInStore.User user = server.store().userByMobile("5550108001");
    assertEquals(String.valueOf(user.uid), LoginUtils.getUid());
    assertEquals(LoginSetPwdActivity.class.getName(), next.getComponent().getClassName());
  }

  @Test
  public void anSmsCodeAskedForWithoutACaptchaTokenIsRefused() {
    LoginInputMobileActivity input =
        Robolectric.buildActivity(LoginInputMobileActivity.class).setup().get();
    // ViewModelProvider with the activity returns the LoginVM scoped to the input screen.
    LoginVM vm = new ViewModelProvider(input).get(LoginVM.class);
    enter(input, R.id.etPhone, "5550108005");

    ShadowToast.reset();
    // An empty token stands for a captcha that was never passed. No code may be issued, kept in
    // the view model or lead to another screen.
    vm.requestVerificationCode("");
    StandIn.await("the refusal", () -> latestToast() != null);

    assertEquals("请先完成人机验证", latestToast());
    assertNull(server.issuedCode("5550108005"));
    assertNull(vm.getVerificationCode().getValue());
    assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
  }

  @Test
  public void wrongSmsCodeIsRefusedAndNothingIsSaved() {
    Activity codeScreen = requestSmsCode("5550108002");
    String issued = server.issuedCode("5550108002");
    // Derives a code that always differs from the issued one and stays four digits: 1234 becomes
    // 1235, and 9999 wraps to 0000.
    String wrong = String.format("%04d", (Integer.parseInt(issued) + 1) % 10000);

    ShadowToast.reset();
    // Entering the code is enough to submit it; the test presses no button and only waits for the
    // answer.
    enter(codeScreen, R.id.pv_code, wrong);
    StandIn.await("the login answer", () -> latestToast() != null);

    assertEquals("验证码错误", latestToast());
    assertTrue(LoginUtils.getToken().isEmpty());
    assertTrue(LoginUtils.getUid().isEmpty());
    assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    assertFalse(codeScreen.isFinishing());
  }

  @Test
  public void aPasswordSetAfterSmsLoginLeadsToGenderSelection() {
    Intent setPwd = logInBySms("5550108003");
    // Built from the intent that the SMS login started, so the screen gets whatever extras the
    // login passed.
    Activity screen = Robolectric.buildActivity(LoginSetPwdActivity.class, setPwd).setup().get();

    enter(screen, R.id.etPassword, "secret77");
    screen.findViewById(R.id.tvNext).performClick();

    Intent next = StandIn.nextStartedActivity();
    assertEquals(GenderSelectActivity.class.getName(), next.getComponent().getClassName());
    // The new password must reach the server's record for this number.
    assertEquals("secret77", server.store().userByMobile("5550108003").password);
  }

  @Test
  public void passwordLogsInAUserWithAProfileAndOpensMain() {
    StandInStore.User user = server.store().createUser("1", "5550109001", "secret88");
    // A set sex counts as a completed profile, which is why this login goes to MainActivity rather
    // than the gender step.
    user.sex = "2";
    Activity pwdScreen = passwordScreen("5550109001");

    enter(pwdScreen, R.id.etPassword, "secret88");
    pwdScreen.findViewById(R.id.tvNext).performClick();

    Intent next = StandIn.nextStartedActivity();
    assertEquals("com.chat.app.MainActivity", next.getComponent().getClassName());
    assertEquals(String.valueOf(user.uid), LoginUtils.getUid());
    assertFalse(LoginUtils.getToken().isEmpty());
  }

  @Test
  public void wrongPasswordIsRefusedAndNothingIsSaved() {
    server.store().createUser("1", "5550109002", "secret99");
    Activity pwdScreen = passwordScreen("5550109002");

    ShadowToast.reset();
    enter(pwdScreen, R.id.etPassword, "secret00");
    pwdScreen.findViewById(R.id.tvNext).performClick();
    StandIn.await("the login answer", () -> latestToast() != null);

    assertEquals("账号或密码错误", latestToast());
    assertTrue(LoginUtils.getToken().isEmpty());
    assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    assertFalse(pwdScreen.isFinishing());
  }

  @Test
  public void genderAndNicknameCompleteTheProfile() {
    logInBySms("5550108004");
    Intent start = new Intent(RuntimeEnvironment.getApplication(), GenderSelectActivity.class);
    Activity screen = Robolectric.buildActivity(GenderSelectActivity.class, start).setup().get();
    TextView country = screen.findViewById(R.id.etCountry);
    // Waits until the country field is filled, so the screen's loaded data is in place before the
    // form is completed.
    StandIn.await("the country list", () -> country.getText().length() > 0);

    enter(screen, R.id.etNickName, "Mira");
    screen.findViewById(R.id.femaleLayout).performClick();
    // Runs any work queued by the gender click before Next reads the choice.
    idle();
    screen.findViewById(R.id.tvNext).performClick();

    Intent next = StandIn.nextStartedActivity();
    assertEquals(GuideFocusActivity.class.getName(), next.getComponent().getClassName());
    StandInStore.User user = server.store().userByMobile("5550108004");
    // The female choice is saved as sex "2". The nickname must be saved both on the server and in
    // LoginUtils.
    assertEquals("2", user.sex);
    assertEquals("Mira", user.nickname);
    assertEquals("Mira", LoginUtils.getNickname());
  }

  // ---------------------------------------------------------------- the screens' own steps

  /** LoginInputMobileActivity with a registered number opens LoginPwdActivity; it is started. */
  private static Activity passwordScreen(String mobile) {
    Activity input = Robolectric.buildActivity(LoginInputMobileActivity.class).setup().get();
    enter(input, R.id.etPhone, mobile);
    // A registered number leads to the password screen instead of an SMS code. The started intent
    // is checked and then used to build that screen.
    input.findViewById(R.id.tv_send_phone).performClick();
    Intent pwd = StandIn.nextStartedActivity();
    assertEquals(LoginPwdActivity.class.getName(), pwd.getComponent().getClassName());
    return Robolectric.buildActivity(LoginPwdActivity.class, pwd).setup().get();
  }
}
