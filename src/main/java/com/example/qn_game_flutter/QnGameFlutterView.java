/*
 * Implements one native view per Dart view id: a black FrameLayout that the SDK draws the game
 * into, and its own channel named "qn_game_flutter_view_" plus the id. Dart calls go through
 * onMethodCall to handleMethod, which either calls the SDK directly or uses a handler that checks
 * arguments. openGame builds a new adapter whose SDK callbacks become channel events, sent by
 * sendEvent on the UI thread. dispose removes the handler and then closes the game.
 */
package com.example.qn_game_flutter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.platform.PlatformView;

import java.util.Map;

import net.syrodex.sdk.SyroDexSDK;

public class QnGameFlutterView implements PlatformView, MethodChannel.MethodCallHandler {
  public final FrameLayout container;
  public final MethodChannel channel;
  public final Context context;
  /**
   * Set once by the factory and possibly null; then openGame refuses and events are posted through
   * the container.
   */
  public final Activity activity;
  /**
   * Replaced on each openGame, so SDK callbacks always go to the adapter passed in the latest
   * open.
   */
  public net.syrodex.sdk.SyroDexApiExtended adapter;

  public QnGameFlutterView(Context context, Activity activity, int id, BinaryMessenger messenger, Map<String, Object> creationParams) {
    this.context = context;
    this.activity = activity;

    // Create container
    container = new FrameLayout(context);
    container.setBackgroundColor(Color.BLACK);

    // Setup Method Channel
    channel = new MethodChannel(messenger, "qn_game_flutter_view_" + id);
    channel.setMethodCallHandler(this);
  }

  @Override
  public View getView() {
    return container;
  }

  @Override
  public void dispose() {
    channel.setMethodCallHandler(null);
    // Closes the game even when Dart never asked to, with any failure only logged.
    closeGameQuietly();
  }

  public void closeGameQuietly() {
    // Only Exception is caught, so an Error from the SDK still leaves this method.
    try {
      SyroDexSDK.closeGame();
    } catch (Exception e) {
      Log.e("QnGameFlutterView", "Error closing game", e);
    }
  }

  @Override
  public void onMethodCall(MethodCall call, MethodChannel.Result result) {
    // Exceptions thrown by a handler are logged and answered as an error here; handlers that
    // catch their own errors answer through result.
    try {
      handleMethod(call, result);
    } catch (Exception e) {
      Log.e("QnGameFlutterView", "Error handling method " + call.method, e);
      result.error("METHOD_ERROR", e.getMessage(), null);
    }
  }

  public void handleMethod(MethodCall call, MethodChannel.Result result) {
    switch (call.method) {
      case "openGame":
        handleOpenGame(call, result);
        break;
      case "closeRoom":
        // Direct SDK calls like this are not wrapped; a thrown Exception is caught in onMethodCall
        // and returned as METHOD_ERROR.
        SyroDexSDK.closeRoom();
        result.success(null);
        break;
      case "sound":
        handleSound(call, result);
        break;
      case "music":
        handleMusic(call, result);
        break;
      case "joinMicrophone":
        SyroDexSDK.joinMicrophone();
        result.success(null);
        break;
      case "leaveMicrophone":
        SyroDexSDK.leaveMicrophone();
        result.success(null);
        break;
      case "help":
        SyroDexSDK.help();
        result.success(null);
        break;
      case "updateCoin":
        SyroDexSDK.updateCoin();
        result.success(null);
        break;
      default:
        result.notImplemented();
        break;
    }
  }

  public final void handleOpenGame(MethodCall call, MethodChannel.Result result) {
    Boolean activeGame = call.argument("activeGame");
    Integer gameId = call.argument("gameId");
    String model = call.argument("model");

    if (activeGame == null || gameId == null || model == null) {
      result.error("INVALID_ARGUMENTS", "Invalid arguments for openGame", null);
      return;
    }

    // Checked after the arguments, so bad arguments are reported first even without an activity.
    if (activity == null) {
      result.error("NO_ACTIVITY", "Activity is null, cannot open game", null);
      return;
    }

    // A fresh adapter per open means callbacks reach this view and not an adapter from an earlier
    // game.
    createAdapter();

    try {
        // Passing container makes the SDK place the game inside this platform view.
        SyroDexSDK.openGame(activeGame, activity, gameId, model, adapter, container);
        result.success(null);
    } catch (Exception e) {
        result.error("OPEN_GAME_ERROR", e.getMessage(), null);
    }
  }

  public final void handleSound(MethodCall call, MethodChannel.Result result) {
    // Dart doubles decode as Double; a missing volume or an SDK error still answers success, and
    // the error is only logged.
    Double volume = call.argument("volume");
    if (volume != null) {
        try {
            SyroDexSDK.sound(volume.floatValue());
        } catch (Exception e) {
             Log.e("QnGameFlutterView", "Error playing sound", e);
        }
    }
    result.success(null);
  }

  public final void handleMusic(MethodCall call, MethodChannel.Result result) {
    Double volume = call.argument("volume");
    if (volume != null) {
        try {
            SyroDexSDK.music(volume.floatValue());
        } catch (Exception e) {
             Log.e("QnGameFlutterView", "Error playing music", e);
        }
    }
    result.success(null);
  }

  public final void createAdapter() {
    adapter = new net.syrodex.sdk.SyroDexApiExtended() {
      @Override
      public void onLoadComplete() {
        sendEvent("onLoadComplete", null);
      }

      @Override
      public void loadGameProgress(float progress) {
        // The float is boxed and the codec sends it to Dart as a double.
        sendEvent("onLoadProgress", progress);
      }

      @Override
      public void closeGame() {
        // When the SDK asks to close, the game is closed here first and then Dart is told with
        // onCloseGame.
        closeGameQuietly();
        sendEvent("onCloseGame", null);
      }

      @Override
      public void pay() {
        sendEvent("onPay", null);
      }

      @Override
      public void onCloseRoomComplete() {
        sendEvent("onCloseRoomComplete", null);
      }

      @Override
      public void sound(double left, double right) {
        // A double array reaches Dart as a Float64List ordered [left, right].
        sendEvent("onSound", new double[]{left, right});
      }

      @Override
      public void onHelp() {
        sendEvent("onHelp", null);
      }

      @Override
      public void onReady() {
        sendEvent("onReady", null);
      }

      @Override
      public void onSitDown() {
        sendEvent("onSitDown", null);
      }

      @Override
      public void onSitDownFailed() {
        sendEvent("onSitDownFailed", null);
      }

      @Override
      public void onStandUp() {
        sendEvent("onStandUp", null);
      }

      @Override
      public void onNotLeave() {
        sendEvent("onNotLeave", null);
      }
    };
  }

  /**
   * invokeMethod must run on the platform thread, so each event hops there; no reply callback is
   * given, so Dart answers are ignored.
   */
  public final void sendEvent(final String method, final Object arguments) {
    if (activity != null) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                channel.invokeMethod(method, arguments);
            }
        });
    } else {
         // Fallback when no activity is available
        container.post(new Runnable() {
            @Override
            public void run() {
                channel.invokeMethod(method, arguments);
            }
        });
    }
  }
}
