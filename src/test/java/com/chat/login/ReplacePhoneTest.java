package com.chat.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import androidx.recyclerview.widget.RecyclerView;

import com.chat.app.FlutterSide;
import com.chat.app.StandIn;
import com.chat.flutterlib.MFlutterBoostActivity;
import com.chat.login.bean.CountryCodeBean;
import com.chat.login.ui.areacode.AreaCodeDialogActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * J22 replace phone: the Flutter settings page asks com.df/loginSet for "replacePhone"; the
 * area-code picker of the login screens opens and the picked code is the answer.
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
}
