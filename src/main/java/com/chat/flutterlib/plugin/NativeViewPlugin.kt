/*
 * Registers three native platform-view factories with the Flutter engine under the view types
 * "normal", "mount" and "xxgame", giving each the engine's binary messenger. Detaching unregisters
 * nothing.
 */
package com.chat.flutterlib.plugin

import com.chat.base.util.LogUtils
import com.chat.flutterlib.plugin.view.game.GameViewFactory
import com.chat.flutterlib.plugin.view.vap.MountsViewFactory
import com.chat.flutterlib.plugin.view.vap.VapViewFactory
import io.flutter.embedding.engine.plugins.FlutterPlugin

class NativeViewPlugin : FlutterPlugin {
    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        LogUtils.logInfo(NativeViewPlugin::class.java.simpleName, "onAttachedToEngine")
        val messenger = binding.binaryMessenger
        // These type strings must match the viewType the Flutter side asks for.
        binding.platformViewRegistry.registerViewFactory("normal", VapViewFactory(messenger))
        binding.platformViewRegistry.registerViewFactory("mount", MountsViewFactory(messenger))
        binding.platformViewRegistry.registerViewFactory("xxgame", GameViewFactory(messenger))

    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {

    }
}
