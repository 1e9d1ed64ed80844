package com.chat.flutterlib.fragment.dynamic

import com.chat.base.util.LogUtils
import com.chat.flutterlib.fragment.BaseFlutterBoostFragment

/**
 * 动态fragment
 */
class DynamicFragment:BaseFlutterBoostFragment() {
    /**
     * Only this fragment overrides onHiddenChanged for logging; it never calls changeFlutterAppLifecycle.
     */
    override fun getUrl(): String {
        return "DynamicActivityPage"
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        LogUtils.logDebug(DynamicFragment::class.java.simpleName, "onHiddenChanged：$hidden")

    }


}
