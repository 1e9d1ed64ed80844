/*
 * Builds one GameView per Flutter platform-view request, passing on the shared messenger and the
 * creation args decoded by StandardMessageCodec.
 */
package com.chat.flutterlib.plugin.view.game

import android.content.Context
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.StandardMessageCodec
import io.flutter.plugin.platform.PlatformView
import io.flutter.plugin.platform.PlatformViewFactory

class GameViewFactory(val messenger: BinaryMessenger) : PlatformViewFactory(StandardMessageCodec.INSTANCE) {
    override fun create(context: Context?, viewId: Int, args: Any?): PlatformView {
        return GameView(context, messenger, viewId, args)
    }

}
