package com.chat.base.web

import com.chat.base.provider.ProviderUtil
import com.chat.base.util.LoginUtils
import com.chat.base.util.ToastUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class HSBridge {

     suspend fun testCall(delay:Long){
         delay(delay)
         withContext(Dispatchers.Main){
         }

     }


     suspend fun toFriendsActivity(delay:Long){
         delay(delay)
         withContext(Dispatchers.Main){
             ProviderUtil.getFlutterProvider().jumpFlutterPage("cpHomePage")
         }
    }

    private suspend fun toLiveAnchorPageNotAnchor() {
        // Switching to the main thread lets this be called from any dispatcher before showing the
        // toast.
        withContext(Dispatchers.Main) {
            ToastUtils.showShort("您还不是主播，请先成为主播")
        }
    }

    private suspend fun toLiveAnchorPageOpenLive() {
        withContext(Dispatchers.Main) {
            ProviderUtil.getFlutterProvider().jumpFlutterPage("openLivePage")
        }
    }


     suspend fun toLiveRoomPage(delay:Long , roomId: String) {
         // A zero or negative delay returns at once. The jump then runs on the main thread, where
         // navigation must happen.
         delay(delay)
         withContext(Dispatchers.Main) {
             ProviderUtil.getFlutterProvider().jumpChatRoom(roomId, "108")
         }
    }

     suspend fun toMyWallet(delay:Long) {
         delay(delay)
         withContext(Dispatchers.Main){
             ProviderUtil.getFlutterProvider().jumpFlutterPage("moneyPageVC")
         }


    }

    suspend fun toNobelActivity(delay:Long) {
        delay(delay)
        withContext(Dispatchers.Main) {
            // vipId is sent as a string, and a null VIP uid is sent as "0". uiMark is always 0
            // here.
            ProviderUtil.getFlutterProvider().jumpFlutterPage(
                pageName = "vipPage", arguments = mutableMapOf<String, Any?>(
                    "uiMark" to 0,
                    "vipId" to (LoginUtils.getVipUid()?.toInt() ?: 0).toString()
                )
            )
        }

    }

}
