// Stand-in for FlutterBoost (com.idlefish.flutterboost): the activity that shows a Flutter page
// using the shared engine. Nothing is rendered: its content is an empty FlutterView (a
// FrameLayout). It registers with FlutterContainerManager and, while shown, attaches its view to
// the engine's PlatformViewsController and itself to the engine's plug-ins (ActivityControlSurface).
// The page comes from the intent built by CachedEngineIntentBuilder.
package com.idlefish.flutterboost.containers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.idlefish.flutterboost.FlutterBoost;

import java.util.HashMap;
import java.util.Map;

import io.flutter.embedding.android.FlutterActivityLaunchConfigs;
import io.flutter.embedding.android.FlutterView;
import io.flutter.embedding.android.RenderMode;
import io.flutter.embedding.engine.FlutterEngine;

public class FlutterBoostActivity extends Activity implements FlutterViewContainer {
    static final String EXTRA_URL = "url";
    static final String EXTRA_URL_PARAM = "url_param";
    static final String EXTRA_UNIQUE_ID = "unique_id";
    static final String EXTRA_BACKGROUND_MODE = "background_mode";
    static final String EXTRA_DESTROY_ENGINE_WITH_ACTIVITY = "destroy_engine_with_activity";

    private FlutterView flutterView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        flutterView = new FlutterView(this);
        setContentView(flutterView);
        FlutterContainerManager.instance().activateContainer(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        FlutterContainerManager.instance().activateContainer(this);
        FlutterEngine engine = FlutterBoost.instance().getEngine();
        if (engine != null && flutterView != null) {
            engine.getPlatformViewsController().detachFromView();
            engine.getPlatformViewsController().attachToView(flutterView);
            engine.getActivityControlSurface().attachToActivity(this);
        }
    }

    @Override
    protected void onPause() {
        FlutterEngine engine = FlutterBoost.instance().getEngine();
        if (engine != null) {
            engine.getActivityControlSurface().detachFromActivity();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        FlutterContainerManager.instance().removeContainer(this);
        super.onDestroy();
    }

    /** The page name from the launch intent (null when it has none). */
    @Override
    public String getUrl() {
        return getIntent() == null ? null : getIntent().getStringExtra(EXTRA_URL);
    }

    public RenderMode getRenderMode() {
        return RenderMode.surface;
    }

    /** Builds the intent that opens a Flutter page in an activity of the given class. */
    public static class CachedEngineIntentBuilder {
        private final Class<? extends FlutterBoostActivity> activityClass;
        private FlutterActivityLaunchConfigs.BackgroundMode backgroundMode =
                FlutterActivityLaunchConfigs.BackgroundMode.opaque;
        private boolean destroyEngineWithActivity = false;
        private String uniqueId;
        private String url;
        private HashMap<String, Object> params;

        public CachedEngineIntentBuilder(Class<? extends FlutterBoostActivity> activityClass) {
            this.activityClass = activityClass;
        }

        public CachedEngineIntentBuilder backgroundMode(FlutterActivityLaunchConfigs.BackgroundMode backgroundMode) {
            this.backgroundMode = backgroundMode;
            return this;
        }

        public CachedEngineIntentBuilder destroyEngineWithActivity(boolean destroyEngineWithActivity) {
            this.destroyEngineWithActivity = destroyEngineWithActivity;
            return this;
        }

        public CachedEngineIntentBuilder uniqueId(String uniqueId) {
            this.uniqueId = uniqueId;
            return this;
        }

        public CachedEngineIntentBuilder url(String url) {
            this.url = url;
            return this;
        }

        public CachedEngineIntentBuilder urlParams(Map<String, Object> params) {
            this.params = params == null ? null : new HashMap<>(params);
            return this;
        }

        /**
         * The background mode and the destroy-engine flag are written into the intent, but this
         * stub's activity never reads them back. The real activity is a FlutterActivity, which
         * reads the background mode to give a transparent page a transparent window.
         */
        public Intent build(Context context) {
            return new Intent(context, activityClass)
                    .putExtra(EXTRA_BACKGROUND_MODE, backgroundMode.name())
                    .putExtra(EXTRA_DESTROY_ENGINE_WITH_ACTIVITY, destroyEngineWithActivity)
                    .putExtra(EXTRA_UNIQUE_ID, uniqueId)
                    .putExtra(EXTRA_URL, url)
                    .putExtra(EXTRA_URL_PARAM, params);
        }
    }
}
