// Stand-in for Flutter's embedding (io.flutter): how the activity showing an engine is handed to
// the engine's ActivityAware plug-ins. The Flutter containers attach their activity while shown
// and detach it when they stop being shown.
package io.flutter.embedding.engine.plugins.activity;

import android.app.Activity;

public interface ActivityControlSurface {
    /** Attaches activity (detaching the one attached before, if another). */
    void attachToActivity(Activity activity);

    void detachFromActivity();
}
