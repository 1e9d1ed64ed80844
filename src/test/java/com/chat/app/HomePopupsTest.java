/*
 * Drives the home page's popups by calling "com.df/homePageChannel" as Dart would, then finds each
 * shown dialog with FlutterSide.shownPopup and clicks its buttons the way a user would. Every test
 * begins with StandIn.pointApp, a user saved by FlutterSide.saveLoggedInUser and a set-up
 * MainActivity, and only then opens its channels. After each popup the test waits for the app to
 * call "tryShowHomePopView" back to Dart, the sign that Flutter may go on to its next popup.
 */
package com.chat.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.chat.app.dialog.HomeActivePopView;
import com.chat.app.dialog.TeenDialog;
import com.chat.app.dialog.regist.ReceivedGiftDialog;
import com.chat.app.dialog.regist.RegisterGiftDialog;
import com.chat.app.dialog.regist.RegisterGiftFloatView;
import com.chat.base.web.HtmlActivity;
import com.chat.flutterlib.MFlutterBoostActivity;
import com.chat.standin.server.StandInStore;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Popups Flutter's home page asks the app for: the new-user gift (its floating badge and
 * receiving it), the activity banner (opening the H5 game) and the teen-mode prompt
 * (and the real-name state it shows).
 */
@RunWith(RobolectricTestRunner.class)
public class HomePopupsTest {

  @Test
  public void theGiftBadgeOpensTheGiftPopupAndReceivingShowsWhatCameWithIt() {
    StandIn.pointApp();
    // The user is kept so that its backpack can be read once the gift has been received.
    StandInStore.User user = FlutterSide.saveLoggedInUser();
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    FlutterSide home = new FlutterSide("com.df/homePageChannel");

    // Without the gift list there is nothing to show: Flutter is told at once to go on.
    home.call("jumpNewUserGiftAlert", Map.of());
    // received removes the call it matched, so the later wasCalled check sees only calls made
    // after this point.
    home.received("tryShowHomePopView");

    // The gift list has the shape Flutter sends: a "data" list of gift maps. The backpack check
    // further down expects the value 3 under the key "1".
    Map<String, Object> gifts = Map.of("data", List.of(Map.of("good_name", "Rose", "good_alias", "rose",
        "good_type", "1", "good_pic", "", "good_num", "3", "good_num_title", "x3")));
    home.call("showNewUserGiftSmallView", gifts);
    // The floating badge is looked for in the main screen's own view tree, not in a dialog window.
    View badge = FlutterSide.find(main.getWindow().getDecorView(), RegisterGiftFloatView.class);
    badge.performClick();
    FlutterSide.shownPopup(RegisterGiftDialog.class).findViewById(R.id.ivReceiveBtn).performClick();

    ReceivedGiftDialog received = FlutterSide.shownPopup(ReceivedGiftDialog.class);
    // The received-gift list is expected to hold one item for each room in the server's store.
    assertEquals(StandIn.server.store().rooms().size(), received.getListContent().getAdapter().getItemCount());
    assertEquals(Integer.valueOf(3), user.backpack.get("1"));
    // While the received-gift dialog is showing, Flutter is not yet told to go on. The call comes
    // only after dismiss.
    assertFalse(home.wasCalled("tryShowHomePopView"));
    received.dismiss();
    home.received("tryShowHomePopView");
  }

  @Test
  public void theActivityBannerOpensTheH5GameTheServerNames() {
    StandIn.pointApp();
    StandInStore.User user = FlutterSide.saveLoggedInUser();
    Robolectric.buildActivity(MainActivity.class).setup();
    FlutterSide home = new FlutterSide("com.df/homePageChannel");

    // A banner that isn't a map of its fields shows nothing; Flutter goes on to the next popup.
    home.call("jumpActivityPopAlert", "banner");
    home.received("tryShowHomePopView");

    home.call("jumpActivityPopAlert", Map.of("pid", "1", "thumb", "", "btn_thumb", "",
        "linkurl", "{\"name\":\"h5_game\"}"));
    // The button both lets Flutter go on and starts the game. The two checks that follow expect
    // both effects from this one click.
    FlutterSide.shownPopup(HomeActivePopView.class).findViewById(R.id.ivBtnPic).performClick();
    home.received("tryShowHomePopView");
    Intent game = StandIn.nextStartedActivity();
    assertEquals(HtmlActivity.class.getName(), game.getComponent().getClassName());
    // The URL is the server's address plus the game path and the user's uid. For uid 42 it ends in
    // "files/little_game/index.html?uid=42".
    assertEquals(StandIn.server.httpUrl() + "files/little_game/index.html?uid=" + user.uid,
        game.getStringExtra("url"));
  }

  @Test
  public void theTeenPromptOffersVerificationOnlyUntilFlutterReportsTheUserVerified() throws Exception {
    // The application is kept so that the final check can ask Robolectric's shadow whether
    // anything more was started.
    Application app = StandIn.pointApp();
    FlutterSide.saveLoggedInUser();
    Robolectric.buildActivity(MainActivity.class).setup();
    FlutterSide home = new FlutterSide("com.df/homePageChannel");
    FlutterSide userInfo = new FlutterSide("com.df/userInfo");

    home.call("jumpTeenAlert", null);
    // Before verification, tvVerify opens the Flutter "authpage" in MFlutterBoostActivity.
    FlutterSide.shownPopup(TeenDialog.class).findViewById(R.id.tvVerify).performClick();
    home.received("tryShowHomePopView");
    Intent auth = StandIn.nextStartedActivity();
    assertEquals(MFlutterBoostActivity.class.getName(), auth.getComponent().getClassName());
    assertEquals("authpage", auth.getStringExtra("url"));

    // updateRealNameStatus answers with the saved user info as a JSON string. Its realname_status
    // shows that the value was stored.
    JSONObject saved = new JSONObject((String) userInfo.call("updateRealNameStatus",
        Map.of("realname_status", 1)).value());
    assertEquals(1, saved.getInt("realname_status"));
    home.call("jumpTeenAlert", null);
    TextView verify = FlutterSide.shownPopup(TeenDialog.class).findViewById(R.id.tvVerify);
    // Once Flutter reports the user verified, tvVerify shows a single space. Clicking it starts
    // nothing, yet the prompt still tells Flutter to go on.
    assertEquals(" ", verify.getText().toString());
    verify.performClick();
    home.received("tryShowHomePopView");
    assertEquals(null, shadowOf(app).getNextStartedActivity());
  }
}
