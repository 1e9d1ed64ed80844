/*
 * Hosts the "teenVideoListPage" Flutter page, and pressing back runs the normal handling and then
 * exits the whole app.
 */
package com.chat.flutterlib

import com.blankj.utilcode.util.AppUtils

import me.jessyan.autosize.internal.CancelAdapt

class TeenModeActivity : MFlutterBoostActivity(), CancelAdapt {
    override fun getUrl(): String {
        return "teenVideoListPage"
    }
    override fun onBackPressed() {
        super.onBackPressed()
        AppUtils.exitApp()
    }


}
