package com.chat.flutterlib.fragment.home

import com.chat.flutterlib.fragment.BaseFlutterBoostFragment
import com.idlefish.flutterboost.FlutterBoost

/**
 * 首页fragment
 */
class HomeFragment : BaseFlutterBoostFragment() {


    override fun getUrl(): String {
        return "homePage"
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // changeFlutterAppLifecycle(4) runs only when the page becomes hidden; showing it again does nothing extra.
        if (hidden) FlutterBoost.instance().changeFlutterAppLifecycle(4)
    }

}
