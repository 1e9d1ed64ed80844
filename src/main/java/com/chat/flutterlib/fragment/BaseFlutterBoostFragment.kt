/*
 * Base for Flutter Boost pages that clears leftover platform view wrappers before the Flutter view
 * is built, gives the page a black background and lets only the top container handle permission
 * results.
 */
package com.chat.flutterlib.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.chat.base.R
import com.chat.base.util.LogUtils
import com.chat.flutterlib.FlutterBoostPlatformViewsController
import com.idlefish.flutterboost.containers.FlutterBoostFragment
import com.idlefish.flutterboost.containers.FlutterContainerManager

abstract class BaseFlutterBoostFragment : FlutterBoostFragment() {


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Wrappers are removed only when the engine uses FlutterBoostPlatformViewsController, and
        // before super.onCreateView builds the new view.
        flutterEngine?.let { engine ->
            val platformViewsController = engine.platformViewsController
            if (platformViewsController is FlutterBoostPlatformViewsController) {
                platformViewsController.removePlatformViewWrappers()
            }
        }
        val flutterView = super.onCreateView(inflater, container, savedInstanceState)
        // A view that is not a FrameLayout is wrapped in a new FrameLayout, so the background gets
        // set either way.
        return if (flutterView is FrameLayout) {
            flutterView.setBackgroundResource(R.drawable.bg_black)
            flutterView
        } else {
            FrameLayout(requireContext()).apply {
                setBackgroundResource(R.drawable.bg_black)
                addView(flutterView)
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        // If another container is on top, the result belongs to it, so this fragment returns
        // without calling super.
        val topFragment = FlutterContainerManager.instance().topContainer
        if (topFragment != null && topFragment != this) {
            return
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        LogUtils.d("PermissionResult", "$requestCode : $permissions, $grantResults")
    }
}
