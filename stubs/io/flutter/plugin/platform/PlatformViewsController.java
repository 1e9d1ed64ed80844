// Stand-in for Flutter's embedding (io.flutter): manages an engine's platform views and the
// FlutterView they are placed in. It holds the view factories plug-ins register and the view it is
// attached to; nothing is rendered.
package io.flutter.plugin.platform;

import java.util.HashMap;
import java.util.Map;

import io.flutter.embedding.android.FlutterView;

public class PlatformViewsController {
    private final Map<String, PlatformViewFactory> factories = new HashMap<>();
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

    public PlatformViewsController() {
    }

    public PlatformViewRegistry getRegistry() {
        return registry;
    }

    public void attachToView(FlutterView newFlutterView) {
        flutterView = newFlutterView;
    }

    public void detachFromView() {
        flutterView = null;
    }
}
