package com.chat.flutterlib.fragment.me

import com.chat.flutterlib.fragment.BaseFlutterBoostFragment
import com.idlefish.flutterboost.FlutterBoost

/**
 * 我的
 */
class MeFragment:BaseFlutterBoostFragment() {
    override fun getUrl(): String {
        return "MePage"
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Calls changeFlutterAppLifecycle(4) only on hide; the visible transition relies on the base fragment.
        if (hidden) FlutterBoost.instance().changeFlutterAppLifecycle(4)
    }

}
