package com.chat.flutterlib.fragment.me

import com.chat.flutterlib.fragment.BaseFlutterBoostFragment
import com.idlefish.flutterboost.FlutterBoost

/**
 * 关注fragment
 */

class FocusFragment:BaseFlutterBoostFragment() {
    override fun getUrl(): String {
        return "focus_fragment"
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // changeFlutterAppLifecycle(4) is triggered only when hidden, never when the page is shown again.
        if (hidden) FlutterBoost.instance().changeFlutterAppLifecycle(4)
    }
}
