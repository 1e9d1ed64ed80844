/*
 * Opens the Flutter edit-info page, either at once on the caller's thread or, through the
 * suspending overload, after a pause on the main thread.
 */
package com.chat.base.web

import com.chat.base.provider.ProviderUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

fun jsCallWithJumpPwEditionMyInfo(){
    // 改版后个人简介
    ProviderUtil.getFlutterProvider()
        .jumpFlutterPage("editInfoPage")
}

/**
 * JS调用编辑我的资料-Flutter
 */
suspend fun jsCallWithJumpPwEditionMyInfo(mills:Long){
    delay(mills)
    withContext(Dispatchers.Main){
        // This opens the same route as the non-suspending overload, only here it is forced onto
        // the main thread.
        jumpEditionMyInfoPage()
    }
}

/**
 * 编辑我的资料: opens the Flutter edit-info page.
 */
fun jumpEditionMyInfoPage() {
    ProviderUtil.getFlutterProvider().jumpFlutterPage("editInfoPage")
}
