package com.chat.flutterlib.fragment.tabbar

import com.chat.flutterlib.fragment.BaseFlutterBoostFragment

/**
 * No onHiddenChanged override, so hiding this page never calls w4u.
 */
class TabbarPageFragment:BaseFlutterBoostFragment() {
    override fun getUrl(): String {
       return "tabbarPage"
    }
}
