/*
 * Hosts a game web view inside a Flutter platform view. The creation arguments size a FrameLayout,
 * and the view registers with LukGameManager: the manager's ready callback adds a game web view,
 * and its quit callback tears it down. Dispose destroys any game web view still attached.
 */
package com.chat.flutterlib.plugin.view.game

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import com.blankj.utilcode.util.SizeUtils
import com.cftech.gamelibrary.view.webview.CFGWebView
import com.idlefish.flutterboost.FlutterBoost
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.platform.PlatformView
import java.lang.ref.WeakReference

class GameView(context: Context?, messenger: BinaryMessenger, viewId: Int, args: Any?): PlatformView {

    val context = context ?: FlutterBoost.instance().currentActivity()
    val container: FrameLayout by lazy { createContainer(this) }

    /**
     * Returns the Android view to display.
     */
    override fun getView(): View {
        return container
    }

    /**
     * Disposes of any resources. This is invoked after the framework disposes
     * of the Android view that was previously returned by [getView].
     */
    override fun dispose() {
        removeGameViews()
    }

    /**
     * Must stay declared above the init block, because properties and init run in source order and
     * init reads this map. Non-map args leave it empty.
     */
    val params: Map<String, Any> = mutableMapOf<String, Any>().also {
        if(args != null && args is Map<*, *>) {
            it.putAll(args as Map<String, Any>)
        }
    }

    init {
        // Both keys must hold Double values or the cast throws. Values are in dp, so 100.0 at
        // density 2.0 becomes 200 px.
        val width = params["width"] as Double
        val height = params["height"] as Double
        container.layoutParams = FrameLayout.LayoutParams(SizeUtils.dp2px(width.toFloat()), SizeUtils.dp2px(height.toFloat()))
        // The singleton keeps only the latest callbacks, so the weak reference and the companion
        // helpers stop it from holding this view alive.
        val viewRef = WeakReference(this)
        LukGameManager.setReadyCallback{
            viewRef.get()?.let { gameView -> onGameOpened(gameView) }
        }
        LukGameManager.setQuitCallback {
            viewRef.get()?.let { gameView -> onGameClosed(gameView) }
        }
    }

    fun addGameView() {
        container.addView(LukGameManager.createGameWebView())
    }

    fun removeGameViews(){
        // Each web view is destroyed while child indices are still stable, and removeAllViews runs
        // only after the loop.
        for(i in 0 until container.childCount) {
            val view = container.getChildAt(i)
            if(view is CFGWebView) {
                view.destroy()
            }
        }
        container.removeAllViews()
    }

    companion object {
        private fun createContainer(gameView: GameView):FrameLayout {
            return FrameLayout(gameView.context)
        }

        private fun onGameOpened(gameView: GameView) {
            gameView.addGameView()
        }

        private fun onGameClosed(gameView: GameView) {
            gameView.removeGameViews()
        }
    }
}
