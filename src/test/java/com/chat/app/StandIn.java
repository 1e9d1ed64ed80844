package com.chat.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import com.amazonaws.services.s3.AmazonS3Client;
import com.chat.base.chatsocket.WebSocketManage;
import com.chat.base.constant.Constants;
import com.chat.base.ktx.AppScope;
import com.chat.base.net.ApiHelper;
import com.chat.base.util.SPUtils;
import com.chat.standin.server.StandInServer;
import com.facebook.FacebookSdk;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;
import okhttp3.OkHttpClient;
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
    // The stand-in AWS SDK's S3 (uploads) is this server too.
    System.setProperty(AmazonS3Client.ENDPOINT_PROPERTY, server.httpUrl() + "s3");
  }

  /** Constants' non-final fields (folders) as a new process has them; the launcher sets them. */
  private static final Map<Field, Object> PROCESS_CONSTANTS = new HashMap<>();
  /**
   * The external storage of the test that set Constants up (its folders lie under it; a new
   * process has them under its own).
   */
  private static final String PROCESS_STORAGE;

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
    PROCESS_STORAGE = new File(Constants.cacheDir).getParent();
  }

  private StandIn() {
  }

  /**
   * Points this test's application at the server. Each test has its own application while
   * process-wide state outlives it, so each starts as a new process would: what the previous
   * test's app had under way is let finish first; SPUtils' (the app's and utilcode's) cached
   * preferences and utilcode's disk caches are dropped, AppScope gets a live scope (Robolectric
   * ends each application with onTerminate, where BaseApp cancels it for good), and ARouter (set
   * up once per process) is handed this application to start activities from; the folders in
   * Constants that a launch points at its application's are set back to a new process's (under
   * this test's external storage), and the IM socket is closed. The host reports the free space
   * a device has on its data storage (Robolectric's StatFs reports 0 bytes for a path nobody
   * registered, where the launcher, finding the storage low, would close at once).
   */
  public static Application pointApp() {
    settlePreviousTest();
    ShadowStatFs.registerStats(Environment.getDataDirectory(), 8 * 1024 * 1024, 2 * 1024 * 1024, 2 * 1024 * 1024);
    SPUtils.instanceCache.clear();
    clearStaticMap("com.blankj.utilcode.util.SPUtils", "SP_UTILS_MAP");
    clearStaticMap("com.blankj.utilcode.util.CacheDiskUtils", "CACHE_MAP");
    try {
      for (Map.Entry<Field, Object> e : PROCESS_CONSTANTS.entrySet()) {
        Object value = e.getValue();
        if (value instanceof String && ((String) value).startsWith(PROCESS_STORAGE)) {
          value = Environment.getExternalStorageDirectory().getPath() + ((String) value).substring(PROCESS_STORAGE.length());
        }
        e.getKey().set(null, value);
      }
    } catch (IllegalAccessException e) {
      throw new AssertionError(e);
    }
    setStatic(AppScope.class, "scope",
        CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null).plus(Dispatchers.getDefault())));
    Application app = RuntimeEnvironment.getApplication();
    // A new install's cache is empty: what the previous test's late answers wrote there (the
    // resource list utilcode's disk cache keeps, say) goes.
    com.blankj.utilcode.util.FileUtils.deleteAllInDir(app.getCacheDir());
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
    // A new process has no socket: the previous test's (open, or waiting to reconnect, as its
    // user) is closed; it reads the socket host afresh.
    WebSocketManage.getInstance().closeConnect();
    WebSocketManage.getInstance().resetClient();
    // The SyroDex web game SDK's config server (ConfigUpdater reads its "serverUrl").
    PrefsStore.saveString(app, ConfigUpdater.KEY_SERVER_URL, server.syroDexUrl());
    return app;
  }

  /**
   * What the previous test's app still had under way (its requests, then their answers' work on
   * the main thread) runs to its end before this test's app is pointed at: otherwise it would run
   * during this test, against this test's settings and screens (a launcher's late app_start
   * saving its user as this test's login, its activity start taken for this test's). What it
   * showed (toasts) is dropped.
   */
  private static void settlePreviousTest() {
    long end = System.currentTimeMillis() + 15_000;
    while (appRequestsInFlight() && System.currentTimeMillis() < end) {
      idleFor(20);
    }
    idleFor(200);
    ShadowToast.reset();
  }

  /** Whether the app's HTTP clients (RetrofitEngine's, once made) have calls under way. */
  private static boolean appRequestsInFlight() {
    try {
      Class<?> engine = Class.forName("com.chat.base.net.RetrofitEngine");
      for (String name : new String[] {"okHttpClient$delegate", "okHttpNoInterceptorClient$delegate"}) {
        Field field = engine.getDeclaredField(name);
        field.setAccessible(true);
        kotlin.Lazy<?> client = (kotlin.Lazy<?>) field.get(null);
        if (client.isInitialized() && ((OkHttpClient) client.getValue()).dispatcher().runningCallsCount() > 0) {
          return true;
        }
      }
      return false;
    } catch (ReflectiveOperationException e) {
      throw new AssertionError(e);
    }
  }

  private static void clearStaticMap(String className, String fieldName) {
    try {
      Field field = Class.forName(className).getDeclaredField(fieldName);
      field.setAccessible(true);
      ((Map<?, ?>) field.get(null)).clear();
    } catch (ReflectiveOperationException e) {
      throw new AssertionError(e);
    }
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

  /** Runs the main looper for a while (background work settles). */
  public static void idleFor(long millis) {
    long end = System.currentTimeMillis() + millis;
    while (System.currentTimeMillis() < end) {
      shadowOf(Looper.getMainLooper()).idle();
      try {
        Thread.sleep(20);
      } catch (InterruptedException e) {
        throw new AssertionError(e);
      }
    }
  }

  /** The text of the latest toast, the app's own (ToastUtils: a text view) or a plain one; or null. */
  public static String latestToast() {
    Toast toast = ShadowToast.getLatestToast();
    View view = toast == null ? null : toast.getView();
    if (view instanceof ViewGroup) {
      view = view.findViewById(android.R.id.message);
    }
    if (view instanceof TextView) {
      return ((TextView) view).getText().toString();
    }
    return ShadowToast.getTextOfLatestToast();
  }

  /** The next activity the app starts, waited for. */
  public static Intent nextStartedActivity() {
    Application app = RuntimeEnvironment.getApplication();
    Intent[] next = new Intent[1];
    await("an activity to start", () -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
    return next[0];
  }
}
