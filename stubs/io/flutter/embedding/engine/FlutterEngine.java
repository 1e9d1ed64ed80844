// Stand-in for Flutter's embedding (io.flutter): one Flutter engine. No Dart VM runs here; the
// engine holds its messenger (DartExecutor), its platform views controller and its plug-ins, so
// the app's plug-ins are attached and answer channel calls in-process, and the activity the
// containers show it in (getActivityControlSurface) reaches the ActivityAware plug-ins.
package io.flutter.embedding.engine;

import android.content.Context;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.embedding.engine.loader.FlutterLoader;
import io.flutter.embedding.engine.plugins.PluginRegistry;
import io.flutter.embedding.engine.plugins.activity.ActivityControlSurface;
import io.flutter.plugin.platform.PlatformViewsController;

public class FlutterEngine {
    private final DartExecutor dartExecutor = new DartExecutor();
    private final PlatformViewsController platformViewsController;
    private final FlutterEngineConnectionRegistry pluginRegistry;

    /**
     * flutterLoader, flutterJNI, dartVmArgs and the two flags only matter to a native engine and
     * are not used; a null controller gets a new PlatformViewsController.
     */
    public FlutterEngine(Context context, FlutterLoader flutterLoader, FlutterJNI flutterJNI,
                         PlatformViewsController platformViewsController, String[] dartVmArgs,
                         boolean automaticallyRegisterPlugins, boolean waitForRestorationData) {
        this.platformViewsController = platformViewsController != null
                ? platformViewsController : new PlatformViewsController();
        Context appContext = context.getApplicationContext();
        this.platformViewsController.attach(appContext != null ? appContext : context, dartExecutor);
        this.pluginRegistry = new FlutterEngineConnectionRegistry(
                appContext != null ? appContext : context, this);
    }

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }

    public PluginRegistry getPlugins() {
        return pluginRegistry;
    }

    public ActivityControlSurface getActivityControlSurface() {
        return pluginRegistry;
    }

    public PlatformViewsController getPlatformViewsController() {
        return platformViewsController;
    }
}
