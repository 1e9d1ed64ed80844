// Stand-in for FlutterBoost (com.idlefish.flutterboost): the hybrid-navigation layer between
// native pages and Flutter pages. setup builds one shared engine (no Dart VM runs; see
// io.flutter.embedding.engine.FlutterEngine), hands it to the callback, and tracks the current
// activity; open hands the page to the delegate.
package com.idlefish.flutterboost;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import io.flutter.embedding.android.FlutterEngineProvider;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterJNI;

public class FlutterBoost {
    private static final FlutterBoost INSTANCE = new FlutterBoost();

    private FlutterBoostDelegate delegate;
    private FlutterEngine engine;
    private Activity topActivity;
    private int appLifecycleState;

    private FlutterBoost() {
    }

    public static FlutterBoost instance() {
        return INSTANCE;
    }

    /** Called once the engine is made, with the engine, e.g. to add plug-ins. */
    public interface Callback {
        void onStart(FlutterEngine engine);
    }

    /**
     * Builds the engine (from options' provider, or a plain one), starts tracking the current
     * activity, then calls callback.onStart(engine).
     */
    public void setup(Application application, FlutterBoostDelegate delegate, Callback callback,
                      FlutterBoostSetupOptions options) {
        this.delegate = delegate;
        FlutterEngineProvider provider = options == null ? null : options.getFlutterEngineProvider();
        FlutterEngine created = provider == null ? null : provider.provideFlutterEngine(application);
        if (created == null) {
            created = new FlutterEngine(application, null, new FlutterJNI(), null, null, true, false);
        }
        this.engine = created;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                topActivity = activity;
            }

            @Override
            public void onActivityStarted(Activity activity) {
                topActivity = activity;
            }

            @Override
            public void onActivityResumed(Activity activity) {
                topActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (topActivity == activity) {
                    topActivity = null;
                }
            }
        });
        if (callback != null) {
            callback.onStart(created);
        }
    }

    /** The shared engine; null before setup. */
    public FlutterEngine getEngine() {
        return engine;
    }

    /** The activity most recently created, started or resumed, until it is destroyed. */
    public Activity currentActivity() {
        return topActivity;
    }

    /** Opens a Flutter page: the delegate's pushFlutterRoute gets the options. */
    public void open(FlutterBoostRouteOptions options) {
        if (delegate != null) {
            delegate.pushFlutterRoute(options);
        }
    }

    /**
     * Tells the Flutter side the app's lifecycle state (the app passes 1 = shown, 4 = hidden).
     * With no Dart side the state is only kept.
     */
    public void changeFlutterAppLifecycle(int state) {
        this.appLifecycleState = state;
    }
}
