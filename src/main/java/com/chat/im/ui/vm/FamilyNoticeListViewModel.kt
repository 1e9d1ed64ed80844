/*
 * Fetches family notices from the IM API one page at a time and hands each page back in its own
 * LiveData. Two shared LiveData fields carry events to the list screen: loadMoreEnd when there is
 * nothing more to load, and refreshFinish when a request ends. The page counter is shared between
 * calls, so the order of refresh and load-more calls decides which page is requested.
 */
package com.chat.im.ui.vm

import androidx.lifecycle.MutableLiveData

import com.chat.base.base.im.mvvmbase.BaseViewModel
import com.chat.base.net.RetrofitEngine
import com.chat.base.util.LoginUtils
import com.chat.im.api.ImApiService
import com.chat.im.bean.FamilyNoticeListResultBean

open class FamilyNoticeListViewModel : BaseViewModel() {
    private val personalRepository by lazy {
        RetrofitEngine.createPoseidonService(
            ImApiService::class.java
        )
    }
    val loadMoreEnd: MutableLiveData<String> = MutableLiveData()
    val refreshFinish: MutableLiveData<String> = MutableLiveData()
    var page = 1


    fun getNoticeList(isLoadMore: Boolean): MutableLiveData<FamilyNoticeListResultBean?> {
        // Load-more advances the counter before the request is sent, and a refresh resets it. For
        // example, refresh then two load-mores request pages 1, 2 and 3.
        page = if (isLoadMore) {
            page.plus(1)
        } else {
            1
        }

        // A new LiveData is made on each call, so a page reaches only whoever observes the object
        // this call returns.
        val result = MutableLiveData<FamilyNoticeListResultBean?>()
        val hashMap = HashMap<String, String>()
        hashMap["token"] = LoginUtils.getToken()
        hashMap["page"] = page.toString()
        hashMap["size"] = "20"
        launchGo({
            with(personalRepository.getFamilyNoticeList(hashMap)) {
                if (isSuccess) {
                    this.data?.let {
                        result.value = it
                        // An empty page means there is nothing more to load
                        if ((it as FamilyNoticeListResultBean).data.isNullOrEmpty()) {
                            // Each event value is a new timestamp string.
                            loadMoreEnd.value = System.currentTimeMillis().toString()
                        }
                    }
                } else {
                    // A failed response also ends load-more and shows the server message.
                    loadMoreEnd.value = System.currentTimeMillis().toString()
                    defUI.toastEvent.value = msg
                }
            }

        }, {
            // Errors reported through launchGo's error block show their message and end load-more
            // as well.
            defUI.toastEvent.value = it.errMsg
            loadMoreEnd.value = System.currentTimeMillis().toString()
        }, { refreshFinish.value = System.currentTimeMillis().toString() }, false
        )
        return result
    }


}
