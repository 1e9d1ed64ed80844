/*
 * Walks a new user from the launcher to the main screen with real touch events on a 360 by 740 dp
 * screen. usable checks a control in two steps: placed asserts it is shown, larger than 0 px and
 * inside its root view, then an ACTION_DOWN at its centre must leave it pressed before an
 * ACTION_CANCEL undoes the press. tap sends DOWN and UP at the centre through the root view, so
 * the view tree decides which view takes the touch, and then runs the main looper so that the
 * click's effects happen. Each screen is built from the intent the previous one started.
 */
package com.chat.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.chat.app.launcher.LauncherActivity;
import com.chat.base.web.HtmlActivity;
import com.chat.login.AccountScreens;
import com.chat.login.R;
import com.chat.login.ui.findpwd.FindPwdPhoneActivity;
import com.chat.login.ui.gender.GenderSelectActivity;
import com.chat.login.ui.gender.GuideFocusActivity;
import com.chat.login.ui.login.LoginActivity;
import com.chat.login.ui.login.LoginByIdActivity;
import com.chat.standin.server.StandInStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

/**
 * The screens within a few touches of the start, on a phone of 360 by 740 dp with real layout
 * and text measuring: each control the code uses has a size, lies inside its window and takes a
 * touch at its centre; the way on is taken by touch (launcher, login, ID login and its forgotten
 * password, a new account's
 * gender and country, recommended users, main screen).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class PhoneScreensTest {

  @Test
  public void aNewUserReachesTheMainScreenByTouchWithEveryControlOnScreen() throws Exception {
    StandIn.pointApp();
    // A second Facebook account in the store, with sex "2", separate from the "fb-token-phone"
    // account created by the login further down.
    StandInStore.User other = StandIn.server.store().thirdPartyUser("facebook", "fb-token-phone-other");
    other.sex = "2";
    Robolectric.buildActivity(LauncherActivity.class).setup();
    LoginActivity login = Robolectric.buildActivity(LoginActivity.class, StandIn.nextStartedActivity()).setup().get();
    // Moves the clock on 300 ms so that work posted with a delay has run before controls are
    // measured.
    StandIn.idleFor(300);
    usable(login, R.id.ll_google_login, R.id.ll_fb_login, R.id.ivGoogleTest, R.id.ivOtherId,
        R.id.tvAgreement, R.id.tvPrivacy);
    tap(login.findViewById(R.id.tvPrivacy));
    Intent toPage = StandIn.nextStartedActivity();
    assertEquals(HtmlActivity.class.getName(), toPage.getComponent().getClassName());
    Activity page = Robolectric.buildActivity(HtmlActivity.class, toPage).setup().get();
    idle();
    // The error view covers the page only when the page fails.
    assertFalse(page.findViewById(com.chat.base.R.id.errorView).isShown());
    usable(page, com.chat.base.R.id.ivTitleBack);
    page.finish();

    tap(login.findViewById(R.id.ivOtherId));
    Intent toId = StandIn.nextStartedActivity();
    assertEquals(LoginByIdActivity.class.getName(), toId.getComponent().getClassName());
    Activity byId = Robolectric.buildActivity(LoginByIdActivity.class, toId).setup().get();
    ((EditText) byId.findViewById(R.id.et_id)).setText("100001");
    ((EditText) byId.findViewById(R.id.et_pwd)).setText("secret1");
    idle();
    usable(byId, R.id.iv_login_back, R.id.tv_to_help_1, R.id.et_id, R.id.ivClean, R.id.et_pwd,
        R.id.iv_pwd_code_clear, R.id.iv_pwd_visible, R.id.tv_forget_pwd, R.id.ivFaceBook,
        R.id.ivGoogle, R.id.tvAgreement, R.id.tvPrivacy, R.id.tv_login);
    tap(byId.findViewById(R.id.tv_forget_pwd));
    Intent toFind = StandIn.nextStartedActivity();
    assertEquals(FindPwdPhoneActivity.class.getName(), toFind.getComponent().getClassName());
    Activity find = Robolectric.buildActivity(FindPwdPhoneActivity.class, toFind).setup().get();
    ((EditText) find.findViewById(R.id.etPhone)).setText("5550132001");
    idle();
    usable(find, R.id.iv_fw_back, R.id.areaCodeLayout, R.id.etPhone, R.id.tvNext);
    find.finish();
    byId.finish();
    // Both screens are finished and the looper runs, so the login screen is on top again before
    // its Facebook button is tapped.
    idle();

    // A new Facebook account: the button, then what FacebookActivity hands back.
    tap(login.findViewById(R.id.ll_fb_login));
    Intent facebook = StandIn.nextStartedActivity();
    // Hands back to the login screen the result FacebookActivity would give, with the token
    // "fb-token-phone" and the id "32001". Because the account is new, the next screen is gender
    // selection.
    AccountScreens.grantFacebookLogin(login, facebook, "fb-token-phone", "32001");
    Intent toGender = StandIn.nextStartedActivity();
    assertEquals(GenderSelectActivity.class.getName(), toGender.getComponent().getClassName());

    Activity gender = Robolectric.buildActivity(GenderSelectActivity.class, toGender).setup().get();
    StandIn.idleFor(300);
    usable(gender, R.id.ivCamera, R.id.btnRandomAvatar, R.id.etNickName, R.id.btnRandomName,
        R.id.maleLayout, R.id.femaleLayout, R.id.countryLayout, R.id.etInviteCode, R.id.tvNext);
    tap(gender.findViewById(R.id.femaleLayout));
    assertTrue(gender.findViewById(R.id.femaleLayout).isSelected());
    tap(gender.findViewById(R.id.countryLayout));
    // The country picker opens in a window of its own, so it is looked up as the newest root view
    // and not inside the gender screen.
    View sheet = topWindow();
    RecyclerView countries = sheet.findViewById(R.id.rv_pick);
    // The test waits for more than one row, so that row index 1, used next, exists.
    StandIn.await("the country list", () -> countries.getChildCount() > 1);
    usable(sheet, R.id.iv_back, R.id.iv_search);
    usable(countries.getChildAt(1));
    tap(countries.getChildAt(1));
    tap(gender.findViewById(R.id.tvNext));

    Intent toGuide = StandIn.nextStartedActivity();
    assertEquals(GuideFocusActivity.class.getName(), toGuide.getComponent().getClassName());
    Activity guide = Robolectric.buildActivity(GuideFocusActivity.class, toGuide).setup().get();
    View firstUser = guide.findViewById(R.id.firstUser);
    StandIn.await("the recommended users", () -> firstUser.getVisibility() == View.VISIBLE);
    idle();
    usable(guide, R.id.tvSkip, R.id.firstUser, R.id.tvFocusBtn);
    tap(firstUser);
    // Tapping the first recommended user is expected to leave its selectView hidden.
    assertEquals(View.GONE, firstUser.findViewById(R.id.selectView).getVisibility());
    tap(guide.findViewById(R.id.tvFocusBtn));

    Intent toMain = StandIn.nextStartedActivity();
    assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
    MainActivity main = Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
    idle();
    // The pages and the tab bar are Flutter views: they fill the screen between them.
    View pages = main.findViewById(com.chat.app.R.id.mainViewPager);
    View tabBar = main.findViewById(com.chat.app.R.id.flutter_tabbar_container);
    placed(pages);
    placed(tabBar);
    // The tab bar is expected to start at or below the bottom of the pages, so the two don't
    // overlap.
    assertTrue(box(pages).bottom <= box(tabBar).top);
  }

  private static void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  private static void usable(Activity screen, int... ids) {
    usable(screen.getWindow().getDecorView(), ids);
  }

  private static void usable(View root, int... ids) {
    for (int id : ids) {
      usable(root.findViewById(id));
    }
  }

  /** Placed, and a touch at its centre reaches it (it turns pressed). */
  private static void usable(View control) {
    // The name returned by placed is only used in the failure message.
    String name = placed(control);
    touch(control, MotionEvent.ACTION_DOWN);
    // In a scrolling list the press shows after the tap timeout.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getTapTimeout() + 1));
    // isPressed is read before the cancel, which would clear the pressed state.
    boolean reached = control.isPressed();
    touch(control, MotionEvent.ACTION_CANCEL);
    assertTrue(name + " is not reached by a touch", reached);
  }

  /** Shown, not 0 px and inside its window; returns its name. */
  private static String placed(View control) {
    // A control without an id, such as a list row, is named by its toString.
    String name = control.getId() == View.NO_ID ? control.toString()
        : control.getResources().getResourceEntryName(control.getId());
    assertTrue(name + " is not shown", control.isShown());
    assertTrue(name + " is 0 px", control.getWidth() > 0 && control.getHeight() > 0);
    Rect box = box(control);
    View root = control.getRootView();
    // The box and the root are both in window coordinates from (0, 0). For example, a 100 by 40 px
    // control at (300, 10) in a 320 px wide root has the box (300, 10, 400, 50), which is not
    // contained.
    assertTrue(name + " lies off the screen: " + box,
        new Rect(0, 0, root.getWidth(), root.getHeight()).contains(box));
    return name;
  }

  private static Rect box(View view) {
    int[] at = new int[2];
    view.getLocationInWindow(at);
    return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
  }

  private static void touch(View view, int action) {
    Rect box = box(view);
    long now = SystemClock.uptimeMillis();
    // The event sits at the exact centre with no meta keys. It is dispatched from the root view so
    // that hit-testing picks the receiver as it would for a finger.
    MotionEvent event = MotionEvent.obtain(now, now, action, box.exactCenterX(), box.exactCenterY(), 0);
    view.getRootView().dispatchTouchEvent(event);
    event.recycle();
  }

  /** A tap where the user's finger would land: the window's views decide who takes it. */
  private static void tap(View view) {
    touch(view, MotionEvent.ACTION_DOWN);
    touch(view, MotionEvent.ACTION_UP);
    // Running the looper lets the click that the UP posts, and anything it starts, take effect
    // before the caller goes on.
    idle();
  }

  /** The newest window (a dialog over the screen). */
  @SuppressWarnings("unchecked")
  private static View topWindow() throws ReflectiveOperationException {
    // WindowManagerGlobal keeps the root view of each open window in mViews in the order they were
    // added. The last one is the newest, here the country sheet.
    Class<?> global = Class.forName("android.view.WindowManagerGlobal");
    Field views = global.getDeclaredField("mViews");
    views.setAccessible(true);
    List<View> roots = (List<View>) views.get(global.getMethod("getInstance").invoke(null));
    return roots.get(roots.size() - 1);
  }
}
