/*
 * Sends a new family notice with a title and body, and reports success by setting data to true. A
 * failure shows a toast.
 */
package com.chat.im.ui.vm

import androidx.lifecycle.MutableLiveData

import com.chat.base.base.im.mvvmbase.BaseViewModel
import com.chat.base.net.RetrofitEngine
import com.chat.base.util.LoginUtils
import com.chat.im.api.ImApiService

class FamilySetNoticeViewModel : BaseViewModel() {
    private val personalRepository by lazy {
        RetrofitEngine.createPoseidonService(ImApiService::class.java)
    }
    val data: MutableLiveData<Boolean> = MutableLiveData()


    fun setFamilyNotice(title: String, content: String) {
        val hashMap = HashMap<String, String>()
        hashMap["token"] = LoginUtils.getToken()
        hashMap["title"] = title
        // The body text is sent under the key "note".
        hashMap["note"] = content

        launchGo({
            with(personalRepository.setFamilyNotice(hashMap)) {
                if (isSuccess) {
                    // The name is qualified because inside with() a plain data would mean the
                    // response's own data field.
                    this@FamilySetNoticeViewModel.data.value = true
                } else {
                    defUI.toastEvent.value = msg
                }
            }

        }, {
            defUI.toastEvent.value = it.errMsg
        }, isShowDialog = false
        )
    }


}
