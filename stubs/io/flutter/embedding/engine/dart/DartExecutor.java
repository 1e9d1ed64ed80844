// Stand-in for Flutter's embedding (io.flutter): runs the Dart code of an engine and is the
// engine's messenger. There is no Dart VM here: channels on this messenger reach each other
// in-process (see io.flutter.plugin.common.ChannelRegistry).
package io.flutter.embedding.engine.dart;

import io.flutter.plugin.common.BinaryMessenger;

public class DartExecutor implements BinaryMessenger {
    public DartExecutor() {
    }
}
