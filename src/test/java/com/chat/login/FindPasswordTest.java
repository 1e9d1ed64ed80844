/*
 * Drives the forgotten-password flow under Robolectric. Each test points the app at
 * StandIn.server, starts to the login screen and creates the account to reset. The first test
 * walks the phone, code and password screens, building each from the intent the one before
 * started, then checks the stored password and that the code screen finished. The second stops the
 * phone screen while its code request is pending and checks that the code screen still opens once
 * the screen resumes.
 */
package com.chat.login;

import static com.chat.login.AccountScreens.enter;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.chat.app.StandIn;
import com.chat.login.ui.findpwd.FindPwdCodeActivity;
import com.chat.login.ui.findpwd.FindPwdPasswordActivity;
import com.chat.login.ui.findpwd.FindPwdPhoneActivity;
import com.chat.standin.server.StandInStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * A forgotten password reset through FindPwdPhoneActivity (the captcha, the SMS code),
 * FindPwdCodeActivity (the code checked) and FindPwdPasswordActivity (the new password), each
 * screen handed the number and code by the one before.
 */
@RunWith(RobolectricTestRunner.class)
public class FindPasswordTest {

  @Test
  public void theCodeSentToTheNumberResetsItsPassword() {
    StandIn.pointApp();
    // Going through the launcher first waits for the captcha site key that the phone screen's
    // captcha step depends on.
    AccountScreens.startToLogin();
    StandInStore.User user = StandIn.server.store().createUser("1", "5550119001", "oldpass1");

    Activity phone = Robolectric.buildActivity(FindPwdPhoneActivity.class).setup().get();
    enter(phone, R.id.etPhone, "5550119001");
    phone.findViewById(R.id.tvNext).performClick();

    Intent toCode = StandIn.nextStartedActivity();
    assertEquals(FindPwdCodeActivity.class.getName(), toCode.getComponent().getClassName());
    Activity code = Robolectric.buildActivity(FindPwdCodeActivity.class, toCode).setup().get();
    // The code typed is the one StandIn.server recorded for this number. No button is clicked:
    // entering the code alone is enough for the password screen to be started.
    enter(code, R.id.etSmsCode, StandIn.server.issuedCode("5550119001"));

    Intent toPassword = StandIn.nextStartedActivity();
    assertEquals(FindPwdPasswordActivity.class.getName(), toPassword.getComponent().getClassName());
    Activity password = Robolectric.buildActivity(FindPwdPasswordActivity.class, toPassword).setup().get();
    enter(password, R.id.etPassword, "newpass22");
    password.findViewById(R.id.tvNext).performClick();

    StandIn.await("the password screen to close", password::isFinishing);
    // The assertion reads the same User object createUser returned, so the new password shows up
    // there once the server has stored it.
    assertEquals("newpass22", user.password);
    assertTrue(code.isFinishing());
  }

  @Test
  public void aCodeSentWhileTheUserIsAwayOpensTheCodeScreenOnReturn() {
    StandIn.pointApp();
    AccountScreens.startToLogin();
    StandIn.server.store().createUser("1", "5550119002", "oldpass1");

    ActivityController<FindPwdPhoneActivity> phone = Robolectric.buildActivity(FindPwdPhoneActivity.class).setup();
    enter(phone.get(), R.id.etPhone, "5550119002");
    phone.get().findViewById(R.id.tvNext).performClick();
    // The user leaves the app before the answer comes, and comes back once it has.
    phone.pause().stop();
    // The wait is on the view model's verification-code LiveData, not on a started activity. The
    // screen is only started and resumed after that, and only then is the code screen's intent
    // looked for.
    StandIn.await("the answer", () -> phone.get().getViewModel().getVerificationCode().getValue() != null);
    phone.start().resume();

    Intent toCode = StandIn.nextStartedActivity();
    assertEquals(FindPwdCodeActivity.class.getName(), toCode.getComponent().getClassName());
  }
}
