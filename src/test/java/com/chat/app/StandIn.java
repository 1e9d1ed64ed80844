package com.chat.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import org.robolectric.RuntimeEnvironment;

import com.amazonaws.services.s3.AmazonS3Client;
import com.chat.base.constant.Constants;
import com.chat.base.ktx.AppScope;
import com.chat.base.net.ApiHelper;
import com.chat.base.util.SPUtils;
import com.chat.standin.server.StandInServer;
import com.facebook.FacebookSdk;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;
import sun.misc.Unsafe;
import unnamed.ConfigUpdater;
import unnamed.PrefsStore;

/**
 * The stand-in server for the tests (one per JVM, as the app's network layer is built once per
 * process), and the app pointed at it by its own settings: the hosts in the default preferences,
 * read by ApiHelper.changeEnvironment.
 */
public final class StandIn {
  public static final StandInServer server = new StandInServer();

  static {
    server.start(0);
    // The stand-in AWS SDK's S3 (uploads, J16/J31/J32) is this server too.
    System.setProperty(AmazonS3Client.ENDPOINT_PROPERTY, server.httpUrl() + "s3");
  }

  /** Constants' non-final fields (folders) as a new process has them; the launcher sets them. */
  private static final Map<Field, Object> PROCESS_CONSTANTS = new HashMap<>();

  static {
    try {
      for (Field field : Constants.class.getDeclaredFields()) {
        if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())) {
          field.setAccessible(true);
          PROCESS_CONSTANTS.put(field, field.get(null));
        }
      }
    } catch (IllegalAccessException e) {
      throw new AssertionError(e);
    }
  }

  private StandIn() {
  }

  /**
   * Points this test's application at the server. Each test has its own application while
   * process-wide state outlives it, so each starts as a new process would: SPUtils' cached
   * preferences are dropped, AppScope gets a live scope (Robolectric ends each application with
   * onTerminate, where BaseApp cancels it for good), and ARouter (set up once per process) is
   * handed this application to start activities from; the folders in Constants that a launch
   * points at its application's are unset again.
   */
  public static Application pointApp() {
    SPUtils.instanceCache.clear();
    try {
      for (Map.Entry<Field, Object> e : PROCESS_CONSTANTS.entrySet()) {
        e.getKey().set(null, e.getValue());
      }
    } catch (IllegalAccessException e) {
      throw new AssertionError(e);
    }
    setStatic(AppScope.class, "scope",
        CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null).plus(Dispatchers.getDefault())));
    Application app = RuntimeEnvironment.getApplication();
    setStatic("com.alibaba.android.arouter.launcher._ARouter", "mContext", app);
    // What the manifest's FacebookInitProvider does at a device's start; Robolectric starts no
    // content provider. The login screens need an initialised SDK.
    if (!FacebookSdk.isInitialized()) {
      FacebookSdk.sdkInitialize(app);
    }
    PreferenceManager.getDefaultSharedPreferences(app).edit()
        .putString(ApiHelper.KEY_DOMAIN, server.httpUrl())
        .putString(ApiHelper.KEY_IM_DOMAIN, server.httpUrl())
        .putString(ApiHelper.KEY_SOCKET_DOMAIN, server.socketUrl())
        .commit();
    ApiHelper.changeEnvironment(app);
    // The SyroDex web game SDK's config server (ConfigUpdater reads its "serverUrl").
    PrefsStore.saveString(app, ConfigUpdater.KEY_SERVER_URL, server.syroDexUrl());
    return app;
  }

  private static void setStatic(String className, String fieldName, Object value) {
    try {
      Field field = Class.forName(className).getDeclaredField(fieldName);
      field.setAccessible(true);
      field.set(null, value);
    } catch (ReflectiveOperationException e) {
      throw new AssertionError(e);
    }
  }

  /** A static final field (AppScope.scope) can only be replaced through Unsafe. */
  private static void setStatic(Class<?> owner, String fieldName, Object value) {
    try {
      Field theUnsafe = Unsafe.class.getDeclaredField("theUnsafe");
      theUnsafe.setAccessible(true);
      Unsafe unsafe = (Unsafe) theUnsafe.get(null);
      Field field = owner.getField(fieldName);
      unsafe.putObject(unsafe.staticFieldBase(field), unsafe.staticFieldOffset(field), value);
    } catch (ReflectiveOperationException e) {
      throw new AssertionError(e);
    }
  }

  /** Runs the main looper until the condition holds (requests run on other threads). */
  public static void await(String what, BooleanSupplier condition) {
    long end = System.currentTimeMillis() + 15_000;
    while (!condition.getAsBoolean()) {
      if (System.currentTimeMillis() > end) {
        throw new AssertionError("timed out waiting for " + what);
      }
      shadowOf(Looper.getMainLooper()).idle();
      try {
        Thread.sleep(20);
      } catch (InterruptedException e) {
        throw new AssertionError(e);
      }
    }
  }

  /** The next activity the app starts, waited for. */
  public static Intent nextStartedActivity() {
    Application app = RuntimeEnvironment.getApplication();
    Intent[] next = new Intent[1];
    await("an activity to start", () -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
    return next[0];
  }
}
