package com.chat.flutterlib.fragment.me

import com.chat.flutterlib.fragment.BaseFlutterBoostFragment
import com.idlefish.flutterboost.FlutterBoost

class FansFragment :BaseFlutterBoostFragment() {
    override fun getUrl(): String {
        return "fans_fragment"
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Only the hidden transition calls changeFlutterAppLifecycle(4); becoming visible adds nothing here.
        if (hidden) FlutterBoost.instance().changeFlutterAppLifecycle(4)
    }
}
