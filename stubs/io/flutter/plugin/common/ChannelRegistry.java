// Stand-in for Flutter's embedding (io.flutter): in-process routing of channel messages.
// Each channel object is one end of the channel named `name` on `messenger`. A message sent from
// one end is handed to the handler most recently set by another end of the same messenger+name
// (so a plug-in's channel and a channel opened by a test, playing the Dart side, talk to each
// other, and a plug-in never receives its own messages).
package io.flutter.plugin.common;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.WeakHashMap;

final class ChannelRegistry {
    private static final Map<BinaryMessenger, Map<String, Map<Object, Object>>> HANDLERS =
            new WeakHashMap<>();

    private ChannelRegistry() {
    }

    /** Sets (or, with null, removes) the handler of one end of a channel. */
    static synchronized void setHandler(BinaryMessenger messenger, String name, Object end, Object handler) {
        Map<String, Map<Object, Object>> byName = HANDLERS.get(messenger);
        if (byName == null) {
            byName = new HashMap<>();
            HANDLERS.put(messenger, byName);
        }
        Map<Object, Object> ends = byName.get(name);
        if (ends == null) {
            ends = new LinkedHashMap<>();
            byName.put(name, ends);
        }
        ends.remove(end);
        if (handler != null) {
            ends.put(end, handler);
        }
    }

    /** The handler of the given type set last by an end other than `from`, or null. */
    static synchronized <H> H peerHandler(BinaryMessenger messenger, String name, Object from, Class<H> type) {
        Map<String, Map<Object, Object>> byName = HANDLERS.get(messenger);
        Map<Object, Object> ends = byName == null ? null : byName.get(name);
        if (ends == null) {
            return null;
        }
        H found = null;
        for (Map.Entry<Object, Object> e : ends.entrySet()) {
            if (e.getKey() != from && type.isInstance(e.getValue())) {
                found = type.cast(e.getValue());
            }
        }
        return found;
    }
}
