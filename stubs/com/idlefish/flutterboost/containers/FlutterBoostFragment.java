// Stand-in for FlutterBoost (com.idlefish.flutterboost): a fragment that shows a Flutter page
// using the shared engine. Nothing is rendered: its view is an empty FlutterView (a FrameLayout).
// It registers with FlutterContainerManager while shown and attaches its view to the engine's
// PlatformViewsController and its activity to the engine's plug-ins (ActivityControlSurface).
// Subclasses name their page by overriding getUrl.
package com.idlefish.flutterboost.containers;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.idlefish.flutterboost.FlutterBoost;

import io.flutter.embedding.android.FlutterView;
import io.flutter.embedding.engine.FlutterEngine;

public class FlutterBoostFragment extends Fragment implements FlutterViewContainer {
    private FlutterView flutterView;

    public FlutterBoostFragment() {
    }

    /** The shared engine; null before FlutterBoost.setup. */
    public FlutterEngine getFlutterEngine() {
        return FlutterBoost.instance().getEngine();
    }

    /** The page name; the "url" argument unless a subclass names its page. */
    @Override
    public String getUrl() {
        return getArguments() == null ? null : getArguments().getString("url");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        flutterView = new FlutterView(inflater.getContext());
        return flutterView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            show();
        }
    }

    @Override
    public void onPause() {
        FlutterEngine engine = getFlutterEngine();
        if (engine != null) {
            engine.getActivityControlSurface().detachFromActivity();
        }
        super.onPause();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && isResumed()) {
            show();
        }
    }

    @Override
    public void onDestroyView() {
        flutterView = null;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        FlutterContainerManager.instance().removeContainer(this);
        super.onDestroy();
    }

    private void show() {
        FlutterContainerManager.instance().activateContainer(this);
        FlutterEngine engine = getFlutterEngine();
        if (engine != null && flutterView != null) {
            engine.getPlatformViewsController().detachFromView();
            engine.getPlatformViewsController().attachToView(flutterView);
            engine.getActivityControlSurface().attachToActivity(requireActivity());
        }
    }
}
