package com.chat.flutterlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cftech.gamelibrary.view.webview.CFGWebView;
import com.chat.app.FlutterSide;
import com.chat.app.MainActivity;
import com.chat.app.StandIn;
import com.chat.standin.server.StandInStore;
import com.idlefish.flutterboost.FlutterBoost;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.CachePaths;

/**
 * An in-room game (the xxgame view and the cftech game login) and a SyroDex web game
 * (qn_game_flutter and its view), as Flutter creates the views and calls the channels.
 */
@RunWith(RobolectricTestRunner.class)
public class GamesTest {

  /**
   * Sends Flutter's "create" call on the platform-views channel, then looks the view up by the
   * same id in the engine's controller; that id is also the one later per-view channel names use,
   * as with "qn_game_flutter_view_3" for id 3.
   */
  private static ViewGroup createView(int id, String type, Map<String, ?> params) {
    new FlutterSide("flutter/platform_views")
        .call("create", Map.of("id", id, "viewType", type, "params", params)).value();
    return (ViewGroup) FlutterBoost.instance().getEngine().getPlatformViewsController().getPlatformViewById(id);
  }

  @Test
  public void anInRoomGameOpensInItsViewOnceTheGameLoginIsSet() {
    StandIn.pointApp();
    StandInStore.User user = FlutterSide.saveLoggedInUser();
    // The view, with id 7 and 300 by 400, exists before any game call, so the child count below
    // starts from an empty view.
    ViewGroup gameView = createView(7, "xxgame", Map.of("width", 300.0, "height", 400.0));
    FlutterSide chatRoom = new FlutterSide("com.df/chatRoom");
    String gameUrl = StandIn.server.httpUrl() + "files/little_game/index.html";
    // The same open arguments are sent twice, so the only difference between the refused and the
    // accepted open is the login call made before each.
    Map<String, String> open = Map.of("gameId", "12", "gameUrl", gameUrl, "romoID", "20001");

    // Without the login code from the server the game service refuses the login: nothing opens.
    chatRoom.call("jlongGamelogin", Map.of("userId", String.valueOf(user.uid)));
    chatRoom.call("jlongGameOpenXX", open);
    assertEquals(0, gameView.getChildCount());

    // With the "code" key the login goes through, and the next open adds exactly one child: a
    // CFGWebView loading gameUrl.
    chatRoom.call("jlongGamelogin", Map.of("userId", String.valueOf(user.uid), "code", "login-code"));
    chatRoom.call("jlongGameOpenXX", open);
    assertEquals(1, gameView.getChildCount());
    CFGWebView game = (CFGWebView) gameView.getChildAt(0);
    assertEquals(gameUrl, shadowOf(game).getLastLoadedUrl());

    // Releasing with type "1" takes the game view out again, back to zero children.
    chatRoom.call("gameOverReleaseSource", Map.of("type", "1"));
    assertEquals(0, gameView.getChildCount());
  }

  @Test
  public void aWebGameOpensFromTheGameServiceConfigAfterTheSdkIsInitialised() throws Exception {
    StandIn.pointApp();
    StandInStore.User user = FlutterSide.saveLoggedInUser();
    Robolectric.buildActivity(MainActivity.class).setup();
    FlutterSide qnGame = new FlutterSide("qn_game_flutter");
    // The config arrives from the chatRoom channel as a JSON string; its appID, appKey, isTest and
    // isCacheGame fields feed both initialize calls below.
    JSONObject config = new JSONObject((String) new FlutterSide("com.df/chatRoom").call("getGameConfig", null).value());
    String appId = config.getString("appID");

    // The wrong key: the game lists' signs don't match it, so the SDK doesn't start.
    assertEquals("INITIALIZE_ERROR", qnGame.call("initialize", Map.of("appID", appId, "appKey", "wrong-key",
        "isTest", config.getBoolean("isTest"), "cacheGame", false)).errorCode());

    qnGame.call("initialize", Map.of("appID", appId, "appKey", config.getString("appKey"),
        "isTest", config.getBoolean("isTest"), "cacheGame", config.getBoolean("isCacheGame"))).value();
    assertEquals(List.of(Map.of("gameId", 1, "name", "Ludo")), qnGame.call("getGameList", null).value());
    // Caching finishes later, so the test waits for 1/game.js under the cache directory;
    // clearCache at the end is checked against this same file.
    StandIn.await("the games to be cached", () -> new File(CachePaths.cacheDir, "1/game.js").isFile());
    qnGame.call("setUserInfo", Map.of("uid", String.valueOf(user.uid), "token", user.nickname, "roomId", "",
        "lang", "en")).value();

    // Id 3 gives this view its own channel, "qn_game_flutter_view_3", used for openGame.
    ViewGroup view = createView(3, "qn_game_flutter_view", Map.of());
    new FlutterSide("qn_game_flutter_view_3")
        .call("openGame", Map.of("activeGame", false, "gameId", 1, "model", "half")).value();
    WebView game = (WebView) view.getChildAt(0);
    String url = shadowOf(game).getLastLoadedUrl();
    // The loaded URL must begin with page version 1 followed by gameId, model, appId and the
    // userId given to setUserInfo; startsWith leaves room for further query parameters.
    assertTrue(url, url.startsWith(StandIn.server.httpUrl() + "files/syrodex/games/1/index.html?v=1&gameId=1"
        + "&model=half&appId=" + appId + "&userId=" + user.uid));

    // The page's new version can't be had yet: the cached copy is served, and the next request
    // fetches the new version once the server has it.
    WebViewClient client = shadowOf(game).getWebViewClient();
    String page = StandIn.server.httpUrl() + "files/syrodex/games/1/index.html?v=2";
    // A null body stands for the version 2 page the server can't provide yet.
    StandIn.server.store().putFile("syrodex/games/1/index.html", null);
    // This first request's response is not checked; only the request after the server has the
    // version 2 bytes is.
    client.shouldInterceptRequest(game, page);
    StandIn.server.store().putFile("syrodex/games/1/index.html", "<!-- v2 -->".getBytes(StandardCharsets.UTF_8));
    // try-with-resources closes the served stream after it is read.
    try (InputStream served = client.shouldInterceptRequest(game, page).getData()) {
      assertEquals("<!-- v2 -->", new String(served.readAllBytes(), StandardCharsets.UTF_8));
    }

    // Clearing the cache deletes the game files, checked on the same game.js path awaited earlier.
    qnGame.call("clearCache", null).value();
    assertFalse(new File(CachePaths.cacheDir, "1/game.js").exists());
  }
}
