/*
 * Connects the "qn_game_flutter" method channel to the static calls of the game SDK. Attaching to
 * the engine creates the channel and registers the view factory, and the activity callbacks keep
 * the current Activity in both the plugin and the factory. onMethodCall sends each Dart call to a
 * handler that checks its arguments and answers through Result. Initialization is asynchronous:
 * the SDK listener sets the shared initialized flag and posts the answer to the main thread, and
 * handleCacheGame refuses to run until that flag is true. Game lists are turned into lists of maps
 * that the standard codec can send to Dart.
 */
package com.example.qn_game_flutter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import net.syrodex.sdk.SyroDexSDK;
import net.syrodex.sdk.SyroDexSDKListener;

public class QnGameFlutterPlugin implements FlutterPlugin, MethodChannel.MethodCallHandler, ActivityAware {
  
  public MethodChannel channel;
  public Context context;
  /**
   * The current host activity, or null between detach and reattach; it is passed to SDK init and
   * chosen first by postToMain.
   */
  public Activity activity;
  /**
   * Kept so that later activity changes reach the factory; views already built keep the activity
   * they were created with, because QnGameFlutterView stores it in a final field.
   */
  public QnGameFlutterViewFactory callbackManager;
  /**
   * Volatile because SDK listener callbacks write it while handleCacheGame reads it, and the two
   * may not run on the same thread.
   */
  public volatile boolean initialized = false;

  @Override
  public void onAttachedToActivity(ActivityPluginBinding binding) {
    activity = binding.getActivity();
    if (callbackManager != null) {
      callbackManager.setActivity(activity);
    }
  }

  @Override
  public void onAttachedToEngine(FlutterPlugin.FlutterPluginBinding flutterPluginBinding) {
    context = flutterPluginBinding.getApplicationContext();
    channel = new MethodChannel(flutterPluginBinding.getBinaryMessenger(), "qn_game_flutter");
    channel.setMethodCallHandler(this);

    // Register Platform View
    callbackManager = new QnGameFlutterViewFactory(flutterPluginBinding.getBinaryMessenger());
    // Dart must ask for this exact view type string to get a QnGameFlutterView.
    flutterPluginBinding.getPlatformViewRegistry().registerViewFactory("qn_game_flutter_view", callbackManager);
  }

  @Override
  public void onDetachedFromActivity() {
    activity = null;
    if (callbackManager != null) {
      callbackManager.setActivity(null);
    }
  }

  @Override
  public void onDetachedFromActivityForConfigChanges() {
    // During a configuration change the activity is restored later by
    // onReattachedToActivityForConfigChanges.
    activity = null;
    if (callbackManager != null) {
      callbackManager.setActivity(null);
    }
  }

  @Override
  public void onDetachedFromEngine(FlutterPlugin.FlutterPluginBinding binding) {
    // After this no further Dart calls reach this instance through the channel.
    channel.setMethodCallHandler(null);
  }

  @Override
  public void onMethodCall(MethodCall call, MethodChannel.Result result) {
    switch (call.method) {
      case "getPlatformVersion":
        result.success("Android " + android.os.Build.VERSION.RELEASE);
        break;
      case "initialize":
        handleInitialize(call, result);
        break;
      case "setUserInfo":
        handleSetUserInfo(call, result);
        break;
      case "cacheGame":
        handleCacheGame(call, result);
        break;
      case "getGameList":
        handleGetGameList(result);
        break;
      case "getActiveGameList":
        handleGetActiveGameList(result);
        break;
      case "clearCache":
        // Throwable is caught, not only Exception, so any SDK failure reaches Dart as SDK_ERROR
        // instead of escaping onMethodCall.
        try {
          SyroDexSDK.clearCache();
          result.success(null);
        } catch (Throwable e) {
          Log.e("QNGameFlutterPlugin", "Throwable in clearCache: " + e.getMessage());
          result.error("SDK_ERROR", "clearCache failed: " + e.getMessage(), null);
        }
        break;
      default:
        result.notImplemented();
        break;
    }
  }

