package com.chat.app;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import com.chat.base.bean.UserInfoEntity;
import com.chat.base.util.LoginUtils;
import com.chat.standin.server.StandInStore;
import com.google.gson.Gson;
import com.idlefish.flutterboost.FlutterBoost;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.shadows.ShadowDialog;

/**
 * The Dart side of one channel of the app's Flutter engine (FlutterBoost's): calls the app's
 * plug-in as Dart would, and keeps the calls the app makes to Dart on the channel.
 */
public final class FlutterSide {
  private final MethodChannel channel;
  private final List<MethodCall> received = new ArrayList<>();

  public FlutterSide(String name) {
    channel = new MethodChannel(FlutterBoost.instance().getEngine().getDartExecutor(), name);
    channel.setMethodCallHandler((call, result) -> {
      synchronized (received) {
        received.add(call);
      }
      result.success(null);
    });
  }

  /** Calls method; the answer may come later. */
  public Answer call(String method, Object arguments) {
    Answer answer = new Answer();
    channel.invokeMethod(method, arguments, answer);
    return answer;
  }

  /** The arguments of the next call of method the app makes to Dart, waited for. */
  public Object received(String method) {
    Object[] args = new Object[1];
    StandIn.await("the app to call " + method, () -> {
      synchronized (received) {
        for (MethodCall call : received) {
          if (call.method.equals(method)) {
            received.remove(call);
            args[0] = call.arguments;
            return true;
          }
        }
        return false;
      }
    });
    return args[0];
  }

  /** Whether the app has called method (and it was not taken by received). */
  public boolean wasCalled(String method) {
    synchronized (received) {
      return received.stream().anyMatch(call -> call.method.equals(method));
    }
  }

  /** One answer to a call. */
  public static final class Answer implements MethodChannel.Result {
    private volatile boolean done;
    private volatile Object value;
    private volatile String errorCode;

    @Override
    public void success(Object result) {
      value = result;
      done = true;
    }

    @Override
    public void error(String code, String message, Object details) {
      errorCode = code;
      done = true;
    }

    @Override
    public void notImplemented() {
      errorCode = "notImplemented";
      done = true;
    }

    /** The value answered, waited for; fails when the call was answered with an error. */
    public Object value() {
      StandIn.await("an answer", () -> done);
      if (errorCode != null) {
        throw new AssertionError("answered with error " + errorCode);
      }
      return value;
    }

    /** The error code answered, waited for (null when answered with a value). */
    public String errorCode() {
      StandIn.await("an answer", () -> done);
      return errorCode;
    }

    public boolean isDone() {
      return done;
    }
  }

  /**
   * A user of the stand-in server with a profile, logged in (a session of the store) and saved as
   * the login screens save it.
   */
  public static StandInStore.User saveLoggedInUser() {
    return saveLoggedInUser(null);
  }

  /** The same, with that nickname (null: the server's default). */
  public static StandInStore.User saveLoggedInUser(String nickname) {
    StandInStore store = StandIn.server.store();
    StandInStore.User user = store.createUser("86", "137" + System.nanoTime() % 100_000_000L, "");
    if (nickname != null) {
      user.nickname = nickname;
    }
    user.sex = "1";
    user.newUser = false;
    String[] session = store.openSession(user);
    LoginUtils.saveUserInfo(new Gson().fromJson("{\"uid\":" + user.uid + ",\"nickname\":\"" + user.nickname
        + "\",\"sex\":\"1\",\"mobile\":\"" + user.mobile + "\",\"token\":\"" + session[0] + "\",\"chat_token\":\""
        + session[1] + "\",\"is_new_user\":0}", UserInfoEntity.class));
    return user;
  }

  /** The popup of that class shown in a dialog, waited for. */
  public static <T extends View> T shownPopup(Class<T> type) {
    Object[] found = new Object[1];
    StandIn.await("a " + type.getSimpleName(), () -> {
      for (Dialog dialog : ShadowDialog.getShownDialogs()) {
        View view = dialog.isShowing() ? find(dialog.getWindow().getDecorView(), type) : null;
        if (view != null) {
          found[0] = view;
          return true;
        }
      }
      return false;
    });
    return type.cast(found[0]);
  }

  public static View find(View view, Class<?> type) {
    if (type.isInstance(view)) {
      return view;
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        View found = find(((ViewGroup) view).getChildAt(i), type);
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }
}
