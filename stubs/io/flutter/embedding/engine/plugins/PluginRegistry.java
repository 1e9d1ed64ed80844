// Stand-in for Flutter's embedding (io.flutter): the plug-ins of one engine.
package io.flutter.embedding.engine.plugins;

public interface PluginRegistry {
    /** Adds the plug-in and attaches it to the engine (onAttachedToEngine). */
    void add(FlutterPlugin plugin);
}
