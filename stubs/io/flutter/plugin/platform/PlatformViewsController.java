// Stand-in for Flutter's embedding (io.flutter): manages an engine's platform views and the
// FlutterView they are placed in. It holds the view factories plug-ins register and the view it is
// attached to; nothing is rendered. Dart asks for platform views on the engine's
// "flutter/platform_views" channel: "create" {id, viewType, params} makes the view with the
// factory of viewType (params reach the factory as sent, since messages pass unencoded here) and
// adds it to the attached FlutterView; "dispose" {id} disposes of it. An unknown view type or a
// taken id is answered with an error.
package io.flutter.plugin.platform;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

import io.flutter.embedding.android.FlutterView;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public class PlatformViewsController {
    private final Map<String, PlatformViewFactory> factories = new HashMap<>();
    private final Map<Integer, PlatformView> views = new HashMap<>();
    private final PlatformViewRegistry registry = new PlatformViewRegistry() {
        @Override
        public boolean registerViewFactory(String viewTypeId, PlatformViewFactory factory) {
            synchronized (factories) {
                if (factories.containsKey(viewTypeId)) {
                    return false;
                }
                factories.put(viewTypeId, factory);
                return true;
            }
        }
    };
    private FlutterView flutterView;
    private Context context;

    public PlatformViewsController() {
    }

    public PlatformViewRegistry getRegistry() {
        return registry;
    }

    /** Connects to the engine: its context and the messenger Dart's requests come through. */
    public void attach(Context context, BinaryMessenger messenger) {
        this.context = context;
        new MethodChannel(messenger, "flutter/platform_views").setMethodCallHandler(this::onMethodCall);
    }

    public void attachToView(FlutterView newFlutterView) {
        flutterView = newFlutterView;
    }

    public void detachFromView() {
        flutterView = null;
    }

    /** The view of the platform view with that id, or null. */
    public View getPlatformViewById(int viewId) {
        PlatformView view = views.get(viewId);
        return view == null ? null : view.getView();
    }

    private void onMethodCall(MethodCall call, MethodChannel.Result result) {
        Integer id = call.arguments instanceof Integer ? (Integer) call.arguments : call.<Integer>argument("id");
        if (id == null) {
            result.error("error", "no view id", null);
        } else if ("create".equals(call.method)) {
            PlatformViewFactory factory;
            synchronized (factories) {
                factory = factories.get(call.<String>argument("viewType"));
            }
            if (factory == null || views.containsKey(id)) {
                result.error("error", factory == null ? "unknown view type" : "view id taken", null);
                return;
            }
            PlatformView view = factory.create(flutterView != null ? flutterView.getContext() : context, id,
                    call.argument("params"));
            views.put(id, view);
            View androidView = view.getView();
            if (flutterView != null && androidView.getParent() == null) {
                flutterView.addView(androidView);
            }
            result.success(null);
        } else if ("dispose".equals(call.method)) {
            PlatformView view = views.remove(id);
            if (view == null) {
                result.error("error", "no such view", null);
                return;
            }
            View androidView = view.getView();
            if (androidView.getParent() instanceof ViewGroup) {
                ((ViewGroup) androidView.getParent()).removeView(androidView);
            }
            view.dispose();
            result.success(null);
        } else {
            result.notImplemented();
        }
    }
}
