// Stand-in for Flutter's embedding (io.flutter): the messenger that channels talk through. Here
// messages do not cross to a Dart VM (there is none); channels on the same messenger and name
// reach each other in-process (see ChannelRegistry).
package io.flutter.plugin.common;

public interface BinaryMessenger {
}
