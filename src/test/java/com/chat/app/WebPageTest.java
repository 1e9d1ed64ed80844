package com.chat.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.chat.base.util.LoginUtils;
import com.chat.base.web.HSBridge;
import com.chat.base.web.HtmlActivity;
import com.chat.base.widget.MWebView;
import com.chat.flutterlib.MFlutterBoostActivity;
import com.chat.standin.server.StandInStore;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * An in-app web page loads its address with the user's login, and the page's bridge calls
 * (made on the WebView's own thread, as its JavaScript makes them) reach the app.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest {

  @Test
  public void aPageLoadsWithTheLoginAndItsBridgeCallsSetTheTitleAndOpenRecharge() throws Exception {
    StandIn.pointApp();
    StandInStore.User user = FlutterSide.saveLoggedInUser();
    String url = StandIn.server.httpUrl() + "h5/help.html";
    HtmlActivity page = Robolectric.buildActivity(HtmlActivity.class,
        new Intent(RuntimeEnvironment.getApplication(), HtmlActivity.class).putExtra("url", url).putExtra("title", "Help"))
        .setup().get();
    MWebView web = page.getMBinding().webView;
    assertEquals("Help", page.getMBinding().titleBar.getTitle().toString());
    String loaded = shadowOf(web).getLastLoadedUrl();
    assertTrue(loaded, loaded.startsWith(url + "?token=" + LoginUtils.getToken() + "&"));
    assertTrue(loaded, loaded.contains("&user_id=" + user.uid + "&"));

    HSBridge bridge = (HSBridge) shadowOf(web).getJavascriptInterface("HSBridge");
    fromPage(() -> bridge.setActivityWebSettingWithTitle(true, false, "Rules"));
    StandIn.await("the page's title", () -> "Rules".equals(page.getMBinding().titleBar.getTitle().toString()));

    fromPage(() -> bridge.recharge("{\"type\":\"diamond\"}"));
    Intent recharge = StandIn.nextStartedActivity();
    assertEquals(MFlutterBoostActivity.class.getName(), recharge.getComponent().getClassName());
    assertEquals("moneyPageVC", recharge.getStringExtra("url"));
    assertEquals("2", ((Map<?, ?>) recharge.getSerializableExtra("url_param")).get("type"));
  }

  /** A bridge call as the page makes it: on a thread of the WebView's, not the main thread. */
  private static void fromPage(Runnable call) throws InterruptedException {
    Thread thread = new Thread(call);
    thread.start();
    thread.join();
  }
}
