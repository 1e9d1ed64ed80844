package com.chat.flutterlib.fragment.tabbar

import com.chat.flutterlib.fragment.BaseFlutterBoostFragment

/**
 * No onHiddenChanged override, so hiding this page never calls changeFlutterAppLifecycle.
 */
class TabbarPageFragment:BaseFlutterBoostFragment() {
    override fun getUrl(): String {
       return "tabbarPage"
    }
}
