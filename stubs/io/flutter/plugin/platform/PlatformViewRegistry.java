// Stand-in for Flutter's embedding (io.flutter): where plug-ins register their platform view
// factories by view type.
package io.flutter.plugin.platform;

public interface PlatformViewRegistry {
    /** Returns false (and keeps the first one) when the view type already has a factory. */
    boolean registerViewFactory(String viewTypeId, PlatformViewFactory factory);
}
