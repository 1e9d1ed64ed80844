// Stand-in for Flutter's embedding (io.flutter): how a Flutter page would be rendered.
package io.flutter.embedding.android;

public enum RenderMode {
    surface
}
