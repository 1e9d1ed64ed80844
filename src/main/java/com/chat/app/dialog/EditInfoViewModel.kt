/*
 * Posts the user's intro, together with the login token, to the intro endpoint and hands the
 * response back as LiveData.
 */
package com.chat.app.dialog

import androidx.lifecycle.MutableLiveData
import com.chat.app.api.PersionApiService
import com.chat.base.base.im.mvvmbase.BaseViewModel
import com.chat.base.bean.BaseResponse
import com.chat.base.net.RetrofitEngine
import com.chat.base.net.utils.BodyUtils
import com.chat.base.util.LoginUtils

class EditInfoViewModel : BaseViewModel() {
    fun setIntro(intro: String?): MutableLiveData<BaseResponse<String>> {
        val data = MutableLiveData<BaseResponse<String>>()
        val map = HashMap<String, String>()
        map["token"] = LoginUtils.getToken()
        // A null intro becomes the text "null" instead of leaving the field out.
        map["intro"] = intro.toString()
        launchGo({
            val service = RetrofitEngine.createService(PersionApiService::class.java)
            data.value = service.setIntro(BodyUtils.parseMapBody(map))
        }, {
            defUI.toastEvent.value = it.errMsg
        }, isShowDialog = false)
        // The LiveData is returned empty and filled when the request completes; the error branch
        // only raises a toast event and never sets data.
        return data
    }
}
