package com.chat.base.web

import com.chat.base.provider.ProviderUtil

/**
 * Not suspending: jumps at once on whatever thread calls it.
 */
fun jsCallWithJumpPwEditionMyInfo(){
    // 改版后个人简介
    ProviderUtil.getFlutterProvider()
        .jumpFlutterPage("editInfoPage")
}
