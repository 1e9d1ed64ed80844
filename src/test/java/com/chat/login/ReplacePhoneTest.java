package com.chat.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.chat.app.FlutterSide;
import com.chat.app.StandIn;
import com.chat.flutterlib.MFlutterBoostActivity;
import com.chat.flutterlib.PopAuthActivity;
import com.chat.login.bean.CountryCodeBean;
import com.chat.login.ui.areacode.AreaCodeDialogActivity;
import com.chat.login.ui.login.TTAuthActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Replacing the phone number from the Flutter settings page (com.df/loginSet): "replacePhone" opens the area-code picker
 * of the login screens and the picked code is the answer; "bindTikTok" runs the TikTok sign-in
 * and answers its code for the bind.
 */
@RunWith(RobolectricTestRunner.class)
public class ReplacePhoneTest {

  @Test
  public void replacePhoneAnswersTheAreaCodePickedInThePicker() {
    StandIn.pointApp();
    FlutterSide.saveLoggedInUser();
    Robolectric.buildActivity(MFlutterBoostActivity.class).setup();
    // The Dart side of the settings page.
    FlutterSide.Answer answer = new FlutterSide("com.df/loginSet").call("replacePhone", null);

    AreaCodeDialogActivity picker = (AreaCodeDialogActivity) ShadowDialog.getLatestDialog();
    RecyclerView list = picker.findViewById(R.id.rv_pick);
    StandIn.await("the country list", () -> !picker.getCountryList().isEmpty());
    int uk = -1;
    for (int i = 0; i < picker.getCountryList().size(); i++) {
      CountryCodeBean country = picker.getCountryList().get(i);
      if ("44".equals(country.getArea_code())) {
        uk = i;
      }
    }
    AccountScreens.idle();
    list.findViewHolderForAdapterPosition(uk).itemView.performClick();

    assertEquals("{\"code\":\"44\"}", answer.value());
    assertFalse(picker.isShowing());
  }

  @Test
  public void bindTikTokAnswersTheCodeTikTokGrants() throws Exception {
    StandIn.pointApp();
    FlutterSide.saveLoggedInUser();
    Robolectric.buildActivity(MFlutterBoostActivity.class).setup();
    FlutterSide.Answer answer = new FlutterSide("com.df/loginSet").call("bindTikTok", null);

    Intent pop = StandIn.nextStartedActivity();
    assertEquals(PopAuthActivity.class.getName(), pop.getComponent().getClassName());
    Robolectric.buildActivity(PopAuthActivity.class, pop).setup();
    Intent toTiktok = StandIn.nextStartedActivity();
    assertEquals(TTAuthActivity.class.getName(), toTiktok.getComponent().getClassName());
    ActivityController<TTAuthActivity> tiktok =
        Robolectric.buildActivity(TTAuthActivity.class, toTiktok).setup();
    // TikTok's answer (the stand-in approves) goes to the activity that asked, on top: Android
    // hands it over as a new intent.
    Intent granted = StandIn.nextStartedActivity();
    tiktok.newIntent(granted);

    JSONObject bind = new JSONObject((String) answer.value());
    assertEquals(granted.getData().getQueryParameter("code"), bind.getString("code"));
    assertEquals("https://auth.example/index/index/authLoginTictok", bind.getString("redirect_uri"));
    assertFalse(bind.getString("code_verifier").isEmpty());
  }
}
