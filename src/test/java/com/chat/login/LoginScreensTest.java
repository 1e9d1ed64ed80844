/*
 * Exercises the login-side screens under Robolectric against StandIn.server. Each test reaches its
 * first screen through the launcher, using loginScreen and loginByIdScreen, which click through
 * and build each activity from the intent the previous one started. It then clicks views and
 * asserts on the next started intent, toasts, the saved login and which screens finish. The
 * release test also drives the home page through FlutterSide channel calls. A published release
 * stays in the store, so withdrawRelease runs after every test.
 */
package com.chat.login;

import static com.chat.app.StandIn.latestToast;
import static com.chat.login.AccountScreens.enter;
import static com.chat.login.AccountScreens.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chat.app.FlutterSide;
import com.chat.app.MainActivity;
import com.chat.app.StandIn;
import com.chat.app.launcher.LauncherActivity;
import com.chat.base.constant.Api;
import com.chat.base.dialog.VersionUpdateDialog;
import com.chat.base.util.LoginUtils;
import com.chat.base.web.HtmlActivity;
import com.chat.login.ui.areacode.AreaCodeActivity;
import com.chat.login.ui.findpwd.FindPwdPhoneActivity;
import com.chat.login.ui.help.LoginHelpActivity;
import com.chat.login.ui.help.LoginHelpDetailActivity;
import com.chat.login.ui.login.LoginActivity;
import com.chat.login.ui.login.LoginByIdActivity;
import com.chat.standin.server.StandInStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The update prompt for a newer release, the login landing and its agreement links,
 * login by user ID and password (and a wrong password), the country / area-code screen
 * and login help, from the screens their user starts at, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginScreensTest {

  @After
  public void withdrawRelease() {
    StandIn.server.store().withdrawRelease();
  }

  @Test
  public void aNewerReleaseIsOfferedOnTheHomePageAndConfirmOpensItsDownload() {
    StandIn.pointApp();
    // With a saved logged-in user, the launcher's next started intent is the one MainActivity is
    // built from, not LoginActivity's.
    FlutterSide.saveLoggedInUser();
    String url = StandIn.server.httpUrl() + "files/chat-1.1.apk";
    // This published release is the one the home page is asked about, and its URL is what the
    // download intent must carry.
    StandIn.server.store().publishRelease("1.1", 2, url, "Fixes");

    ActivityController<LauncherActivity> launcher = Robolectric.buildActivity(LauncherActivity.class).setup();
    Intent toMain = StandIn.nextStartedActivity();
    launcher.pause().stop().destroy();
    MainActivity main = Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
    FlutterSide home = new FlutterSide("com.df/homePageChannel");
    // The channel's answer is a JSON string compared as text, so its spacing must match exactly.
    assertEquals("{\"isShow\": 1}", home.call("getCanShowUpdateAlert", null).value());

    home.call("getUpdateShow", null).value();
    // getUpdateShow only posts the dialog. Idling the main looper commits that fragment
    // transaction, so the tag lookup below can find it.
    idle();
    VersionUpdateDialog dialog =
        (VersionUpdateDialog) main.getSupportFragmentManager().findFragmentByTag("VersionUpdateDialog");
    TextView version = dialog.requireView().findViewById(com.chat.base.R.id.tv_version);
    assertEquals("V1.1", version.getText().toString());
    dialog.requireView().findViewById(com.chat.base.R.id.tv_confirm).performClick();

    Intent download = StandIn.nextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, download.getAction());
    assertEquals(url, download.getDataString());
    // After the confirm, the app must also call tryShowHomePopView back on the home channel.
    home.received("tryShowHomePopView");
  }

  @Test
  public void theLoginLandingOpensTheAgreementAndThePrivacyPolicy() {
    StandIn.pointApp();
    LoginActivity login = loginScreen();

    login.findViewById(R.id.tvAgreement).performClick();
    Intent agreement = StandIn.nextStartedActivity();
    assertEquals(HtmlActivity.class.getName(), agreement.getComponent().getClassName());
    // The agreement and privacy pages are built on Api.htmlHost, unlike the help feedback page
    // below, which is built on StandIn.server's URL.
    assertEquals(Api.htmlHost + "Acme-User-Agreement.html", agreement.getStringExtra("url"));

    login.findViewById(R.id.tvPrivacy).performClick();
    Intent privacy = StandIn.nextStartedActivity();
    assertEquals(HtmlActivity.class.getName(), privacy.getComponent().getClassName());
    assertEquals(Api.htmlHost + "Acme-Privacy-Policy.html", privacy.getStringExtra("url"));
  }

  @Test
  public void userIdAndPasswordLogInAndOpenMain() {
    StandIn.pointApp();
    StandInStore.User user = StandIn.server.store().createUser("1", "5550110001", "secret10");
    // The account is given a sex value, as in the Google login that also ends at MainActivity. New
    // third-party users without one are sent to GenderSelectActivity.
    user.sex = "1";
    Activity byId = loginByIdScreen();

    enter(byId, R.id.et_id, String.valueOf(user.uid));
    enter(byId, R.id.et_pwd, "secret10");
    byId.findViewById(R.id.tv_login).performClick();

    Intent next = StandIn.nextStartedActivity();
    assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    assertEquals(String.valueOf(user.uid), LoginUtils.getUid());
    assertFalse(LoginUtils.getToken().isEmpty());
  }

  @Test
  public void aWrongPasswordForTheUserIdIsRefused() {
    StandIn.pointApp();
    StandInStore.User user = StandIn.server.store().createUser("1", "5550110002", "secret11");
    Activity byId = loginByIdScreen();

    // Clearing earlier toasts means latestToast stays null until the login answer's toast appears,
    // which the await relies on.
    ShadowToast.reset();
    enter(byId, R.id.et_id, String.valueOf(user.uid));
    enter(byId, R.id.et_pwd, "secret00");
    byId.findViewById(R.id.tv_login).performClick();
    StandIn.await("the login answer", () -> latestToast() != null);

    assertEquals("账号或密码错误", latestToast());
    // A refused login must leave no token saved, start no activity and keep the ID screen open.
    assertTrue(LoginUtils.getToken().isEmpty());
    assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    assertFalse(byId.isFinishing());
  }

  @Test
  public void theCountryPickedFromTheSearchedListComesBackToThePhoneScreen() {
    StandIn.pointApp();
    loginByIdScreen().findViewById(R.id.tv_forget_pwd).performClick();
    Intent toPhone = StandIn.nextStartedActivity();
    assertEquals(FindPwdPhoneActivity.class.getName(), toPhone.getComponent().getClassName());
    Activity phone = Robolectric.buildActivity(FindPwdPhoneActivity.class, toPhone).setup().get();

    phone.findViewById(R.id.areaCodeLayout).performClick();
    Intent toPicker = StandIn.nextStartedActivity();
    assertEquals(AreaCodeActivity.class.getName(), toPicker.getComponent().getClassName());
    AreaCodeActivity picker = Robolectric.buildActivity(AreaCodeActivity.class, toPicker).setup().get();
    // The country list fills in later, so the search waits for it. Searching "kingdom" must leave
    // exactly one row, which is then clicked.
    StandIn.await("the country list", () -> !picker.getCountryCodes().isEmpty());
    enter(picker, R.id.et_search_content, "kingdom");
    RecyclerView list = picker.findViewById(R.id.rv_pick);
    assertEquals(1, list.getAdapter().getItemCount());
    list.findViewHolderForAdapterPosition(0).itemView.performClick();

    assertTrue(picker.isFinishing());
    assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
    // The picker's result is not delivered to the phone screen automatically. The result intent
    // the picker set is handed over as the answer to the request that opened it, and idling lets
    // tvAreaCode show "gb+44".
    shadowOf(phone).receiveResult(toPicker, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
    idle();
    assertEquals("gb+44", ((TextView) phone.findViewById(R.id.tvAreaCode)).getText().toString());
  }

  @Test
  public void loginHelpLeadsToItsDetailsFeedbackPageAndCustomerService() {
    StandIn.pointApp();
    loginByIdScreen().findViewById(R.id.tv_to_help_1).performClick();
    Intent toHelp = StandIn.nextStartedActivity();
    assertEquals(LoginHelpActivity.class.getName(), toHelp.getComponent().getClassName());
    Activity help = Robolectric.buildActivity(LoginHelpActivity.class, toHelp).setup().get();

    help.findViewById(R.id.tvHelpQa).performClick();
    Intent detail = StandIn.nextStartedActivity();
    assertEquals(LoginHelpDetailActivity.class.getName(), detail.getComponent().getClassName());
    Robolectric.buildActivity(LoginHelpDetailActivity.class, detail).setup();

    help.findViewById(R.id.tvSmsCodeError).performClick();
    Intent feedback = StandIn.nextStartedActivity();
    assertEquals(HtmlActivity.class.getName(), feedback.getComponent().getClassName());
    assertEquals(StandIn.server.httpUrl() + "mobile/app/pages/page/helpfeedback", feedback.getStringExtra("url"));

    help.findViewById(R.id.tvContactUs).performClick();
    // Contact us starts a dial intent, and only its action is checked.
    assertEquals(Intent.ACTION_DIAL, StandIn.nextStartedActivity().getAction());

    help.findViewById(R.id.tvForgetPwd).performClick();
    assertEquals(FindPwdPhoneActivity.class.getName(), StandIn.nextStartedActivity().getComponent().getClassName());
    // tvForgetPwd starts FindPwdPhoneActivity and also finishes the help screen.
    assertTrue(help.isFinishing());
  }

  // ---------------------------------------------------------------- the screens' own steps

  /** The app started with no saved user: the launcher opens LoginActivity, which is started. */
  private static LoginActivity loginScreen() {
    // LoginActivity is built from the very intent the launcher started, so its extras are kept.
    return Robolectric.buildActivity(LoginActivity.class, AccountScreens.startToLogin()).setup().get();
  }

  /** The login landing's "log in by ID" opens LoginByIdActivity; it is started. */
  private static Activity loginByIdScreen() {
    // ivOtherId is the landing's way to login by ID. The intent it starts must name
    // LoginByIdActivity before that screen is built from it.
    loginScreen().findViewById(R.id.ivOtherId).performClick();
    Intent byId = StandIn.nextStartedActivity();
    assertEquals(LoginByIdActivity.class.getName(), byId.getComponent().getClassName());
    return Robolectric.buildActivity(LoginByIdActivity.class, byId).setup().get();
  }
}
