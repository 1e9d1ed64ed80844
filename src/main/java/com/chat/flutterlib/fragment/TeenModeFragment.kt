/*
 * A Flutter Boost page whose route is the name that getUrl returns.
 */
package com.chat.flutterlib.fragment

class TeenModeFragment : BaseFlutterBoostFragment() {
    override fun getUrl(): String {
        return "teenVideoListPage"
    }


}
