package com.chat.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chat.app.dialog.ClearCacheDialog;
import com.chat.app.setting.SettingActivity;
import com.chat.app.setting.network.NetworkAnalysisActivity;
import com.chat.flutterlib.MFlutterBoostActivity;
import com.chat.im.ChatUsers;
import com.chat.standin.server.StandInStore;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The settings screen, opened from Flutter's "me" page: its rows open their Flutter pages
 * and the network check, and clearing the cache empties the cache folder. (The network check
 * itself asks fixed outside hosts, ip.900cha.com and google.cn, so it is not run here.)
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

  @Test
  public void theRowsOpenTheirPagesAndClearingTheCacheEmptiesItsFolder() throws Exception {
    Application app = StandIn.pointApp();
    StandInStore.User user = FlutterSide.saveLoggedInUser();
    // The file sits in a subfolder, so clearing shows as that folder vanishing while the cache
    // folder itself stays.
    File cached = new File(app.getCacheDir(), "images/photo.jpg");
    cached.getParentFile().mkdirs();
    // 2048 bytes is what row 7 shows as "2.00KB" (2048 / 1024 = 2).
    Files.write(cached.toPath(), new byte[2048]);
    new FlutterSide("com.df/homePageChannel").call("jumpMySetController", null);
    Intent open = StandIn.nextStartedActivity();
    assertEquals(SettingActivity.class.getName(), open.getComponent().getClassName());
    SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, open).setup().get();
    RecyclerView rows = settings.getMBinding().rvSetting;
    // The rows arrive after the looper runs, and the row indexes used below depend on there being
    // exactly nine.
    StandIn.await("the rows", () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 9);

    ChatUsers.row(rows, 0).performClick();
    Intent page = StandIn.nextStartedActivity();
    assertEquals(MFlutterBoostActivity.class.getName(), page.getComponent().getClassName());
    assertEquals("securitySetPage", page.getStringExtra("url"));
    // The security page gets the user's mobile as "phoneStr" in the url_param map.
    assertEquals(user.mobile, ((Map<?, ?>) page.getSerializableExtra("url_param")).get("phoneStr"));

    ChatUsers.row(rows, 6).performClick();
    assertEquals(NetworkAnalysisActivity.class.getName(), StandIn.nextStartedActivity().getComponent().getClassName());

    TextView size = ChatUsers.row(rows, 7).findViewById(R.id.tvItemContent);
    assertEquals("2.00KB", size.getText().toString());
    ChatUsers.row(rows, 7).performClick();
    ClearCacheDialog[] dialog = new ClearCacheDialog[1];
    // The dialog is a fragment whose view exists only once its transaction has run, so both are
    // awaited; the one-slot array carries it out of the lambda.
    StandIn.await("the clear-cache dialog", () -> (dialog[0] = (ClearCacheDialog) settings.getSupportFragmentManager()
        .getFragments().stream().filter(f -> f instanceof ClearCacheDialog).findFirst().orElse(null)) != null
        && dialog[0].getView() != null);
    dialog[0].getView().findViewById(R.id.tv_confirm).performClick();
    StandIn.await("the cache emptied", () -> !cached.getParentFile().exists());
    // Only the cache's contents go; the folder itself remains.
    assertTrue(app.getCacheDir().isDirectory());
    // The refreshed size is formatted "0.0B", not "0.00B".
    StandIn.await("the size shown again", () -> "0.0B".equals(
        ((TextView) ChatUsers.row(rows, 7).findViewById(R.id.tvItemContent)).getText().toString()));
  }
}
