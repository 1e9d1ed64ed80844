// Stand-in for Flutter's embedding (io.flutter): launch settings of a Flutter page.
package io.flutter.embedding.android;

public final class FlutterActivityLaunchConfigs {
    private FlutterActivityLaunchConfigs() {
    }

    /** Whether the page's window is opaque or lets the screen below show through. */
    public enum BackgroundMode {
        opaque,
        transparent
    }
}
