// Stand-in for Flutter's embedding (io.flutter): the plug-ins added to one engine. Each plug-in is
// attached at once with a binding that carries the engine's context, messenger and platform view
// registry; ActivityAware plug-ins also get the activity attached to the engine (now, if one is,
// and whenever one is attached later).
package io.flutter.embedding.engine;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.PluginRegistry;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityControlSurface;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;

final class FlutterEngineConnectionRegistry implements PluginRegistry, ActivityControlSurface {
    private final FlutterPlugin.FlutterPluginBinding binding;
    private final List<FlutterPlugin> plugins = new ArrayList<>();
    private Activity activity;

    FlutterEngineConnectionRegistry(Context applicationContext, FlutterEngine engine) {
        binding = new FlutterPlugin.FlutterPluginBinding(applicationContext, engine.getDartExecutor(),
                engine.getPlatformViewsController().getRegistry());
    }

    @Override
    public void add(FlutterPlugin plugin) {
        plugins.add(plugin);
        plugin.onAttachedToEngine(binding);
        if (activity != null && plugin instanceof ActivityAware) {
            ((ActivityAware) plugin).onAttachedToActivity(activityBinding(activity));
        }
    }

    @Override
    public void attachToActivity(Activity newActivity) {
        if (newActivity == activity) {
            return;
        }
        detachFromActivity();
        activity = newActivity;
        ActivityPluginBinding activityBinding = activityBinding(newActivity);
        for (FlutterPlugin plugin : plugins) {
            if (plugin instanceof ActivityAware) {
                ((ActivityAware) plugin).onAttachedToActivity(activityBinding);
            }
        }
    }

    @Override
    public void detachFromActivity() {
        if (activity == null) {
            return;
        }
        activity = null;
        for (FlutterPlugin plugin : plugins) {
            if (plugin instanceof ActivityAware) {
                ((ActivityAware) plugin).onDetachedFromActivity();
            }
        }
    }

    private static ActivityPluginBinding activityBinding(Activity activity) {
        return () -> activity;
    }
}
