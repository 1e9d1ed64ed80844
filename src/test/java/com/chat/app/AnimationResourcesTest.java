package com.chat.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.NotificationManager;

import com.blankj.utilcode.util.SPUtils;
import com.chat.app.launcher.LauncherActivity;
import com.chat.base.InitService;
import com.chat.base.constant.Constants;
import com.chat.standin.server.StandInStore;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The animation resource packages are fetched and downloaded once the user is in, the
 * Flutter pages read them through com.df/chatRoom, and the beauty resource version is checked
 * after the launch.
 */
@RunWith(RobolectricTestRunner.class)
public class AnimationResourcesTest {

  private static int files(File dir) {
    File[] files = dir.listFiles();
    return files == null ? 0 : files.length;
  }

  @Test
  public void theMainScreenDownloadsStalePackagesAndFlutterReadsTheList() throws Exception {
    StandIn.pointApp();
    FlutterSide.saveLoggedInUser();
    StandInStore store = StandIn.server.store();
    // A package whose name would put its files outside the gift folder is not downloaded.
    store.addResourcePackage("../outside", "3", "1", 3, 1);

    Robolectric.buildActivity(MainActivity.class).setup();
    File levelUp = new File(Constants.giftDir, "level_up");
    StandIn.await("level_up to be downloaded", () -> "1".equals(SPUtils.getInstance().getString("gift_level_up")));
    assertEquals(2, files(levelUp));
    // Gift animations (type 1) are left to the room pages: not downloaded.
    assertFalse(new File(Constants.giftDir, "rose_fly").exists());
    assertFalse(new File(Constants.giftDir, "../outside").exists());

    FlutterSide chatRoom = new FlutterSide("com.df/chatRoom");
    // The list this start fetched (with the package added above) is saved for the Flutter pages.
    StandIn.await("the list to be saved",
        () -> String.valueOf(chatRoom.call("getAllAnimation", null).value()).contains("../outside"));
    JSONArray animations = new JSONObject((String) chatRoom.call("getAllAnimation", null).value())
        .getJSONArray("animations");
    assertEquals(3, animations.length());
    JSONObject video = new JSONObject((String) chatRoom.call("getVideoUrl", Map.of("gAlias", "rose_fly")).value());
    assertEquals(StandIn.server.httpUrl() + "files/resources/rose_fly_1.zip", video.getString("url"));
    assertEquals("-1", new JSONObject((String) chatRoom.call("getVideoUrl", Map.of("gAlias", "nothing")).value())
        .getString("code"));
  }

  @Test
  public void aPackageListedAfterFiveFailedDownloadsIsStillDownloaded() {
    StandIn.pointApp();
    FlutterSide.saveLoggedInUser();
    StandInStore store = StandIn.server.store();
    // Five packages whose files the server has lost, then level_up again, now last in the list.
    for (int i = 0; i < 5; i++) {
      store.putFile(store.addResourcePackage("lost_" + i, "3", "1", 1, 1).path, null);
    }
    store.addResourcePackage("level_up", "3", "1", 1, 2);

    try {
      Robolectric.buildActivity(MainActivity.class).setup();
      StandIn.await("level_up to be downloaded", () -> "1".equals(SPUtils.getInstance().getString("gift_level_up")));
      assertEquals(2, files(new File(Constants.giftDir, "level_up")));
    } finally {
      for (int i = 0; i < 5; i++) {
        store.withdrawResourcePackage("lost_" + i);
      }
    }
  }

  @Test
  public void theLaunchFindsTheBeautyResourceVersionAndAnOlderOneStale() throws Exception {
    Application app = StandIn.pointApp();
    // The app logs for testers only (a nickname starting "chat_"), as set up when the process
    // starts: that set-up (it ends with the notification channel) is run again for this tester.
    FlutterSide.saveLoggedInUser("chat_tester");
    NotificationManager notifications = app.getSystemService(NotificationManager.class);
    StandIn.await("the start-up set-up", () -> notifications.getNotificationChannel("chat") != null);
    new InitService(app).configureLogger();
    File beauty = new File(app.getExternalFilesDir("assets"), "beauty_resource");
    beauty.mkdirs();
    File version = new File(beauty, "version.json");

    Files.writeString(version.toPath(), "{\"resource_version\":4}");
    Robolectric.buildActivity(LauncherActivity.class).setup();
    StandIn.nextStartedActivity();
    StandIn.await("the check", () -> logged("local->4"));
    assertFalse(logged("need delete"));

    Files.writeString(version.toPath(), "{\"resource_version\":3}");
    Robolectric.buildActivity(LauncherActivity.class).setup();
    StandIn.await("the check", () -> logged("local version is too low"));
  }

  private static boolean logged(String text) {
    return ShadowLog.getLogsForTag("BeautyAssist").stream().anyMatch(log -> log.msg.contains(text));
  }
}
