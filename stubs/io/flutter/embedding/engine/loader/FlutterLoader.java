// Stand-in for Flutter's embedding (io.flutter): finds and loads the Flutter app's native code and
// assets. Only used as a type here (callers pass null); nothing is loaded.
package io.flutter.embedding.engine.loader;

public class FlutterLoader {
}
