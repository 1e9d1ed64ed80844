// Stand-in for Flutter's embedding (io.flutter): the codec a channel would use to turn messages
// into bytes. In-process channels hand the objects over as they are, so no encoding is done.
package io.flutter.plugin.common;

public interface MessageCodec<T> {
}
