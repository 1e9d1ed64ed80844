// Stand-in for Flutter's embedding (io.flutter): what an ActivityAware plug-in gets from the
// activity it is attached to.
package io.flutter.embedding.engine.plugins.activity;

import android.app.Activity;

public interface ActivityPluginBinding {
    Activity getActivity();
}
