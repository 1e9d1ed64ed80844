package com.chat.flutterlib

import android.view.View
import android.view.ViewGroup
import io.flutter.embedding.android.FlutterView
import io.flutter.embedding.engine.mutatorsstack.FlutterMutatorView
import io.flutter.plugin.platform.PlatformViewsController

/**
 * A platform views controller that remembers the FlutterView it is attached to. This lets
 * detachFromView run its base logic only once per attach. It also lets removePlatformViewWrappers
 * strip platform view containers from that view. Those containers are direct children whose class
 * name contains PlatformViewWrapper, or that are FlutterMutatorView instances.
 */
class FlutterBoostPlatformViewsController : PlatformViewsController() {
    private var flutterView: FlutterView? = null

    override fun attachToView(newFlutterView: FlutterView) {
        super.attachToView(newFlutterView)
        flutterView = newFlutterView
    }

    override fun detachFromView() {
        // 如果已经detach了，不要重复调用
        if (flutterView == null) return
        super.detachFromView()
        // Clearing the reference turns a second detach into a no-op and makes
        // removePlatformViewWrappers do nothing until the next attach.
        flutterView = null
    }

    /**
     * 移除 FlutterView 中的平台视图容器
     */
    fun removePlatformViewWrappers() {
        flutterView?.let { view ->
            (view as? ViewGroup)?.run {
                // Matches are collected first and removed afterwards, because removing while
                // walking by index would shift the later children and skip some of them.
                val toRemove = mutableListOf<View>()
                for (i in 0 until childCount) {
                    val v = getChildAt(i)
                    // The wrapper is matched by class name text rather than by type.
                    if (v.javaClass.name.contains("PlatformViewWrapper")
                        || v is FlutterMutatorView
                    ) {
                        toRemove.add(v)
                    }
                }
                if (toRemove.isNotEmpty()) {
                    toRemove.forEach {
                        removeView(it)
                    }
                }
            }
        }
    }
}
