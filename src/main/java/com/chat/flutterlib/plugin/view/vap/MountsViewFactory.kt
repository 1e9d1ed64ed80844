/*
 * Builds one MountsVap for each platform view Flutter asks for, decoding creation arguments with
 * StandardMessageCodec and passing them, the view id and this factory's messenger through
 * unchanged.
 */
package com.chat.flutterlib.plugin.view.vap

import android.content.Context
import com.chat.base.util.LogUtils
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.StandardMessageCodec
import io.flutter.plugin.platform.PlatformView
import io.flutter.plugin.platform.PlatformViewFactory

class MountsViewFactory(private val messenger: BinaryMessenger) :
    PlatformViewFactory(StandardMessageCodec.INSTANCE) {

    override fun create(context: Context?, viewId: Int, args: Any?): PlatformView {
        LogUtils.d(MountsViewFactory::class.java.simpleName, "createPlatformView")
        return MountsVap(context, messenger, viewId, args)
    }
}
