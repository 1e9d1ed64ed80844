// Stand-in for Flutter's embedding (io.flutter): the bridge to the native engine. There is no
// native engine here (no libflutter.so), so this holds nothing.
package io.flutter.embedding.engine;

public class FlutterJNI {
    public FlutterJNI() {
    }
}
