/*
 * Follows the app from LauncherActivity screen by screen. StandIn.nextStartedActivity takes the
 * intent the last screen started, and Robolectric.buildActivity sets up the named screen with that
 * intent. The tests cover the main screen's four tab pages and switching tabs through the app
 * provider, and a one-to-one chat link that goes through LauncherFromLinkActivity,
 * LauncherActivity and MainActivity to ChatActivity. They also cover an expired saved token that
 * sends the user back to LoginActivity.
 */
package com.chat.app;

import static com.chat.app.FlutterSide.saveLoggedInUser;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.chat.app.launcher.LauncherActivity;
import com.chat.app.launcher.LauncherFromLinkActivity;
import com.chat.base.bean.UserInfoEntity;
import com.chat.base.provider.ProviderUtil;
import com.chat.base.util.LoginUtils;
import com.chat.flutterlib.fragment.dynamic.DynamicFragment;
import com.chat.flutterlib.fragment.home.HomeFragment;
import com.chat.flutterlib.fragment.home.HomeImListFragment;
import com.chat.flutterlib.fragment.me.MeFragment;
import com.chat.im.ui.ChatActivity;
import com.chat.login.ui.login.LoginActivity;
import com.chat.standin.server.StandInStore;
import com.google.gson.Gson;



import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A saved user, a one-to-one chat link, the main screen and its tabs, and the
 * forced logout when app_start answers that the saved token has expired.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

  /**
   * The intent must name a component, as the explicit intents the app sends between its own
   * screens do.
   */
  private static String startedClass(Intent intent) {
    return intent.getComponent().getClassName();
  }

  @Test
  public void withASavedUserTheLauncherOpensTheMainScreenAndItsTabsSwitch() throws Exception {
    StandIn.pointApp();
    saveLoggedInUser();

    Robolectric.buildActivity(LauncherActivity.class).setup();
    Intent toMain = StandIn.nextStartedActivity();
    assertEquals(MainActivity.class.getName(), startedClass(toMain));
    // A launch with a saved user asks for the opening animation ("1") and for tab 0, the home
    // page.
    assertEquals("1", toMain.getStringExtra("is_has_anim"));
    assertEquals(0, toMain.getIntExtra("changeMainTab", -1));

    MainActivity main = Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
    ViewPager2 pager = main.getMBinding().mainViewPager;
    assertTrue(pager.getAdapter() instanceof MainAdapter);
    assertEquals(4, pager.getAdapter().getItemCount());
    assertEquals(0, MainActivity.getCurrentTab());
    // The pager creates its fragments after layout. The test waits until the fragment manager
    // holds one fragment of each of the four page classes.
    StandIn.await("the four tab pages", () -> tabPages(main).size() == 4);
    List<Class<?>> pages = tabPages(main);
    assertEquals(List.of(HomeFragment.class, DynamicFragment.class, HomeImListFragment.class,
        MeFragment.class), pages);

    // The Flutter tab bar (HomePageFlutterPlugin "jumpToIndexTabPage") asks the app provider,
    // which sends "changeMainTab" through EventBus to the main screen on top.
    ProviderUtil.getAppProvider().toMainActivity(2);
    // The tab change arrives through EventBus, so it is waited for instead of read at once.
    StandIn.await("tab 2", () -> MainActivity.getCurrentTab() == 2);
    assertEquals(2, pager.getCurrentItem());
    // Index 7 lies past the four tabs. After the main looper has run everything queued, the tab is
    // expected to still be 2.
    ProviderUtil.getAppProvider().toMainActivity(7);
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(2, MainActivity.getCurrentTab());
  }

  /**
   * The result lists page classes in tab order, whatever the fragment manager's own order is. Each
   * matching fragment adds one entry, so a duplicate page makes the list longer than four.
   */
  private static List<Class<?>> tabPages(MainActivity main) {
    List<Class<?>> pages = new ArrayList<>();
    for (Class<?> page : List.of(HomeFragment.class, DynamicFragment.class,
        HomeImListFragment.class, MeFragment.class)) {
      for (Fragment f : main.getSupportFragmentManager().getFragments()) {
        if (f.getClass() == page) {
          pages.add(page);
        }
      }
    }
    return pages;
  }

  @Test
  public void aOneToOneChatLinkOpenedWhileTheAppRunsOpensThatChat() throws Exception {
    StandIn.pointApp();
    saveLoggedInUser();
    // A second user whose uid becomes the link's touid.
    StandInStore.User other = StandIn.server.store().createUser("86", "", "");
    Robolectric.buildActivity(LauncherActivity.class).setup();
    // The main screen is already running before the link arrives. This is the "while the app runs"
    // case.
    Robolectric.buildActivity(MainActivity.class, StandIn.nextStartedActivity()).setup();

    Intent link = new Intent(Intent.ACTION_VIEW,
        Uri.parse("chatapp://open?jump_type=onechat&touid=" + other.uid));
    Robolectric.buildActivity(LauncherFromLinkActivity.class, link).setup();
    Intent toLauncher = StandIn.nextStartedActivity();
    assertEquals(LauncherActivity.class.getName(), startedClass(toLauncher));

    Robolectric.buildActivity(LauncherActivity.class, toLauncher).setup();
    Intent toMain = StandIn.nextStartedActivity();
    assertEquals(MainActivity.class.getName(), startedClass(toMain));
    // jump_type and touid are carried from the link through LauncherActivity as string extras, and
    // MainActivity acts on them.
    assertEquals("onechat", toMain.getStringExtra("jump_type"));
    assertEquals(String.valueOf(other.uid), toMain.getStringExtra("touid"));

    Robolectric.buildActivity(MainActivity.class, toMain).setup();
    Intent toChat = StandIn.nextStartedActivity();
    assertEquals(ChatActivity.class.getName(), startedClass(toChat));
    assertEquals(String.valueOf(other.uid), toChat.getStringExtra("touid"));
  }

  @Test
  public void anExpiredSavedTokenLogsOutAndOpensLogin() throws Exception {
    StandIn.pointApp();
    StandInStore.User user = saveLoggedInUser();
    // The saved login keeps the same uid but now holds a token the store's openSession never
    // issued. That is what makes app_start answer that the token has expired.
    String json = "{\"uid\":" + user.uid + ",\"sex\":\"1\",\"token\":\"expired-token\"}";
    LoginUtils.saveUserInfo(new Gson().fromJson(json, UserInfoEntity.class));

    Robolectric.buildActivity(LauncherActivity.class).setup();

    Intent next = StandIn.nextStartedActivity();
    assertEquals(LoginActivity.class.getName(), startedClass(next));
    StandIn.await("the saved login to be cleared", () -> !LoginUtils.isLoggedIn());
    assertFalse(LoginUtils.isLoggedIn());
    assertEquals("", LoginUtils.getUid());
  }
}
