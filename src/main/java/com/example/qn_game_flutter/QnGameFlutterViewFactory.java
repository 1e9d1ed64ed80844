/*
 * Creates a QnGameFlutterView for each platform view request. It decodes creation parameters with
 * StandardMessageCodec and gives each view the shared messenger and the activity known at creation
 * time.
 */
package com.example.qn_game_flutter;

import android.app.Activity;
import android.content.Context;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.StandardMessageCodec;
import io.flutter.plugin.platform.PlatformView;
import io.flutter.plugin.platform.PlatformViewFactory;

import java.util.Map;

public class QnGameFlutterViewFactory extends PlatformViewFactory {
    public final BinaryMessenger messenger;
    /**
     * Written by QnGameFlutterPlugin on attach and detach, and read only when a view is created.
     */
    public Activity activity;

    public QnGameFlutterViewFactory(BinaryMessenger messenger) {
        super(StandardMessageCodec.INSTANCE);
        this.messenger = messenger;
    }

    @Override
    public PlatformView create(Context context, int viewId, Object args) {
        @SuppressWarnings("unchecked")
        Map<String, Object> creationParams = (Map<String, Object>) args;
        
        // Fall back to the context's activity if none was set by QnGameFlutterPlugin
        Activity currentActivity = this.activity;
        // With no activity attached yet, a context that is itself an Activity is used instead;
        // otherwise the view gets null.
        if (currentActivity == null && context instanceof Activity) {
            currentActivity = (Activity) context;
        }

        return new QnGameFlutterView(context, currentActivity, viewId, messenger, creationParams);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }
}
