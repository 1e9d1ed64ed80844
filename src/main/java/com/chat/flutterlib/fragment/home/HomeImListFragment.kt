package com.chat.flutterlib.fragment.home

import com.chat.flutterlib.fragment.BaseFlutterBoostFragment
import com.idlefish.flutterboost.FlutterBoost

/**
 * 对话列表fragment
 */
class HomeImListFragment :BaseFlutterBoostFragment() {
    override fun getUrl(): String {
        return "imListPage"
    }
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Calls changeFlutterAppLifecycle(4) only on hide; becoming visible again leaves FlutterBoost untouched here.
        if (hidden) FlutterBoost.instance().changeFlutterAppLifecycle(4)
    }
}
