// Stand-in for Flutter's embedding (io.flutter): installs deferred Dart components from the Play
// Store. Callers only hold a reference to it; no component is installed here.
package io.flutter.embedding.engine.deferredcomponents;

public class PlayStoreDeferredComponentManager {
}
