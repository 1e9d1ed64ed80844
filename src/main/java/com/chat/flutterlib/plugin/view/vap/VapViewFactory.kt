/*
 * Builds a VapView for each platform view Flutter requests, with creation arguments decoded by
 * StandardMessageCodec and handed over with the context, view id and this factory's messenger.
 */
package com.chat.flutterlib.plugin.view.vap

import android.content.Context
import com.chat.base.util.LogUtils
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.StandardMessageCodec
import io.flutter.plugin.platform.PlatformView
import io.flutter.plugin.platform.PlatformViewFactory

class VapViewFactory(private val messenger: BinaryMessenger) :
    PlatformViewFactory(StandardMessageCodec.INSTANCE) {

    override fun create(context: Context?, viewId: Int, args: Any?): PlatformView {
        LogUtils.d(VapViewFactory::class.java.simpleName, "createPlatformView")
        return VapView(context, messenger, viewId, args)
    }
}
