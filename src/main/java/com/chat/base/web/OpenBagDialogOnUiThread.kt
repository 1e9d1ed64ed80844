/*
 * Opens a chat room on the main thread, without delay, passing the "openBagDialog" action and the
 * given type.
 */
package com.chat.base.web

import com.chat.base.provider.ProviderUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun openBagDialogOnUiThread(roomId: String?,type:String?){
    withContext(Dispatchers.Main) {
        val flutterProvider = ProviderUtil.getFlutterProvider()
        // Both arguments are force-unwrapped, so a null roomId or type throws NullPointerException
        // here.
        flutterProvider.jumpChatRoom(roomId!!, "", null, "openBagDialog",type!!)
    }
}
