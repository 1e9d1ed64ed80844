package com.chat.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import androidx.recyclerview.widget.RecyclerView;

import com.chat.app.StandIn;
import com.chat.flutterlib.MFlutterBoostActivity;
import com.chat.login.bean.CountryCodeBean;
import com.chat.login.ui.areacode.AreaCodeDialogActivity;
import com.idlefish.flutterboost.FlutterBoost;

import io.flutter.plugin.common.MethodChannel;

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
    AccountScreens.saveLoggedInUser();
    Robolectric.buildActivity(MFlutterBoostActivity.class).setup();
    Object[] answer = new Object[1];

    // The Dart side of the settings page.
    new MethodChannel(FlutterBoost.instance().getEngine().getDartExecutor(), "com.df/loginSet")
        .invokeMethod("replacePhone", null, new MethodChannel.Result() {
          @Override
          public void success(Object result) {
            answer[0] = result;
          }

          @Override
          public void error(String code, String message, Object details) {
            answer[0] = "error " + code;
          }

          @Override
          public void notImplemented() {
            answer[0] = "not implemented";
          }
        });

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

    assertEquals("{\"code\":\"44\"}", answer[0]);
    assertFalse(picker.isShowing());
  }
}