  /**
   * All four arguments must be present; the result is answered later by a listener callback or at
   * once if init throws.
   */
  public final void handleInitialize(MethodCall call, MethodChannel.Result result) {
    String appId = call.argument("appID");
    String appKey = call.argument("appKey");
    Boolean isTest = call.argument("isTest");
    Boolean cacheGame = call.argument("cacheGame");

    if (appId == null || appKey == null || isTest == null || cacheGame == null) {
      result.error("INVALID_ARGS", "Invalid arguments", null);
      return;
    }

    // A one-element array lets the anonymous listener and its lambdas change a flag they share, so
    // only the first of success, failure or exception answers Result, which must be answered once.
    final boolean[] done = {false};
    SyroDexSDKListener listener = new SyroDexSDKListener() {
      @Override
      public void onInitComplete() {
        // The flag is set before the post, so a cacheGame call can pass the check even before Dart
        // receives the init reply.
        initialized = true;
        runOnMainThread(QnGameFlutterPlugin.this, () -> {
          if (done[0]) return;
          done[0] = true;
          result.success(null);
        });
      }

      @Override
      public void onInitFailed() {
        initialized = false;
        runOnMainThread(QnGameFlutterPlugin.this, () -> {
          if (done[0]) return;
          done[0] = true;
          result.error("INITIALIZE_ERROR", "SDK Initialization Failed", null);
        });
      }

      @Override
      public void onGameCacheProgress(boolean s, int gameId, float progress) {
        // Progress is not forwarded
      }

      @Override
      public void onGameCacheComplete(boolean s, int gameId) {
        // Completion is not forwarded
      }
    };

    try {
      SyroDexSDK.init(activity, appKey, appId, isTest, cacheGame, listener);
    } catch (Throwable e) {
      Log.e("QNGameFlutterPlugin", "Throwable in handleInitialize: " + e.getMessage());
      // If a listener reply was already sent and init then throws, the exception is only logged.
      if (!done[0]) {
        done[0] = true;
        result.error("INIT_EXCEPTION", "SDK Initialization Exception: " + e.getMessage(), null);
      }
    }
  }

  public final void handleSetUserInfo(MethodCall call, MethodChannel.Result result) {
    String uid = call.argument("uid");
    String token = call.argument("token");
    String roomId = call.argument("roomId");
    String lang = call.argument("lang");

    if (uid == null || token == null || roomId == null || lang == null) {
      result.error("INVALID_ARGS", "Invalid arguments", null);
      return;
    }
    // No initialized check and no try here; an SDK exception would leave onMethodCall without a
    // reply.
    SyroDexSDK.setUserInfo(uid, token, roomId, lang);
    result.success(null);
  }

  public final void handleCacheGame(MethodCall call, MethodChannel.Result result) {
    // This check comes before argument validation, so a call before init returns NOT_INITIALIZED
    // even when its arguments are bad.
    if (!initialized) {
      result.error("NOT_INITIALIZED", "SDK not initialized", null);
      return;
    }
    Boolean activeGame = call.argument("activeGame");
    java.util.List<Integer> gameIds = call.argument("gameIds");

    if (activeGame == null || gameIds == null) {
      result.error("INVALID_ARGS", "Invalid arguments", null);
      return;
    }

    try {
      SyroDexSDK.cacheGame(activeGame, gameIds);
      result.success(null);
    } catch (Throwable e) {
      Log.e("QNGameFlutterPlugin", "Throwable in handleCacheGame: " + e.getMessage());
      result.error("SDK_ERROR", "cacheGame failed: " + e.getMessage(), null);
    }
  }

  public final void handleGetGameList(MethodChannel.Result result) {
    // A null list from the SDK becomes an empty list for Dart; two games become [{gameId, name},
    // {gameId, name}].
    java.util.List<net.syrodex.sdk.QuantumGameInfo> list = net.syrodex.sdk.SyroDexSDK.getGameList();
    java.util.List<java.util.Map<String, Object>> res = new java.util.ArrayList<>();
    if (list != null) {
      for (net.syrodex.sdk.QuantumGameInfo g : list) {
        java.util.Map<String, Object> m = new java.util.HashMap<>();
        m.put("gameId", g.gameId);
        m.put("name", g.name);
        res.add(m);
      }
    }
    result.success(res);
  }

  public final void handleGetActiveGameList(MethodChannel.Result result) {
    // Same conversion as handleGetGameList, applied to the active game list.
    java.util.List<net.syrodex.sdk.QuantumGameInfo> list = net.syrodex.sdk.SyroDexSDK.getActiveGameList();
    java.util.List<java.util.Map<String, Object>> res = new java.util.ArrayList<>();
    if (list != null) {
      for (net.syrodex.sdk.QuantumGameInfo g : list) {
        java.util.Map<String, Object> m = new java.util.HashMap<>();
        m.put("gameId", g.gameId);
        m.put("name", g.name);
        res.add(m);
      }
    }
    result.success(res);
  }

  @Override
  public void onReattachedToActivityForConfigChanges(ActivityPluginBinding binding) {
    activity = binding.getActivity();
    if (callbackManager != null) {
      callbackManager.setActivity(activity);
    }
  }

  /**
   * runOnUiThread runs r at once if already on the UI thread, while the main-looper Handler always
   * queues it; both end on the main thread.
   */
  public final void postToMain(Runnable r) {
    if (activity != null) {
      activity.runOnUiThread(r);
    } else {
      new android.os.Handler(android.os.Looper.getMainLooper()).post(r);
    }
  }

  /**
   * Static entry point so listener lambdas can post through the plugin that created them.
   */
  public static void runOnMainThread(QnGameFlutterPlugin plugin, Runnable r) {
    plugin.postToMain(r);
  }
}
