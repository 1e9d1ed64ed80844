// Stand-in for Flutter's embedding (io.flutter): the standard codec (nulls, booleans, numbers,
// strings, byte arrays, lists and maps). Messages pass in-process unencoded, so this only names
// the codec.
package io.flutter.plugin.common;

public class StandardMessageCodec implements MessageCodec<Object> {
    public static final StandardMessageCodec INSTANCE = new StandardMessageCodec();
}
