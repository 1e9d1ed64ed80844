package com.chat.flutterlib.fragment.me

import com.chat.flutterlib.fragment.BaseFlutterBoostFragment
import com.idlefish.flutterboost.FlutterBoost

/**
 * 礼物面板
 */
class GiftPanelFragment:BaseFlutterBoostFragment() {
    override fun getUrl(): String {
        return "GiftPanel"
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Hiding the panel calls changeFlutterAppLifecycle(4); showing it again only runs the base handler.
        if (hidden) FlutterBoost.instance().changeFlutterAppLifecycle(4)
    }

}
